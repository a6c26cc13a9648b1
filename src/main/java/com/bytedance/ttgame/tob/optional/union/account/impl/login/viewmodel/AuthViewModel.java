/*
 * Routes an authorization callback Intent to observers. handleAuthIntent gives the intent to an
 * API object from AuthApiFactory, with this view model registered as its AuthEventHandler. That
 * handler later calls onResponse, which casts the response to AuthMessages.AuthResult and posts it
 * on resultEvent, exposed as LiveData by getResultEvent. onErrorIntent and onRequest have empty
 * bodies, so error intents and requests produce no event.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel;

import android.app.Application;
import android.content.Intent;

import com.bytedance.ttgame.tob.common.host.framework.SingleLiveEvent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.AndroidViewModel;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.optional.union.AuthApiFactory;
import jaldalix.optional.union.AuthBaseRequest;
import jaldalix.optional.union.AuthBaseResponse;
import jaldalix.optional.union.AuthEventHandler;
import jaldalix.optional.union.AuthMessages;

public class AuthViewModel extends AndroidViewModel implements AuthEventHandler {
    public static ChangeQuickRedirect quickRedirect;
    private SingleLiveEvent<AuthMessages.AuthResult> resultEvent;
    public static boolean sdkInitialized = false;

    public AuthViewModel(Application application) {
        super((Application) ZeusTransformUtils.wrapperContextForParams(application, Application.class, "jaldalix.plugin.union"));
        this.resultEvent = new SingleLiveEvent<>();
    }

    public LiveData<AuthMessages.AuthResult> getResultEvent() {
        return this.resultEvent;
    }

    public void handleAuthIntent(Intent intent, String platform) {
        if (PatchProxy.proxy(new Object[]{intent, platform}, this, quickRedirect, false, "b0a1a13c22b288c809f5833af7302ef8") != null) {
            return;
        }
        // Only one platform string is acted on, and any other value is ignored. Calling equals on
        // the literal also makes a null platform fall through without an exception.
        if ("Toutiao".equals(platform)) {
            AuthApiFactory.create((Application) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(getApplication(), "jaldalix.plugin.union"), Application.class, "jaldalix.plugin.union")).handleIntent(intent, this);
        }
    }

    @Override // jaldalix.optional.union.AuthEventHandler
    public void onResponse(AuthBaseResponse response) {
        if (PatchProxy.proxy(new Object[]{response}, this, quickRedirect, false, "77496bd6d95936376ab94a293c4a1944") != null) {
            return;
        }
        // The response is treated as an AuthResult, so a handler that delivers any other
        // AuthBaseResponse type does not fit this cast.
        AuthMessages.AuthResult result = (AuthMessages.AuthResult) ZeusTransformUtils.preCheckCast(response, AuthMessages.AuthResult.class, "jaldalix.plugin.union");
        // postValue can be called from any thread, and the value reaches observers on the main
        // thread.
        this.resultEvent.postValue(result);
    }

    @Override // jaldalix.optional.union.AuthEventHandler
    public void onErrorIntent(Intent intent) {
    }

    @Override // jaldalix.optional.union.AuthEventHandler
    public void onRequest(AuthBaseRequest request) {
    }
}
