/*
 * Connectivity checks over the Android ConnectivityManager. init must run first because it stores
 * the context, and isWifiConnected returns false until then. isNetworkConnected uses the context
 * passed to it instead of the stored one.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public class NetworkUtils {

    private static Context appContext = null;

    public static void init(Context context){
        Context safeContext = (Context) ZeusTransformUtils.wrapperContextForParams((Context) context,Context.class,"jaldalix.plugin.union");
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold a shorter-lived context. The context goes through ZeusTransformUtils wrapping
        // and a cast check with the plugin id.
        appContext = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(safeContext.getApplicationContext(), "jaldalix.plugin.union"),Context.class,"jaldalix.plugin.union");
    }

    public static boolean isWifiConnected(){
        if (appContext == null) return false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // Only the active network counts. The result is false with no active network, with any
            // type other than Wi-Fi, or on any exception.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
    
    public static boolean isNetworkConnected(Context context){
        Context safeContext = (Context) ZeusTransformUtils.wrapperContextForParams((Context) context,Context.class,"jaldalix.plugin.union");
        boolean result  = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) safeContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // True only when an active network exists and reports itself connected; an exception
            // gives false.
            if (info != null && info.isConnected()){
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return result;
    }
}
