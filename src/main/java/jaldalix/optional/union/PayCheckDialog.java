/*
 * Shows a modal dialog with the union_sdk_pay_core_dialog_env_safety_check layout. The constructor
 * wraps the context for the plugin and removes the title bar, since requestWindowFeature has to be
 * called before content is set. onCreate makes the dialog non-cancellable, gives it a transparent
 * window and inflates the layout through the plugin's resource mapping. show and dismiss catch and
 * log any exception, so a failure from the window is logged and never reaches the caller.
 */
package jaldalix.optional.union;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

public class PayCheckDialog extends Dialog {

    private static final String logTag = "PayCheckDialog";

    public PayCheckDialog(Context context) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception exception) {
            ALogger.w(logTag, "dismiss pay dialog error", exception);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception exception) {
            ALogger.w(logTag, "show pay dialog error", exception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back key and outside touches are both disabled, so the dialog closes only through an
        // explicit dismiss call.
        this.setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
            // shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        this.setCanceledOnTouchOutside(false);
        this.setContentView((View) ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast((Context) ZeusTransformUtils.wrapperContext(this.getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")), (Integer) ZeusTransformUtils.mapRes(R.layout.union_sdk_pay_core_dialog_env_safety_check, "layout", "union_sdk_pay_core_dialog_env_safety_check"), (ViewGroup) null, "jaldalix.plugin.union"));
    }
}
