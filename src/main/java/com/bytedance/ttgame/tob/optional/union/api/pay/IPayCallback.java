/*
 * Payment callback that receives one result type on success and on failure; unlike
 * IAccountCallback it extends nothing.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay;

public interface IPayCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
