package com.bytedance.ttgame.tob.optional.union.secure.api;

import android.app.Activity;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import jaldalix.optional.union.ProtectionListener;

/**
 * The plug-in's security service: risk reports at account events, tied to the logged-in user.
 */
public interface ISecureService extends IService {
    void reportNow(String scene);

    void setUserInfo(int userType, String openId);

    void popCheckCode(Activity activity, Object config, String session, int scene, ProtectionListener listener);

    void closeCheckCode();
}
