/*
 * Sets up the plugin's helpers in response to lifecycle calls. The constructor starts EventTracker
 * with the app id and region. onContextReady hands the context to each helper in turn, and
 * onConfigReady starts MetaReporter and passes the user settings to IlIlllIiI.a. initialize itself
 * does nothing.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.gameprotect.IlIlllIiI;
import com.bytedance.gameprotect.UserConfig;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class UnionInitializer extends InitTask {
    public UnionInitializer(Context ctx, UserConfig config) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "jaldalix.plugin.union"), config);

        EventTracker.getInstance().init(this.context, this.config.appId, this.config.region);
    }

    @Override
    public void initialize() {

    }

    static boolean isSdkPresent() {
        try {
            // Presence is tested by loading SdkProbe through ZeusTransformUtils.forName. Any
            // Throwable, including a missing class, is printed and counted as absent.
            ZeusTransformUtils.forName(SdkProbe.class.getName(), "jaldalix.plugin.union");
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    private void startSyncTask() {
        AppRuntime.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeDumpManager.getInstance().dumpNative();
            }
        });
    }

    private void startUpdateTask() {
        AppRuntime.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NativeCrashMonitor.getInstance().registerNativeCrashListener();
            }
        });
    }

    @Override
    public void onContextReady(Context ctx) {
        ctx = (Context) ZeusTransformUtils.wrapperContextForParams(ctx, Context.class, "jaldalix.plugin.union");

        UnionPermissionHelper.init(ctx);
        NativeBridge.init(ctx);
        AppRuntime.init(ctx);
        // The crash-listener task is posted before the dump task, and both are posted only when
        // SdkProbe loads.
        if (isSdkPresent()) {
            startUpdateTask();
            startSyncTask();
        }
        ModuleInitializer.init(ctx);
        // SignatureHelper's lookups return data only after this call; before it they return empty
        // results.
        SignatureHelper.init(ctx);
        NetworkUtils.init(ctx);
    }

    @Override
    public void onConfigReady(UserConfig config) {
        String appId = config.appId;
        String flavor = config.productFlavor;
        int region = config.region;
        boolean isStagingFlavor = config.isSandbox;
        boolean usePacketChannel = config.usePacketChannel;
        // Long.parseLong throws NumberFormatException when appId is not a decimal number, and then
        // the call below does not run.
        MetaReporter.getInstance().init(config.appContext, Long.parseLong(config.appId));

        IlIlllIiI.a(appId, flavor, region, isStagingFlavor, usePacketChannel, false);
    }
}
