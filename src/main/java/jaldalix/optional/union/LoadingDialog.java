/*
 * A loading dialog for the plugin whose content is the union_base_view_loading layout, inflated
 * once by initView during construction. progressLayout, found in initView, is the only state the
 * methods share. onShow makes it visible and onDismiss hides it, acting as DialogInterface
 * listener callbacks. Each method first consults PatchProxy and skips its own body when that call
 * returns non-null.
 */
package jaldalix.optional.union;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by initView, and onShow and onDismiss dereference it, so initView must have run
     * before either callback fires.
     */
    private RelativeLayout progressLayout;

    public LoadingDialog(Context context, int themeResId) {
        // The context is wrapped for the "jaldalix.plugin.union" package before the Dialog and
        // initView use it.
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), themeResId);
        initView((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "45eee20f55cd4102c6bf22ca0a6acc8c") != null) {
            return;
        }
        // The inflater is built from the application context, wrapped again for the plugin
        // package, and the layout id is resolved through mapRes by its type and name; no parent
        // view is passed.
        View layout = ZeusTransformUtils.inflate(LayoutInflater.from((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union")).getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")), ZeusTransformUtils.mapRes(R.layout.union_base_view_loading, "layout", "union_base_view_loading"), null, "jaldalix.plugin.union");
        setContentView(layout);
        // The progress view id is mapped the same way, and the cast view is kept for the
        // visibility toggles below.
        this.progressLayout = (RelativeLayout) ZeusTransformUtils.preCheckCast(layout.findViewById(ZeusTransformUtils.mapRes(R.id.rl_progress_bar, "id", "rl_progress_bar")), RelativeLayout.class, "jaldalix.plugin.union");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "3c2fe461d87b18340845adb65c6c15e7") != null) {
            return;
        }
        DialogInterface dialog2 = (DialogInterface) ZeusTransformUtils.wrapperContextForParams(dialog, DialogInterface.class, "jaldalix.plugin.union");
        this.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, "b339cae218b3a3cbdb35eda9970de903") != null) {
            return;
        }
        DialogInterface dialog2 = (DialogInterface) ZeusTransformUtils.wrapperContextForParams(dialog, DialogInterface.class, "jaldalix.plugin.union");
        this.progressLayout.setVisibility(View.VISIBLE);
    }
}
