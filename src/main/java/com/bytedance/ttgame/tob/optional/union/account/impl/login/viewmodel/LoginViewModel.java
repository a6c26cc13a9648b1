/*
 * Gives login screens four request streams backed by one LoginRequest repository. Three of them
 * are built with Transformations.switchMap: values set on loginParams, bindParams and verifyParams
 * start repository.login, bind and verify, and the returned LiveData feeds loginLiveData,
 * bindLiveData and verifyLiveData. The fourth, loginResult, is driven by inputData and calls
 * fetchLoginResult. The request methods fill these parameter LiveData objects, and the getters
 * expose the results. resultEvent and boolEvent are created and exposed but never set here.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel;

import com.bytedance.ttgame.tob.common.host.framework.SingleLiveEvent;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.core.util.Function;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Transformations;
import jaldalix.android.arch.lifecycle.ViewModel;
import jaldalix.optional.union.LiveDataTransforms;
import jaldalix.optional.union.LoginRequest;
import jaldalix.optional.union.MigrateManager;
import jaldalix.optional.union.SwitchMapLiveData;
import jaldalix.optional.union.LoginResponse;
import jaldalix.optional.union.VerifyResult;

import java.util.HashMap;

public class LoginViewModel extends ViewModel {
    public static ChangeQuickRedirect quickRedirect;
    private LiveData<Resource<LoginResponse>> bindLiveData;
    private SingleLiveEvent<Boolean> boolEvent;
    private MutableLiveData<HashMap<String, Object>> bindParams;
    private LiveData<Resource<LoginResponse>> loginLiveData;
    private MutableLiveData<HashMap<String, Object>> loginParams;
    private SwitchMapLiveData<Resource<LoginResponse>> loginResult;
    /**
     * Null after the no-argument constructor. The switchMap functions read this field through
     * LoginViewModel.this each time they run, not when they are created.
     */
    private LoginRequest repository;
    private SingleLiveEvent<LoginResponse> resultEvent;
    private MutableLiveData<LoginResponse> inputData = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, Object>> verifyParams;
    private LiveData<Resource<VerifyResult>> verifyLiveData;


    /**
     * Creates only the events and parameter holders. repository and the four result LiveData
     * fields stay null, so their getters return null on an instance built this way.
     */
    public LoginViewModel() {
        this.resultEvent = new SingleLiveEvent<>();
        this.boolEvent = new SingleLiveEvent<>();
        this.loginParams = new MutableLiveData<>();
        this.bindParams = new MutableLiveData<>();
        this.verifyParams = new MutableLiveData<>();

    }

    public LoginViewModel(LoginRequest loginRepository) {
        super();
        // This local shadows the field until it is assigned below.
        LoginRequest repository = (LoginRequest) ZeusTransformUtils.wrapperContextForParams(loginRepository, LoginRequest.class, "jaldalix.plugin.union");

        this.resultEvent = new SingleLiveEvent<>();
        this.boolEvent = new SingleLiveEvent<>();
        this.loginParams = new MutableLiveData<>();
        this.bindParams = new MutableLiveData<>();
        this.verifyParams = new MutableLiveData<>();

        this.repository = repository;
        // A value put into inputData only triggers a new fetch. fetchLoginResult takes no argument,
        // so the value itself is not used; the one set below lets the first observer get a result.
        this.loginResult = LiveDataTransforms.switchMap(this.inputData, new Function() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // jaldalix.android.arch.core.util.Function
            public Object apply(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, "ee44e4c474d6078a21997bc8b45bd284");
                if (proxy != null) {
                    return proxy.result;
                }
                return apply((LoginResponse) ZeusTransformUtils.preCheckCast(obj, LoginResponse.class, "jaldalix.plugin.union"));
            }

            // The typed overload that the Object version delegates to after its cast; the userInfo
            // value is ignored.
            public LiveData<Resource<LoginResponse>> apply(LoginResponse userInfo) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userInfo}, this, quickRedirect, false, "e5e117771030d35f55bcbf0c81bcdd6e");
                if (proxy != null) {
                    return (LiveData) proxy.result;
                }
                return LoginViewModel.this.repository.fetchLoginResult();
            }
        });
        this.inputData.setValue(null);
        // Each map set on loginParams is passed to repository.login, and the LiveData that call
        // returns becomes the current source of loginLiveData.
        this.loginLiveData = Transformations.switchMap(this.loginParams, new Function() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // jaldalix.android.arch.core.util.Function
            public Object apply(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, "a49758830d2eb1945466a9ddf3eaa3ab");
                if (proxy != null) {
                    return proxy.result;
                }
                return apply((HashMap<String, Object>) ZeusTransformUtils.preCheckCast(obj, HashMap.class, "jaldalix.plugin.union"));
            }

            public LiveData<Resource<LoginResponse>> apply(HashMap<String, Object> hashMap) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "aa6fec06126121e1e0a36b2ed300cf16");
                if (proxy != null) {
                    return (LiveData) proxy.result;
                }
                return LoginViewModel.this.repository.login(hashMap);
            }
        });
        // Same wiring for binding: each map set on bindParams goes to repository.bind.
        this.bindLiveData = Transformations.switchMap(this.bindParams, new Function() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // jaldalix.android.arch.core.util.Function
            public Object apply(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, "7d1c4447c897555b6a849284d38de6e4");
                if (proxy != null) {
                    return proxy.result;
                }
                return apply((HashMap<String, Object>) ZeusTransformUtils.preCheckCast(obj, HashMap.class, "jaldalix.plugin.union"));
            }

            public LiveData<Resource<LoginResponse>> apply(HashMap<String, Object> hashMap) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "cf6ededfb9cf2d91c425a420375d6d2b");
                if (proxy != null) {
                    return (LiveData) proxy.result;
                }
                return LoginViewModel.this.repository.bind(hashMap);
            }
        });
        // Same wiring for verification, but the result type here is VerifyResult rather than
        // LoginResponse.
        this.verifyLiveData = Transformations.switchMap(this.verifyParams, new Function() {
            public static ChangeQuickRedirect quickRedirect;

            @Override // jaldalix.android.arch.core.util.Function
            public Object apply(Object obj) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, quickRedirect, false, "3909b03a2f8fdc71ec235fcb9628bc00");
                if (proxy != null) {
                    return proxy.result;
                }
                return apply((HashMap<String, Object>) ZeusTransformUtils.preCheckCast(obj, HashMap.class, "jaldalix.plugin.union"));
            }

            public LiveData<Resource<VerifyResult>> apply(HashMap<String, Object> hashMap) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "f0839d19acffb8b39415cf52d2fc1039");
                if (proxy != null) {
                    return (LiveData) proxy.result;
                }
                return LoginViewModel.this.repository.verify(hashMap);
            }
        });
    }

    public SingleLiveEvent<Boolean> getBoolEvent() {
        return this.boolEvent;
    }

    public SingleLiveEvent<LoginResponse> getResultEvent() {
        return this.resultEvent;
    }

    /**
     * Builds a fresh map with three entries. For example, requestLogin(1, 2) sets is_check_bind to
     * 1, user_type to 2, and migrate_from to whatever isLegacyMigrationNeeded returns, then
     * triggers repository.login.
     */
    public void requestLogin(int is_check_bind, int user_type) {
        if (PatchProxy.proxy(new Object[]{new Integer(is_check_bind), new Integer(user_type)}, this, quickRedirect, false, "481ef5058d1bb4268eee4076519f0c6f") != null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("is_check_bind", Integer.valueOf(is_check_bind));
        hashMap.put("user_type", Integer.valueOf(user_type));
        hashMap.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
        this.loginParams.setValue(hashMap);
    }

    /**
     * A null map is replaced by an empty one. A caller's map is changed in place: its migrate_from
     * entry is added or overwritten before it is used as the login request.
     */
    public void submitLoginParams(HashMap<String, Object> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "f230c8c5a371fa3c9b027ba72c4515e8") != null) {
            return;
        }
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        hashMap.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
        this.loginParams.setValue(hashMap);
    }

    /**
     * The map is passed through unchanged, without the migrate_from entry the login methods add,
     * and a null map reaches repository.bind as null.
     */
    public void requestBind(HashMap<String, Object> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "c91ec4754120adf010a93f623a17a50e") != null) {
            return;
        }
        this.bindParams.setValue(hashMap);
    }

    /**
     * Like requestBind, the map goes through unchanged; setValue on these holders has to run on
     * the main thread.
     */
    public void requestVerify(HashMap<String, Object> hashMap) {
        if (PatchProxy.proxy(new Object[]{hashMap}, this, quickRedirect, false, "26e77a6c660c2178397534d3e44c6b91") != null) {
            return;
        }
        this.verifyParams.setValue(hashMap);
    }

    /**
     * Built with LiveDataTransforms rather than Transformations; it starts a fetchLoginResult call
     * for each value placed in inputData.
     */
    public LiveData<Resource<LoginResponse>> getLoginResult() {
        return this.loginResult;
    }

    public LiveData<Resource<LoginResponse>> getLoginLiveData() {
        return this.loginLiveData;
    }

    public LiveData<Resource<LoginResponse>> getBindLiveData() {
        return this.bindLiveData;
    }

    public LiveData<Resource<VerifyResult>> getVerifyLiveData() {
        return this.verifyLiveData;
    }
}
