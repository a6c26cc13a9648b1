/*
 * Decides whether a host name matches an SSL session for HTTPS connections. A non-null result from
 * the patch proxy is used as the answer. Otherwise the session is passed through the plugin
 * context wrapper for "jaldalix.plugin.union", and the check goes to the platform's default hostname
 * verifier.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnameVerifier implements HostnameVerifier {
    /**
     * Patch hook read on every verify call; when the proxy returns a result, that result replaces
     * the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    TrustAllHostnameVerifier() {
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, sSLSession}, this, changeQuickRedirect, false, "4e8838bb7fbe3660a55bbcad1424b469");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SSLSession sSLSession2 = (SSLSession) ZeusTransformUtils.wrapperContextForParams(sSLSession, SSLSession.class, "jaldalix.plugin.union");
        // Checks the host name with the platform's default verifier.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession2);
    }
}
