/*
 * Declares the three hooks an implementation supplies to act on account results: one for a
 * switch-account response, one for an auto-login response, and one that builds a login result
 * listener. Each response arrives wrapped in a network Resource, and the interface sets no order
 * between the three calls.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.account.impl.switchaccount.viewmodel.SwitchAccountViewModel;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import jaldalix.android.support.v4.app.Fragment;

import java.util.List;

public interface AccountViewFactory {

    void handleSwitchAccountResult(
            Activity activity,
            Resource<SwitchAccountResponse> resources,
            SwitchAccountViewModel viewModel,
            UserInfoData userInfoData);

    void handleAutoLoginResult(
            Fragment fragment,
            Resource<LoginResponse> resources,
            List<UserInfoData> userInfoDatas,
            int count
    );

    LoginResultListener createLoginListener(
            Context context,
            LoginPlatform loginType,
            LoginCallbacks.LoginListener callback
    );
}
