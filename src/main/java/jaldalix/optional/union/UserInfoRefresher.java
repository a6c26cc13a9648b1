package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.optional.union.account.impl.edit.api.UserInfoEditApi;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Observer;

/**
 * Fetches the logged-in user's profile (UserInfoEditApi.fetchUserInfo), writes the nickname and
 * avatar into the current account and hands the profile to whoever shows it (the floating
 * drawer). A failed fetch changes nothing. Main thread only.
 */
public class UserInfoRefresher {
    private static final MutableLiveData<ProfileResponse.ProfileData> PROFILE = new MutableLiveData<>();

    private UserInfoRefresher() {
    }

    public static LiveData<ProfileResponse.ProfileData> getProfile() {
        return PROFILE;
    }

    public static void refreshUserInfo() {
        final LiveData<ApiResponse<ProfileResponse>> call = UserInfoEditApi.Companion.fetchUserInfo();
        call.observeForever(new Observer<ApiResponse<ProfileResponse>>() {
            @Override
            public void onChanged(ApiResponse<ProfileResponse> response) {
                call.removeObserver(this);
                if (!response.isSuccessful() || !response.body.isSuccess() || response.body.data == null) {
                    return;
                }
                ProfileResponse.ProfileData profile = response.body.data;
                UserInfo2 account = SessionLoginManager.getInstance().getCurrentAccount();
                if (account != null) {
                    account.setNickname(profile.nickname);
                    account.setAvatarUrl(profile.avatarUrl);
                }
                PROFILE.setValue(profile);
            }
        });
    }
}
