package com.bytedance.ttgame.tob.optional.union.api.account;

/**
 * The game makes the login code of its own account system for a game-account login.
 */
public interface IGameLoginCodeGenDelegate {
    String generateCode(int type, String riskControlInfo);
}
