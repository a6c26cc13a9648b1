/*
 * Base class for a startup thread. The constructor switches to the application context, stores the
 * config, calls the subclass hooks onConfigReady and then onContextReady, and initialises
 * EventTracker with the config's appId and region. Once the thread is started, run() does the
 * shared setup, calls the subclass's initialize on this worker thread, and then hands the
 * context's AssetManager to DataSink.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.gameprotect.AppLifecycleListener;
import com.bytedance.gameprotect.IlIlllIiI;
import com.bytedance.gameprotect.UserConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public abstract class InitTask extends Thread {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Taken from getApplicationContext, so holding it for the thread's lifetime keeps no activity
     * alive.
     */
    protected final Context context;
    protected final UserConfig config;

    public abstract void initialize();

    public abstract void onConfigReady(UserConfig userConfig);

    public abstract void onContextReady(Context context);

    public InitTask(Context context, UserConfig userConfig) {
        super();
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        this.context = (Context) ZeusTransformUtils.wrapperContext((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context2.getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union");
        this.config = userConfig;
        // These hooks run inside the superclass constructor, before any subclass field
        // initializers, so overrides must not rely on subclass fields.
        onConfigReady(userConfig);
        onContextReady(this.context);
        // A null userConfig reaches this line only after both hooks have run, and then throws.
        EventTracker.getInstance().init(this.context, userConfig.appId, userConfig.region);
    }

    static void initLifecycleListener() {
        if (PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "0c93e412bba58535d2f2eac99adae2fa") != null) {
            return;
        }
        AppLifecycleListener.a();
    }

    static void startBackgroundTask() {
        if (PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "d21a8f5bda28cdfb1668b2e5a1fe78c3") != null) {
            return;
        }
        // PluginEntry.init is posted to the main thread, so it may run before or after initialize
        // on this worker thread.
        AppRuntime.runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "e66dc7f884d03cad46affb7c119ecf6a") != null) {
                    return;
                }
                PluginEntry.getInstance().init((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(AppRuntime.getAppContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"));
            }
        });
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "8227efe860d613cb1cd3f1b17fc34e73") != null) {
            return;
        }
        initLifecycleListener();
        startBackgroundTask();
        initialize();
        DataSink.pushObject(this.context.getAssets());
        IlIlllIiI.a();
    }
}
