/*
 * Holds process-wide reporting state in static fields: the context and app id set by init, the
 * device id from setDeviceInfo, and flags that MetaUploader writes. send builds a new MetaUploader
 * from these values on each call and logs instead of throwing on failure.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.util.Log;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public class MetaReporter {
    private static volatile MetaReporter instance;


    public static Context appContext;

    public static long appId;

    public static String host = "";
    public static String deviceId = "";

    public static boolean uploadSucceeded = false;
    public static boolean reportEnabled;

    /**
     * Double-checked locking, where the volatile field makes the published instance visible to
     * other threads.
     */
    public  static MetaReporter getInstance() {
        if (instance == null) {
            synchronized (MetaReporter.class) {
                if (instance == null) {
                    instance = new MetaReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context appCtx,  long appId){
        // safe ctx
        Context safeContext = (Context) ZeusTransformUtils.wrapperContextForParams((Context) appCtx,Context.class,"jaldalix.plugin.union");
        // A null result leaves any earlier context in place.
        if (safeContext != null){
            MetaReporter.appContext = safeContext;
        }
        MetaReporter.appId = appId;
    }

    public void setDeviceInfo(String did,String exp){
        // A null or empty id is ignored, keeping the previous value.
        if (did != null && did.length() > 0){
            deviceId = did;
        }
        if (exp != null){
            exp.length();
        }
    }

    public void send(byte[] content){
        try {
            MetaUploader uploader = new MetaUploader(appContext, host);
            uploader.upload(1,2, content);
        } catch (Throwable t) {
            Log.e("CZL_META","[-] a little bird cut off");
        }
    }
}
