package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import jaldalix.android.support.v4.app.FragmentActivity;

/**
 * Hands the login screen's login and bind-device results on to the login result handling.
 */
public class ResourceHandler {
    public static void handleLoginResource(Resource<LoginResponse> resource, FragmentActivity activity, long userId, int userType) {
        handleResource(resource, activity, userId, userType);
    }

    public static void handleResource(Resource<LoginResponse> resource, FragmentActivity activity, long userId, int userType) {
        AccountLoginHelper.handleLoginResult(activity, new LoginRequest(), resource);
    }
}
