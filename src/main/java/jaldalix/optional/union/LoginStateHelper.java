package jaldalix.optional.union;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Pending-login state of the login page's device upgrade step. Showing the upgrade page
 * (setLoginType) marks a login as pending for that page type; the next login result then ends
 * the page, and clearPendingLogin drops the state. When the page goes away while a login is still
 * pending, saveLoginResult stores the session's last login response, so that a later start still
 * sees the pending login (isLoginPending). The stored part lives in the SharedPreferences file
 * "union_login_state".
 */
public class LoginStateHelper {

    private static final String PREFS_NAME = "union_login_state";
    private static final String KEY_LOGIN_TYPE = "pending_login_type";
    private static final String KEY_LOGIN_RESULT = "pending_login_result";

    /**
     * The page type of the pending login, -1 when none is pending in this process.
     */
    private static volatile int pendingLoginType = -1;

    private LoginStateHelper() {
    }

    /**
     * Marks a login as pending for the given login page type.
     */
    public static void setLoginType(int loginType) {
        pendingLoginType = loginType;
    }

    /**
     * True while a login is pending in this process.
     */
    public static boolean hasPendingLogin() {
        return pendingLoginType != -1;
    }

    /**
     * True when a login is pending in this process or a pending login result was stored earlier.
     */
    public static boolean isLoginPending(Context context) {
        if (hasPendingLogin()) {
            return true;
        }
        SharedPreferences prefs = prefs(context);
        return prefs != null && prefs.contains(KEY_LOGIN_RESULT);
    }

    /**
     * Ends the pending login, in memory and in storage.
     */
    public static void clearPendingLogin(Context context) {
        pendingLoginType = -1;
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().remove(KEY_LOGIN_TYPE).remove(KEY_LOGIN_RESULT).apply();
        }
    }

    /**
     * Stores the login response of the pending login as JSON, together with its page type. A
     * null response, or no app context, stores nothing.
     */
    public static void saveLoginResult(LoginResponse loginResponse) {
        if (loginResponse == null) {
            return;
        }
        SharedPreferences prefs = prefs(UnionCoreData.getInstance().getContext());
        if (prefs == null) {
            return;
        }
        prefs.edit()
                .putInt(KEY_LOGIN_TYPE, pendingLoginType)
                .putString(KEY_LOGIN_RESULT, new Gson().toJson(loginResponse))
                .apply();
    }

    private static SharedPreferences prefs(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
