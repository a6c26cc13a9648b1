package jaldalix.optional.union;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * Icons and names of the login type codes (the user type of an account): 1 device, 2 phone, 3
 * and 4 the two third-party accounts, 101 game account. Codes 1 to 4 have an icon; names are
 * the values used in event parameters, "unknown" for an unknown code.
 */
public class LoginIconHelper {

    private LoginIconHelper() {
    }

    /**
     * The drawable resource of the login type, or null for a code without an icon.
     */
    public static Integer getIcon(int loginType) {
        switch (loginType) {
            case 1:
                return ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_device_new, "drawable",
                        "union_sdk_account_ic_device_new");
            case 2:
                return ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_mobile_new, "drawable",
                        "union_sdk_account_ic_mobile_new");
            case 3:
                return ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_tt_new, "drawable",
                        "union_sdk_account_ic_tt_new");
            case 4:
                return ZeusTransformUtils.mapRes(R.drawable.union_sdk_account_ic_dy_new, "drawable",
                        "union_sdk_account_ic_dy_new");
            default:
                return null;
        }
    }

    /**
     * The icon of the login type from the plug-in's resources, or null for a code without an icon
     * or a null context.
     */
    public static Drawable getIcon(Context context, int loginType) {
        Integer resId = getIcon(loginType);
        if (context == null || resId == null) {
            return null;
        }
        return ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getDrawable(resId, context.getTheme());
    }

    /**
     * The device icon, shown when no account is known.
     */
    public static Drawable getDefaultIcon(Context context) {
        return getIcon(context, 1);
    }

    /**
     * The login type code of a platform, sent to the server as the user type.
     */
    public static int getLoginTypeId(LoginPlatform platform) {
        return platform.typeId;
    }

    /**
     * The login type code that an account logged in through the platform keeps.
     */
    public static int getLoginTypeCode(LoginPlatform platform) {
        return getLoginTypeId(platform);
    }

    /**
     * The platform of a login type code, or null for a code without one.
     */
    public static LoginPlatform getLoginType(int loginType) {
        for (LoginPlatform platform : LoginPlatform.values()) {
            if (platform.typeId == loginType) {
                return platform;
            }
        }
        return null;
    }

    /**
     * The user type's name, as an account names its own (UserInfo2.getUserTypeName).
     */
    public static String getUserTypeName(int userType) {
        UserInfo2 account = new UserInfo2();
        account.setUserType(userType);
        return account.getUserTypeName();
    }

    /**
     * Name of the login type of an account; an account's login type is its user type.
     */
    public static String getLoginTypeName(int userType) {
        return getUserTypeName(userType);
    }

    /**
     * Name of a login way given by its type code, as used in the "login_way" event parameter.
     */
    public static String getLoginWayName(int loginType) {
        return getUserTypeName(loginType);
    }

    /**
     * The user type as the string the login tracker records.
     */
    public static String convertUserType(int userType) {
        return getUserTypeName(userType);
    }
}
