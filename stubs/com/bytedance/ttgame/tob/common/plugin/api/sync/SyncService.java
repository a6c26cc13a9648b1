// Stand-in for the host SDK's sync service implementation: it keeps the logged-in account and the
// listener; a token never expires here.
package com.bytedance.ttgame.tob.common.plugin.api.sync;

public class SyncService implements ISyncService {
    public String token;
    public String openId;
    public String userId;
    public ITokenExpiredListener listener;

    @Override
    public void login(String token, String openId, String userId) {
        this.token = token;
        this.openId = openId;
        this.userId = userId;
    }

    @Override
    public void setTokenExpiredListener(ITokenExpiredListener listener) {
        this.listener = listener;
    }

    @Override
    public void logout() {
        token = null;
        openId = null;
        userId = null;
    }
}
