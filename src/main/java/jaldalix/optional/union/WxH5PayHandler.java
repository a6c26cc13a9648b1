/*
 * Opens WXH5PayActivity on the order's mweb_url and routes the outcome back as a PayResult.
 * launchPayPage needs the softly held activity; it sends the url, a normalized referer, the
 * optional order ids and request code 15 as extras, then starts the activity through
 * ActivityLauncher. The launcher's callback hands any PayResult to PayManager's PayCallback, and
 * reportPayResult logs nonzero codes before passing code and message to the PayCallback2.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.optional.union.pay.impl.union.ui.WXH5PayActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.app.FragmentActivity;

import java.lang.ref.SoftReference;

@KeepMarker
public class WxH5PayHandler extends BasePayHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Code logged with weixin_payment_error for any failure other than 104, in place of the real
     * code.
     */
    public static final int ERROR_CODE = -2;

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_PAID = 2;
    public static final int STATUS_CANCELLED = 3;
    public static final int STATUS_TIMEOUT = 4;

    /**
     * Sent as the referer extra when the order carries none.
     */
    private static final String DEFAULT_REFERER = "http://www.toutiao.com";
    /**
     * The soft reference lets the activity be reclaimed, so every get() may return null;
     * launchPayPage then returns without launching.
     */
    private SoftReference<FragmentActivity> activityRef;

    private String cpOrderId;
    private String orderAppId;

    public WxH5PayHandler(FragmentActivity activity, PayOrder order,
                          PayCallback2 callback, String cpOrderId, String orderAppId) {
        // The callback is wrapped for the plugin before BasePayHandler stores it; the activity
        // gets the same wrapping before being referenced.
        super(order, (PayCallback2) ZeusTransformUtils.wrapperContextForParams(callback,PayCallback2.class,"jaldalix.plugin.union"));
        activity = (FragmentActivity) ZeusTransformUtils.wrapperContextForParams(activity,FragmentActivity.class,"jaldalix.plugin.union");
        this.activityRef =
                new SoftReference<>(activity);
        this.cpOrderId = cpOrderId;
        this.orderAppId = orderAppId;
    }

    @Override
    public void launchPayPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b71e2eaf75be90419d77cc5ea5a739b6") != null) {
            return;
        }
        // Null when the order had no sdk_info, or empty when mweb_url was absent; it is put into
        // the intent unchanged either way.
        final String url = payOrder.mwebUrl;
        FragmentActivity activity = (FragmentActivity) ZeusTransformUtils.preCheckCast(activityRef.get(),FragmentActivity.class,"jaldalix.plugin.union");
        if (null == activity) {
            return;
        }
        Intent intent = new Intent(activity, WXH5PayActivity.class);
        final String referer = payOrder.referer;
        if (TextUtils.isEmpty(referer)) {
            intent.putExtra("referer", DEFAULT_REFERER);
        } else if (referer.startsWith("http")) {
            intent.putExtra("referer", referer);
        } else if (referer.startsWith("www.")) {
            intent.putExtra("referer", "http://" + referer);
        } else {
            intent.putExtra("referer", "http://www." + referer);
        }

        // Ids are added only when non-null, so an empty string is still sent.
        if (cpOrderId != null) {
            intent.putExtra("cp_order_id", cpOrderId);
        }

        if (orderAppId != null) {
            intent.putExtra("order_app_id", orderAppId);
        }

        intent.putExtra("url", url);
        intent.putExtra("requestCode", 15);

        new ActivityLauncher(activity).startForResult(intent, new ActivityLauncher.ActivityResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), data}, this, changeQuickRedirect, false,
                        "6ed904a99fd167b2e266974cef84b8a3") != null) {
                    return;
                }
                // A missing intent, extra or bundle ends the flow silently, so no callback fires
                // for that launch.
                if (data == null || !data.hasExtra("pay_result") || data.getExtras() == null) {
                    return;
                }
                try {
                    PayResult result = (PayResult) ZeusTransformUtils.preCheckCast(data.getExtras().getParcelable("pay_result"),PayResult.class,"jaldalix.plugin.union");
                    if (result != null) {
                        // The result goes to PayManager's registered PayCallback, not to this
                        // handler directly; nothing happens if none is registered, and exceptions
                        // from unparceling or the callback are swallowed.
                        PayCallback callback = PayManager.getInstance().getPayCallback();
                        if (callback != null) {
                            callback.applyPayResult(result);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void applyPayResult(PayResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "e1cf76b33234dfc8d821a8638fd2efa9") != null) {
            return;
        }
        // Adds nothing beyond the PatchProxy guard; the handling is BasePayHandler's.
        super.applyPayResult(result);
    }

    @Override
    public void reportPayResult(PayResult result, PayCallback2 callback) {
        if (PatchProxy.proxy(new Object[]{result, callback}, this, changeQuickRedirect, false, "64f1e125d9ae607b4e757b593a0590ea") != null) {
            return;
        }
        callback = (PayCallback2) ZeusTransformUtils.wrapperContextForParams(callback,PayCallback2.class,"jaldalix.plugin.union");
        // A null result produces neither a log event nor a callback.
        if (result != null) {
            int statusCode = result.getCode();
            // Code 0 is reported without logging; 104 logs payment_canceled with 104, and any
            // other code, say 7, logs weixin_payment_error with -2.
            if (0 != statusCode) {
                if (104 == statusCode) {
                    PayManager.getInstance().logPayEvent((Context) ZeusTransformUtils.preCheckCast(activityRef.get(),Context.class,"jaldalix.plugin.union"),"pay_fail","payment_canceled",statusCode);
                } else {
                    PayManager.getInstance().logPayEvent((Context) ZeusTransformUtils.preCheckCast(activityRef.get(),Context.class,"jaldalix.plugin.union"),"pay_fail","weixin_payment_error",ERROR_CODE);
                }
            }
            // Every non-null result reaches the callback with its own code and message, including
            // codes that were just logged as failures.
            callback.onPayResult(result.getCode(), result.getMessage());
        }
    }
}
