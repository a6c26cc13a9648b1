/*
 * Account callback that adds onLogout, which receives the same result type as success and failure.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

public interface ISwitchCallback<T> extends IAccountCallback<T> {
    void onLogout(T result);
}
