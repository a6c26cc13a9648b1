/*
 * Exposes a static facade over the protection core: configuration, user and device reporting,
 * emulator and frame-capture checks, and HTTP request signing. Shared static state decides what
 * each call may do: GP_DISABLED turns most calls into silent no-ops, and sIsUnInitialized makes
 * them throw until init has finished. The order is an optional setHost, then init, then the other
 * calls; init reads the host once and starts a UnionInitializer thread. Most mutators synchronize
 * on the class, while the detection, signing and environment getters do not.
 */
package com.bytedance.gameprotect;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.sys.ces.gg.tt;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.CoreBridge;
import jaldalix.optional.union.DeviceRegistrar;
import jaldalix.optional.union.EmulatorDetector;
import jaldalix.optional.union.EnvManager;
import jaldalix.optional.union.FrameCaptureManager;
import jaldalix.optional.union.MetaReporter;
import jaldalix.optional.union.RequestSigner;
import jaldalix.optional.union.UnionInitializer;
import jaldalix.optional.union.UserInfoReporter;
import jaldalix.optional.union.XlogHost;

import java.util.Map;

public final class GameProtect {
    /**
     * Priority levels for setPriority, from PRIORITY_LOWEST 1 to PRIORITY_HIGHEST 5; the value is
     * sent as its decimal string.
     */
    public static final int PRIORITY_BELOW_NORMAL = 2;
    public static final int PRIORITY_HIGHEST = 5;
    public static final int PRIORITY_LOWEST = 1;
    public static final int PRIORITY_NORMAL = 3;
    public static final int PRIORITY_ABOVE_NORMAL = 4;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host set by setHost. It is read only inside init, so a host set after init never reaches
     * CoreBridge.
     */
    private static String mHOST = "";
    private static UserConfig CONFIG = null;
    private static UnionInitializer mDriverThread = null;
    private static boolean GP_DISABLED = false;
    private static final String NOT_INITIALIZED_EXCEPTION = "GameProtect Not Initialized!";

    /**
     * Starts true and turns false only at the end of a successful init. It is never reset, so init
     * completes at most once.
     */
    private static boolean sIsUnInitialized = true;
    private static final int OPTION_SET_PRIORITY = 1;

