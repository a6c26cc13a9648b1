/*
 * Sends a bind-device request carrying the user type and exposes its result as LiveData. The
 * request goes through the host's Retrofit service to the bsdk domain from the network settings.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.BsdkMobileBindDeviceApi;
import jaldalix.android.arch.lifecycle.LiveData;
import java.util.HashMap;
import java.util.Map;

/**
 * Binds this device to the account that logged in, for the given user type.
 */
public class BindDeviceRepository {
    public LiveData<Resource<LoginResponse>> bindDevice(Integer userType) {
        // The map is final because the anonymous resource below reads it when it builds the call.
        final Map<String, Integer> params = new HashMap<>();
        params.put("user_type", userType);
        return new NetworkOnlyBoundResource<LoginResponse>() {
            @Override
            protected LiveData<ApiResponse<LoginResponse>> createCall() {
                // The service, domain and API are looked up each time createCall runs, so a
                // changed bsdkDomain setting applies to later calls. The true argument is passed
                // to the API as it stands.
                return ServiceManager.getService(IRetrofitService.class)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain)
                        .create(BsdkMobileBindDeviceApi.class).bindDevice(true, params);
            }
        }.asLiveData();
    }
}
