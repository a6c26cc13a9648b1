/*
 * Routes a login step from a navigation type code. Types 1, 3 and 4 hand the activity and login
 * method to AccountLoginHelper, and type 2 pushes a login fragment onto the nav host. Any other
 * code does nothing, and nothing at all runs when the activity is null or finishing.
 */
package jaldalix.optional.union;

import android.app.Activity;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * 登录导航Navigator
 */
public class LoginNavigator {

    /**
     * 执行页面导航
     */
    public static void navigate(Activity activity, int navType, String loginMethod) {
        Activity resolvedActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(
            activity, Activity.class, "jaldalix.plugin.union");

        // The guard keeps helper calls and fragment navigation from starting on an activity that
        // is gone or closing.
        if (resolvedActivity == null || resolvedActivity.isFinishing()) {
            return;
        }

        switch (navType) {
            case 1:
                AccountLoginHelper.fetchUserInfoFromSource(resolvedActivity,loginMethod);
                break;
            
            case 3:
                AccountLoginHelper.loginViaAweme(resolvedActivity,loginMethod);
                break;
            
            case 4:
                AccountLoginHelper.loginViaToutiao(resolvedActivity,loginMethod);
                break;
            
            // Type 2 picks the fragment by login state: AwemeLoginFragment when a user is logged
            // in, otherwise PhoneLoginFragment.
            case 2:
                // The nav host id is passed through mapRes before peek. When peek returns null,
                // the chosen fragment is still built but never shown, and no error is raised.
                NavController controller = NavigationUtils.peek(
                    ZeusTransformUtils.mapRes(R.id.my_nav_host_fragment, "id", "my_nav_host_fragment"));
                
                if (LoginUtils.isUserLoggedIn()) {
                    AwemeLoginFragment fragment = AwemeLoginFragment.newInstance(false, loginMethod);
                    if (controller != null) {
                        controller.navigate(fragment, "AwemeLoginFragment");
                    }
                } else {
                    PhoneLoginFragment mainFragment = new PhoneLoginFragment();
                    if (controller != null) {
                        controller.navigate(mainFragment, "PhoneLoginFragment");
                    }
                }
                break;
            
            // Unknown codes, such as 0 or 5, fall through here and are silently ignored.
            default:
                break;

        }
    }
}