    public synchronized static void setHost(String host) {
        if (PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, "536aff3888866c12666b48013364075d") != null)
            return;
        // A null host throws NullPointerException here, and an empty one keeps the previous value.
        if (host.isEmpty()) return;
        mHOST = host;
    }

    public synchronized static void init(UserConfig conf) {
        if (PatchProxy.proxy(new Object[]{conf}, null, changeQuickRedirect, true, "22dce7da116369c86ff843a8831a9228") != null)
            return;
        // Three guards make repeated init calls harmless: a disabled SDK, an already finished
        // init, or an already created driver thread each return without touching state.
        if (GP_DISABLED)
            return;
        if (!sIsUnInitialized)
            return;
        if (mDriverThread != null) {
            return;
        }
        // CONFIG is stored before anything can fail, and a null conf throws on the next line.
        // Because sIsUnInitialized is cleared only after the thread starts, a failed init leaves
        // every other call throwing and can be retried.
        CONFIG = conf;
        Context context = (Context) ZeusTransformUtils.preCheckCast(
				ZeusTransformUtils.wrapperContext(conf.appContext.getApplicationContext(),
				"jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
		EnvManager.getInstance().attach(context);
		EnvManager.getInstance().prepare();

        // A failure inside init_gorgon is logged and swallowed, so init continues without it.
        init_gorgon();

        // The host option is pushed only when setHost supplied a non-empty value before init.
        if (!mHOST.isEmpty()) {
            CoreBridge.setValue(1L, mHOST);
        }

        XlogHost.setRegion(0);

        //start driver thread
        mDriverThread = new UnionInitializer(conf.appContext, conf);
        mDriverThread.start();

        // Cleared last, so the checks in other methods pass only once all the setup above has
        // completed.
        sIsUnInitialized = false;
    }

    private static void init_gorgon() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7fe2183759d359f059edcde486d28901") != null)
            return;
        try {
            tt.init_gorgon();
        } catch (Throwable t) {
            Log.e("CZL_META", "[-] ****** CRITICAL ERROR: network init failed!!!");
        }
    }

    public synchronized static void setUserInfo(int uid, String uidStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid), uidStr}, null, changeQuickRedirect, true, "7851833d32d0f903d3a5524d608ef1aa") != null)
            return;
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        // Delegates with validServerTime -1 and an empty channelInfo. The checks above repeat the
        // callee's own, so a disabled SDK returns before delegating.
        setUserInfo(uid, uidStr, -1, "");
    }

    public synchronized static void setUserInfo(int uid, String uidStr, long validServerTime, String channelInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(uid), uidStr, new Long(validServerTime), channelInfo}, null, changeQuickRedirect, true, "6404080385578adc9d74e9d253bc0ea1") != null)
            return;
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        GameProtectCore.setUserInfo(uid, uidStr, validServerTime,channelInfo);
		UserInfoReporter.getInstance().report(uidStr);
    }

    public synchronized static void setDeviceInfo(String deviceId, String channel) {
        if (PatchProxy.proxy(new Object[]{deviceId, channel}, null, changeQuickRedirect, true, "d32a53277d112678a6a578d896fbe5f2") != null)
            return;
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        // An empty deviceId is silently ignored, and only after the init check; a null one throws
        // NullPointerException.
        if (deviceId.isEmpty())
            return;
        GameProtectCore.setDeviceInfo(deviceId, channel);

        UserInfoReporter.getInstance().track(deviceId, channel);

        // GameProtectCore and UserInfoReporter have already received the device by now. A throw
        // here leaves them updated while registration and MetaReporter are skipped.
        if (CONFIG == null) {
            throw new RuntimeException("UserConfig is null！");
        }

        Context context = (Context) ZeusTransformUtils.preCheckCast(
				ZeusTransformUtils.wrapperContext(CONFIG.appContext.getApplicationContext(),
				"jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
        // Registration uses appId and appChannel from the UserConfig given to init. The channel
        // argument goes only to the core and the reporters.
        DeviceRegistrar.register(context, CONFIG.appId, deviceId, CONFIG.appChannel);

        MetaReporter.getInstance().setDeviceInfo(deviceId, channel);
    }

    /**
     * Neither synchronized nor guarded, so it works before init or while disabled. Example:
     * setPriority(PRIORITY_HIGHEST) sends option 1 with value "5".
     */
    public static void setPriority(int flag) {
        if (PatchProxy.proxy(new Object[]{new Integer(flag)}, null, changeQuickRedirect, true, "c8385d547bb4491d601cbe1cd11f683a") != null)
            return;
        CoreBridge.setOption(OPTION_SET_PRIORITY, String.valueOf(flag));
    }

    public static void isEmulator(IEmulatorCallback cb) {
        if (PatchProxy.proxy(new Object[]{cb}, null, changeQuickRedirect, true, "3c1f2d1b73d0b38acb5ba8e6b13c473f") != null)
            return;
        // The callback is wrapped before the disabled check, and when disabled it is never
        // invoked.
        cb = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(cb,
				IEmulatorCallback.class, "jaldalix.plugin.union");
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        EmulatorDetector.waitForCallback(cb, 0);
    }

    public static void isEmulator(IEmulatorCallback emulatorCallback, long tMillis) {
        if (PatchProxy.proxy(new Object[]{emulatorCallback, new Long(tMillis)}, null, changeQuickRedirect, true, "aba383fa9ae6d3a1ac93f65c9deb6cc2") != null)
            return;
        emulatorCallback = (IEmulatorCallback) ZeusTransformUtils.wrapperContextForParams(emulatorCallback,
				IEmulatorCallback.class, "jaldalix.plugin.union");
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        EmulatorDetector.waitForCallback(emulatorCallback, tMillis);
    }

    public static void isFrameCapture(IFrameCaptureCallBack cb) {
        if (PatchProxy.proxy(new Object[]{cb}, null, changeQuickRedirect, true, "cb0c598aa96cdf7891164c1458dd57d6") != null)
            return;
        cb = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(cb,
				IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        // Defaults to a 2000 ms timeout. The overload wraps cb again and repeats both checks.
        isFrameCapture(cb, 2000);
    }

    public static void isFrameCapture(IFrameCaptureCallBack cb, long tMillis) {
        if (PatchProxy.proxy(new Object[]{cb, new Long(tMillis)}, null, changeQuickRedirect, true, "1f34ea58424321c0f002e30336a8e933") != null)
            return;
        cb = (IFrameCaptureCallBack) ZeusTransformUtils.wrapperContextForParams(cb,
				IFrameCaptureCallBack.class, "jaldalix.plugin.union");
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        CoreBridge.flush();
        FrameCaptureManager.captureWithTimeout(cb, tMillis);
    }

    /**
     * Ignores GP_DISABLED: it throws before init and otherwise returns CoreBridge.fetchName even
     * when disabled.
     */
    public static String getPayEnv() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "0d1874481d4b547639b3ed851d125008");
        if (result != null)
            return (String) result.result;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        return CoreBridge.fetchName();
    }

    public static synchronized void setEnabled(boolean enabled) {
        // Only flips the flag and does not stop the driver thread. Enabling before any init leaves
        // the guarded calls throwing until init runs.
        GP_DISABLED = !enabled;
    }

    public static synchronized void reportRiskInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, "a89e643a4bf220b4da7775fdc7db9820") != null)
            return;
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        GameProtectCore.reportRiskInfo(msg);
    }

    public synchronized static void startAntiCheat() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3ee4608450227e70f8e01d5965b5b790") != null)
            return;
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        // Passes a fixed 10000L argument to the core.
        GameProtectCore.startAntiCheat(10000L);
    }

    /**
     * Signing ignores GP_DISABLED and is not synchronized. It only requires init, and returns
     * RequestSigner's boolean result for the wrapped headers map.
     */
    public static boolean signHttpGetRequest(String url, Map<String, String> headers) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers}, null, changeQuickRedirect, true, "7d116edb35c9094cfc6c7959acae0fa2");
        if (result != null)
            return (Boolean) result.result;
        headers = (Map) ZeusTransformUtils.wrapperContextForParams(headers,
				Map.class, "jaldalix.plugin.union");
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        return RequestSigner.signGet(url, headers);
    }

    /**
     * Follows the same rules as signHttpGetRequest, with the body bytes also passed to the signer.
     */
    public static boolean signHttpPostRequest(String url, Map<String, String> headers, byte[] body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, headers, body}, null, changeQuickRedirect, true, "16518bfffc183f3db9547086600d02df");
        if (result != null)
            return (Boolean) result.result;
        headers = (Map) ZeusTransformUtils.wrapperContextForParams(headers,
				Map.class, "jaldalix.plugin.union");
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
        return RequestSigner.signPost(url, headers, body);
    }

    public synchronized static void addExtraInfo(Map<String, Object> extraMap) {
        if (PatchProxy.proxy(new Object[]{extraMap}, null, changeQuickRedirect, true, "ea7f155c86592eaa8e018d4cfd4c2987") != null)
            return;
        extraMap = (Map) ZeusTransformUtils.wrapperContextForParams(extraMap,
				Map.class, "jaldalix.plugin.union");
        if (GP_DISABLED)
            return;
        if (sIsUnInitialized)
            throw new RuntimeException(NOT_INITIALIZED_EXCEPTION);
    }
}
