package com.bytedance.ttgame.tob.optional.union.secure.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The plug-in's security service: risk reports at account events, tied to the logged-in user.
 */
public interface ISecureService extends IService {
    void reportNow(String scene);

    void setUserInfo(int userType, String openId);
}
