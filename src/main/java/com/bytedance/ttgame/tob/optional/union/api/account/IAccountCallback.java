/*
 * Generic account callback: the same result type reaches either onSuccess or onFailed, and it also
 * counts as a third-party auth callback.
 */
package com.bytedance.ttgame.tob.optional.union.api.account;

import com.bytedance.ttgame.tob.optional.union.api.IThirdPartyAuthCallback;

public interface IAccountCallback<T> extends IThirdPartyAuthCallback {
    void onSuccess(T result);

    void onFailed(T result);
}
