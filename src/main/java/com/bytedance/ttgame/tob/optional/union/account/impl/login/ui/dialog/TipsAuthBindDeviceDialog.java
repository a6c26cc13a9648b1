package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * Asks the user whether the account that just logged in should be bound to this device (shown
 * when the server says the account is bound to another device). Confirm and cancel each close
 * the dialog and then call the Listener; back and outside taps do not close it, so the user must
 * choose. The dialog is tied to the activity's lifecycle: it is dismissed when the activity is
 * destroyed, and dismissLifecycleDialog also stops watching the activity.
 */
public class TipsAuthBindDeviceDialog {
    private static final String TAG = "TipsAuthBindDeviceDialog";

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Activity activity;
    private final Listener listener;
    private AlertDialog dialog;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    private TipsAuthBindDeviceDialog(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static TipsAuthBindDeviceDialog create(Activity activity, Listener listener) {
        Activity host = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                "jaldalix.plugin.union");
        Listener wrapped = (Listener) ZeusTransformUtils.wrapperContextForParams(listener, Listener.class,
                "jaldalix.plugin.union");
        return new TipsAuthBindDeviceDialog(host, wrapped);
    }

    /** Shows the dialog unless the activity is gone or finishing, or it is already showing. */
    public void showDialog() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Resources resources = ZeusTransformUtils.getResources(activity, "jaldalix.plugin.union");
        dialog = new AlertDialog.Builder(activity)
                .setMessage(resources.getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_device_not_match,
                        "string", "gsdk_account_device_not_match")))
                .setPositiveButton(resources.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_ok,
                        "string", "union_sdk_ok")), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dismissLifecycleDialog();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dismissLifecycleDialog();
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        watchActivity();
        try {
            dialog.show();
        } catch (RuntimeException e) {
            ALogger.w(TAG, "show bind device dialog error", e);
            dismissLifecycleDialog();
        }
    }

    /** Closes the dialog if it is showing and stops watching the activity. Safe to call twice. */
    public void dismissLifecycleDialog() {
        unwatchActivity();
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                ALogger.w(TAG, "dismiss bind device dialog error", e);
            }
            dialog = null;
        }
    }

    private void watchActivity() {
        if (lifecycleCallbacks != null || activity.getApplication() == null) {
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    dismissLifecycleDialog();
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void unwatchActivity() {
        if (lifecycleCallbacks != null) {
            if (activity.getApplication() != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            lifecycleCallbacks = null;
        }
    }
}
