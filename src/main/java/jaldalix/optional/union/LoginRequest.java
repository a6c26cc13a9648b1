package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.Response;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.AccountApi;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.BsdkAccountApi;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.LoginAccountApi;
import com.bytedance.ttgame.tob.optional.union.account.impl.realname.RealNameApi;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import java.util.HashMap;
import java.util.Map;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;

/**
 * The login screens' repository: logs in on the SDK server (a login form, or the auto login of a
 * saved account) and saves the accounts that logged in.
 */
public class LoginRequest {
    private static final MutableLiveData<Resource<LoginResponse>> LAST_RESULT = new MutableLiveData<>();

    private AccountApi api() {
        return ServiceManager.getService(IRetrofitService.class)
                .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain).create(AccountApi.class);
    }

    /** A login with what the login form sends (e.g. mobile and SMS code). */
    public LiveData<Resource<LoginResponse>> login(final HashMap<String, Object> params) {
        return remember(new NetworkOnlyBoundResource<LoginResponse>() {
            @Override
            protected LiveData<ApiResponse<LoginResponse>> createCall() {
                return api().login(true, params);
            }
        }.asLiveData());
    }

    /** The auto login of a saved account (user id, token, user type, channel). */
    public LiveData<Resource<LoginResponse>> requestAutoLogin(final Map<String, Object> params) {
        return remember(new NetworkOnlyBoundResource<LoginResponse>() {
            @Override
            protected LiveData<ApiResponse<LoginResponse>> createCall() {
                return api().secondLoginCn(true, params);
            }
        }.asLiveData());
    }

    /** A device (guest) login of this device, without screens. */
    public LiveData<Resource<LoginResponse>> deviceLogin() {
        final Map<String, Integer> params = new HashMap<>();
        params.put("user_type", LoginIconHelper.getLoginTypeId(LoginPlatform.Device));
        return new NetworkOnlyBoundResource<LoginResponse>() {
            @Override
            protected LiveData<ApiResponse<LoginResponse>> createCall() {
                return ServiceManager.getService(IRetrofitService.class)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                        .create(BsdkAccountApi.class).deviceLogin(true, params);
            }
        }.asLiveData();
    }

    public LiveData<Resource<LoginResponse>> bind(HashMap<String, Object> params) {
        return requestAutoLogin(params);
    }

    /**
     * A real-name verification with the given params. A refusal by the server (code not 0) comes
     * back as an error with the server's message.
     */
    public LiveData<Resource<VerifyResult>> verify(final HashMap<String, Object> params) {
        final MutableLiveData<Resource<VerifyResult>> result = new MutableLiveData<>();
        new NetworkOnlyBoundResource<Response<VerifyResult>>() {
            @Override
            protected LiveData<ApiResponse<Response<VerifyResult>>> createCall() {
                return ServiceManager.getService(IRetrofitService.class)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                        .create(RealNameApi.class).verify(true, params);
            }
        }.asLiveData().observeForever(resource -> {
            if (resource.status == Resource.Status.LOADING) {
                result.setValue(Resource.loading(null));
            } else if (resource.data != null && resource.data.isSuccess()) {
                result.setValue(Resource.success(resource.data.data));
            } else {
                result.setValue(Resource.error(resource.data != null ? resource.data.message : resource.message, null));
            }
        });
        return result;
    }

    /** Confirms for this game a real-name verification that the account already has. */
    public LiveData<Resource<VerifyConfirmResponse>> confirmVerify(final HashMap<String, Object> params) {
        return new NetworkOnlyBoundResource<VerifyConfirmResponse>() {
            @Override
            protected LiveData<ApiResponse<VerifyConfirmResponse>> createCall() {
                return ServiceManager.getService(IRetrofitService.class)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                        .create(LoginAccountApi.class).loginIdentifyConfirm(true, params);
            }
        }.asLiveData();
    }

    /** The result of the last login or auto login. */
    public LiveData<Resource<LoginResponse>> fetchLoginResult() {
        return LAST_RESULT;
    }

    public void updateUserInfo(UserInfoData data) {
        updateUserInfo(data, true);
    }

    /** Saves the account; the current account too when current says so. */
    public void updateUserInfo(final UserInfoData data, boolean current) {
        if (current) {
            SessionLoginManager.getInstance().setCurrentAccount(SessionLoginManager.toAccountInfo(data));
        }
        AppExecutors.getInstance().diskIO().execute(
                () -> SdkDatabaseManager.getInstance().getDatabase().loadUserInfoDao().insert(data));
    }

    private static LiveData<Resource<LoginResponse>> remember(LiveData<Resource<LoginResponse>> result) {
        result.observeForever(resource -> {
            if (resource != null && resource.status != Resource.Status.LOADING) {
                LAST_RESULT.setValue(resource);
            }
        });
        return result;
    }
}
