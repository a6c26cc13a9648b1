// Stand-in for the host SDK's sync service implementation: the host has no other plug-in to share
// the logged-in account with, and a token never expires here.
package com.bytedance.ttgame.tob.common.plugin.api.sync;

public class SyncService implements ISyncService {
    @Override
    public void login(String token, String openId, String userId) {
    }

    @Override
    public void setTokenExpiredListener(ITokenExpiredListener listener) {
    }

    @Override
    public void logout() {
    }
}
