// Stand-in for the host SDK's sync listener: told when the token given to ISyncService.login expires.
package com.bytedance.ttgame.tob.common.plugin.api.sync;

public interface ITokenExpiredListener {
    void onTokenExpired();
}
