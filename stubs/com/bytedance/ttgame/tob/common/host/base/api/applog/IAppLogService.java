// Stand-in for the host's analytics service.
package com.bytedance.ttgame.tob.common.host.base.api.applog;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.HashMap;

public interface IAppLogService extends IService {
    String getDid();

    String getIid();

    String getUserID();

    String getOpenUdid();

    void setUserUniqueID(String id);

    void setUserID(long id);

    void setHeaderInfo(HashMap<String, Object> headerInfo);
    void onEventRegister(String method, boolean isSuccess);
}
