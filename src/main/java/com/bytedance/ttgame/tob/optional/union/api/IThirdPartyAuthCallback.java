package com.bytedance.ttgame.tob.optional.union.api;

/**
 * A listener of the plug-in's account state that the game or the plug-in registers.
 */
public interface IThirdPartyAuthCallback {
}
