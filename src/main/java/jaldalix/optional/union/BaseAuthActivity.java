/*
 * Base class for plugin authorization activities. It fixes the plugin package name, gives a toast
 * helper and requires each subclass to name its auth type. AuthResult is a serializable value
 * holding a status, optional data, a code and an error message, and it can be built only through
 * its success, cancel and error methods. A static pending-result slot is read and cleared in one
 * step by takePendingResult.
 */
package jaldalix.optional.union;

import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.activity.GeneratePluginAppCompatActivity;

import java.io.Serializable;

public abstract class BaseAuthActivity extends GeneratePluginAppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String authTypeKey = "auth_type";
    public static String responseSendAuthResultKey = "response_send_auth_result";

    /**
     * Static, so it is shared across all instances and subclasses rather than held per activity.
     */
    private static String pendingResult;
    /**
     * Returns the stored value and clears it, so a second call returns null until the slot is set
     * again.
     */
    public static String takePendingResult() {
        String result = pendingResult;
        pendingResult = null;
        return result;
    }

    /**
     * Returns the same package string that the union classes pass to ZeusTransformUtils
     * throughout.
     */
    public String getPluginPkgName() {
        return "jaldalix.plugin.union";
    }

    public void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "a0ae7908f256dd71daeae24ca31fcfba") != null) {
            return;
        }
        // Uses this activity as the toast context.
        CustomToast.showToast(this, msg);
    }

    public abstract String getAuthType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "1fdb0f32d2b404e146dc1df3a7293f9a") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Immutable once built. The fields are final and package-private, so code in this package
     * reads them directly.
     */
    public static class AuthResult implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AuthResultStatus status;
        final String data;
        final int code;
        final String errorMessage;

        /**
         * Private, so every result comes from one of the three static methods below.
         */
        private AuthResult(AuthResultStatus status, String data, int code, String message) {
            this.status = status;
            this.data = data;
            this.code = code;
            this.errorMessage = message;
        }

        public static AuthResult success(String data) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, "664b98dbd3e0dd6147858784bfb75923");
            if (proxyResult != null) {
                return (AuthResult) proxyResult.result;
            }
            // Success and cancel both use code -1000 and a null error message; only error takes a
            // code and message from the caller.
            return new AuthResult(AuthResultStatus.SUCCESS, data, -1000, null);
        }

        public static AuthResult cancel() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "f0a77b170f34a8c5c4f96cad1e6c05d9");
            if (proxyResult != null) {
                return (AuthResult) proxyResult.result;
            }
            // A cancel result carries no data.
            return new AuthResult(AuthResultStatus.CANCEL, null, -1000, null);
        }

        public static AuthResult error(int code, String message) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{code, message}, null, changeQuickRedirect, true, "f3c8b0be14017ab2a521f04659b52429");
            if (proxyResult != null) {
                return (AuthResult) proxyResult.result;
            }
            return new AuthResult(AuthResultStatus.ERROR, null, code, message);
        }

        /**
         * Serialized by name along with AuthResult, since Java enums are serializable.
         */
        public enum AuthResultStatus {
            SUCCESS,
            ERROR,
            CANCEL;

            public static ChangeQuickRedirect changeQuickRedirect;
        }
    }
}
