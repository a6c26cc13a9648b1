/*
 * Builds the header fields that accompany app log events and pushes them into IAppLogService.
 * setUser updates the session in UnionCoreData, rebuilds the header and forwards a non-zero user
 * id; refreshHeaderInfo only rebuilds. fillHeaderInfo reads UnionCoreData, ConfigManager,
 * MigrateManager and ICoreDataService. It adds the app signature digest only after privacy is
 * agreed, then stores the new map as the static headerInfo returned by getHeaderInfo. flushAppLog
 * flushes buffered events on a disk I/O thread.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.security.MessageDigest;
import java.util.HashMap;

public class AppLogUtils {
    /**
     * Patch hook for the PatchProxy.proxy calls below; a non-null result there replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AppLogUtils";
    /**
     * Last map sent to the log service. It is empty until fillHeaderInfo first runs, then
     * replaced, not merged, on each rebuild.
     */
    private static HashMap<String, Object> headerInfo = new HashMap<>();
    /**
     * Keeps the first non-empty digest for the rest of the process. An empty result is not stored,
     * so a failed lookup is retried on the next call.
     */
    private static String cachedSignMd5 = null;

    /**
     * The session is updated first because fillHeaderInfo reads the login state from
     * UnionCoreData. A userId of 0 still rebuilds the header but leaves the log service's user id
     * unchanged.
     */
    public static void setUser(long userId, String loginChannel) {
        if (PatchProxy.proxy(new Object[]{new Long(userId), loginChannel}, null, changeQuickRedirect, true,
                "1ec0d6714f7b0fd25a8bdca7b968c81e") != null) {
            return;
        }
        UnionCoreData.getInstance().setUserId(userId);
        UnionCoreData.getInstance().setLoginType(loginChannel);

        fillHeaderInfo(null);

        if (userId != 0) {
            IAppLogService iAppLogService = (IAppLogService) ZeusTransformUtils.preCheckCast(
                    ServiceManager.getService(IAppLogService.class), IAppLogService.class, "jaldalix.plugin.union");
            iAppLogService.setUserID(userId);
        }
    }

    /**
     * Rebuilds the header from the current state without changing the user id or login type.
     */
    public static void refreshHeaderInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "48522bb73fabde22d6e9b787bf957399") != null) {
            return;
        }
        fillHeaderInfo(null);
    }

    /**
     * The parameter shadows the static field. Both callers here pass null, so each run starts from
     * a fresh map and keys from an earlier build do not carry over.
     */
    private static void fillHeaderInfo(HashMap<String, Object> headerInfo) {
        if (PatchProxy.proxy(new Object[]{headerInfo}, null, changeQuickRedirect, true,
                "f5fe2e56f725d5280bea22ef0f680842") != null) {
            return;
        }
        if (headerInfo == null) {
            headerInfo = new HashMap<>();
        }
     
        // set 注册信息
        headerInfo.put("user_is_login", TextUtils.isEmpty(UnionCoreData.getInstance().getOpenId()) ? 0 : 1);
        // user_is_login, set just above, is 1 when an open id is present and 0 otherwise.
        headerInfo.put("unique_id", UnionCoreData.getInstance().getUniqueId());
        headerInfo.put("usdk_version", UnionCoreData.getInstance().getHostVersion().first);
        headerInfo.put("usdk_plugin_version", UnionCoreData.getInstance().getPluginVersion().first);
        headerInfo.put("game_type", ConfigManager.getInstance().getGameType());
        headerInfo.put("device_id", UnionCoreData.getInstance().getDeviceId());
        headerInfo.put("business_label", ConfigManager.getInstance().getBusinessLabel());
        headerInfo.put("app_id", UnionCoreData.getInstance().getGameConfig().appId);
        
        headerInfo.put("channel_op", "bsdk");
        headerInfo.put("union_mode", UnionCoreData.getInstance().getPlatformId());
        headerInfo.put("union_mode_config", UnionCoreData.getInstance().getGameConfig().unionMode);
        headerInfo.put("migrate_from", MigrateManager.INSTANCE.isLegacyMigrationNeeded());
        headerInfo.put("migrate_type", MigrateManager.INSTANCE.isLocalMigrationEnabled());

        ICoreDataService coreDataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(
                ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
        String packageChannel = null;
        if (coreDataService != null) {
            packageChannel = coreDataService.getPackageChannel();
        }
        // A missing service or an empty channel falls back to "osdk". As a result, the check below
        // always passes and channel_id is always written.
        if (TextUtils.isEmpty(packageChannel)) {
            packageChannel = "osdk";
        }

        if (!TextUtils.isEmpty(packageChannel)) {
            headerInfo.put("channel_id", packageChannel);
        }

        Context context = (Context) ZeusTransformUtils.preCheckCast(
                ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"),
                Context.class, "jaldalix.plugin.union");
        // Without a context, neither app_package nor the signature fields are written.
        if (context != null) {
            headerInfo.put("app_package", context.getPackageName());
            // The signature is read only when the core data service reports privacy agreement;
            // until then app_sign_md5 and app_sign_type are absent.
            if (coreDataService != null && coreDataService.isPrivacyAgreed()) {
                String signMd5 = getAppSignMd5(context);
                // app_sign_type is -1 when no digest was obtained, 1 when the digest equals the
                // fixed value (ignoring case), and 2 for any other digest.
                int signType;
                if (TextUtils.isEmpty(signMd5)) {
                    signType = -1;
                } else if (signMd5.equalsIgnoreCase("9A18DE4D886014875A57BE5D76C7FBBE")) {
                    signType = 1;
                } else {
                    signType = 2;
                }
                headerInfo.put("app_sign_md5", signMd5);
                headerInfo.put("app_sign_type", signType);
            }
        }

        // 同步
        IAppLogService iAppLogService = (IAppLogService) ZeusTransformUtils.preCheckCast(
                ServiceManager.getService(IAppLogService.class), IAppLogService.class, "jaldalix.plugin.union");
        // The map is sent to the service first, then kept as the static copy returned by
        // getHeaderInfo.
        iAppLogService.setHeaderInfo(headerInfo);

        AppLogUtils.headerInfo = headerInfo;
    }

    /**
     * Returns the hex MD5 of the first signing certificate. It returns an empty string when the
     * context, package name, package info or signatures are missing.
     */
    private static String getAppSignMd5(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "23c74e3b5fee8b18e064fca828955140");
        if (result != null) {
            return (String) result.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        if (!TextUtils.isEmpty(cachedSignMd5)) {
            return cachedSignMd5;
        }
        String signMd5 = "";
        if (context == null) {
            return signMd5;
        }
        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return signMd5;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return signMd5;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length == 0) {
                return signMd5;
            }

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Only signatures[0] is hashed, so additional signers do not change the result.
            md5.update(signatures[0].toByteArray());
            signMd5 = Md5Utils.toHex(md5.digest());

            cachedSignMd5 = signMd5;
            ALogger.i(TAG, "signMd5: " + signMd5);
        } catch (Exception e) {
            ALogger.w(TAG, "getSignMd5 failed", e);
        }
        return signMd5;
    }

    /**
     * Returns the static map itself rather than a copy, so callers see whatever the latest rebuild
     * stored.
     */
    public static HashMap<String, Object> getHeaderInfo() {
        return headerInfo;
    }

    public static void flushAppLog() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "9efbeb4071a3375bc39901e70b959ca2") != null) {
            return;
        }
        // The flush runs on the disk I/O executor, so flushAppLog returns before the flush
        // finishes.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "87e9f2f54c3f7a85b9c65aaec0a4d0b5") != null) {
                    return;
                }
                AppLog.flush();
            }
        });
    }
}
