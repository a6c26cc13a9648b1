/*
 * switchAccount wraps a single network call in a NetworkOnlyBoundResource and returns that
 * resource's LiveData. createCall runs when the resource makes its request. It sends the saved
 * account's id, token and type as query values to the account-switch path on the bsdk domain.
 */
package jaldalix.optional.union;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.common.host.framework.network.livedata.NetworkOnlyBoundResource;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.api.SwitchAccountApi;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jaldalix.android.arch.lifecycle.LiveData;

/**
 * The switch-account screen's repository: asks the SDK server to switch to a saved account.
 */
public class AccountRepository2 {

    public LiveData<Resource<SwitchAccountResponse>> switchAccount(final UserInfoData user) {
        return new NetworkOnlyBoundResource<SwitchAccountResponse>() {
            @Override
            protected LiveData<ApiResponse<SwitchAccountResponse>> createCall() {
                // All query values are strings; the numeric id and type go through String.valueOf,
                // so a user id of 12345 is sent as "12345".
                Map<String, String> query = new HashMap<>();
                query.put("user_id", String.valueOf(user.userId));
                query.put("token", user.token);
                query.put("user_type", String.valueOf(user.userType));
                // The domain is read from NetworkSettingsConfig each time a call is created, and
                // the path is passed to ttSwitchAccount as an argument, along with an empty header
                // list.
                return ServiceManager.getService(IRetrofitService.class)
                        .getRetrofit(NetworkSettingsConfig.getInstance().bsdkDomain).create(SwitchAccountApi.class)
                        .ttSwitchAccount(true, "sdk/usdk/account/switch", query, new ArrayList<Header>(), null);
            }
        }.asLiveData();
    }
}
