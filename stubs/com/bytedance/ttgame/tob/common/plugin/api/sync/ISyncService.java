// Stand-in for the host SDK's sync service (plugin.api.sync): the plug-in logs the current
// account in and out of it.
package com.bytedance.ttgame.tob.common.plugin.api.sync;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface ISyncService extends IService {
    void login(String token, String openId, String userId);

    void setTokenExpiredListener(ITokenExpiredListener listener);

    void logout();
}
