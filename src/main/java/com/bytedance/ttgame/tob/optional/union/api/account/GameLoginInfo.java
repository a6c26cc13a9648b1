/*
 * Immutable holder of one game user id, set once in the constructor and only read back.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public class GameLoginInfo {
    private final String gameUserId;

    public GameLoginInfo(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public String getGameUserId() {
        return gameUserId;
    }
}
