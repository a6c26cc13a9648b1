/*
 * Opens and closes the secure check-code screen through the ISecureService obtained from
 * ServiceManager. showCheckCode passes the current session value and the scene type, and forwards
 * only the final result to the caller's callback. The show, status and message events are dropped.
 * dismissCheckCode closes the screen through the same service and needs no activity.
 */
package jaldalix.optional.union;

import android.app.Activity;

import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.secure.api.ISecureService;
import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * 安全核查辅助类
 * 封装安全核查相关操作
 */
public class SecureCheckHelper {
    
    /**
     * 安全核查回调接口
     */
    public interface CheckCodeCallback {
        /**
         * Receives the listener's result flag and message unchanged.
         */
        void onResult(boolean shouldRetry, String action);
    }

    /**
     * 拉起安全核查界面
     */
    public static void showCheckCode(Activity activity, int sceneType, CheckCodeCallback callback) {
        Activity safeActivity = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class, "jaldalix.plugin.union");
        CheckCodeCallback resolvedCallback = (CheckCodeCallback) ZeusTransformUtils.wrapperContextForParams(callback, CheckCodeCallback.class, "jaldalix.plugin.union");
        
        // On a null or finishing activity the method returns early and the callback is never
        // called, so callers must not wait on it.
        if (safeActivity == null || safeActivity.isFinishing()) {
            return;
        }
        
        ISecureService secureService = (ISecureService) ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(ISecureService.class), ISecureService.class, "jaldalix.plugin.union");
        // The second argument is passed as null. The session value is read from UnionCoreData at
        // the moment of the call.
        secureService.popCheckCode(
            safeActivity,
            null,
            UnionCoreData.getInstance().getSessionValue(),
            sceneType,
            new ProtectionListener() {
                // Captured once when the listener is created, by wrapping the already wrapped
                // callback again.
                final CheckCodeCallback resultCallback = (CheckCodeCallback) ZeusTransformUtils.wrapperContextForParams(resolvedCallback, CheckCodeCallback.class, "jaldalix.plugin.union");
                
                @Override
                public void onShow() {
                }

                @Override
                public void onStatus(int i) {
                }

                @Override
                public void onMessage(String s) {
                }

                @Override
                public void onResult(boolean b, String s) {
                    // A null callback is allowed; the result is then simply dropped.
                    if (resultCallback != null) {
                        resultCallback.onResult(b, s);
                    }
                }
            }
        );
    }
    
    /**
     * 关闭安全核查界面
     */
    public static void dismissCheckCode() {
        ISecureService secureService = (ISecureService) ZeusTransformUtils.preCheckCast(
            ServiceManager.getService(ISecureService.class), ISecureService.class, "jaldalix.plugin.union");
        secureService.closeCheckCode();
    }
}
