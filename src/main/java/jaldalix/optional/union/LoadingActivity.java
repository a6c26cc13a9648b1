/*
 * Plugin activity that also acts as a NavigationCallback, driving one lazily created
 * LoadingDialog. onNavigateBack shows the dialog and onNavigateForward dismisses it; both post to
 * the UI thread, so any thread may call them. onCreate sets the screen orientation from the game
 * config, and onDestroy cancels a dialog that is still showing.
 */
package jaldalix.optional.union;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

public class LoadingActivity extends PluginActivity implements NavigationCallback{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile because it is written inside UI-thread runnables and also read in onDestroy. It
     * stays null until the first onNavigateBack.
     */
    volatile LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "5c453e8ba8d4a1ba3e912149e0816a0c") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Android 8.0 (API 26) 上跳过设置屏幕方向
        try {
            // On API 26 the orientation is left untouched. On other levels only the config value
            // "sensorPortrait" selects portrait; a null config or any other value selects sensor
            // landscape. Exceptions are printed and swallowed, so creation continues.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                //do nothing
            } else if (UnionCoreData.getInstance().getGameConfig() != null && "sensorPortrait".equals(UnionCoreData.getInstance().getGameConfig().screenOrientation)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNavigateBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "13122ddc259388ff1d3beec58586c258") != null) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "975399886d43f9184f5140e4888cf12b") != null) {
                    return;
                }
                // The dialog is built once and reused afterwards. It is cancelable by the back key
                // and by a touch outside it.
                if (loadingDialog == null) {
                    LoadingDialog dialog = new LoadingDialog(LoadingActivity.this,
                            ZeusTransformUtils.mapRes(R.style.loading_material_dialog_style, "style",
                                    "loading_material_dialog_style"));
                    dialog.setCancelable(true);
                    loadingDialog = dialog;
                }
                loadingDialog.setCanceledOnTouchOutside(true);
                // Showing is skipped when the dialog is already visible or the activity is
                // finishing.
                if (!loadingDialog.isShowing() && !LoadingActivity.this.isFinishing()) {
                    try {
                        loadingDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        // the activity window is no longer valid; skip showing the dialog
                    }
                }
            }
        });
    }

    @Override
    public void onNavigateForward() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "49a739eb05e24316e8c7debfcbb42a49") != null) {
            return;
        }
        runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "4bda328818490170a48e43697e538e0f") != null) {
                    return;
                }
                // While the activity is finishing, a visible dialog is left for onDestroy to
                // cancel.
                if (!LoadingActivity.this.isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "62add6aeab01ac60342a3aa9115c0c22") != null) {
            return;
        }
        // super.onDestroy runs first. A failure while cancelling the dialog is printed rather than
        // propagated.
        super.onDestroy();
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
