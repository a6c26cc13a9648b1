/*
 * Turns account error codes into text shown in a toast. showError prefers a non-empty message from
 * the caller. Otherwise it filters the code with shouldShowError, looks up text with
 * getErrorMessage, and shows the toast only when that text is non-empty. getStringResource and
 * every toast take their context from UnionCoreData. isLoginExpired and isRebindRequired only sort
 * codes into groups and show nothing.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

public class AuthErrorUtils {
    /**
     * Read by the PatchProxy.proxy calls; the static methods pass null as the target object.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps each handled code to a fixed string or a plugin string resource. Codes with no case,
     * such as -1010 and -1005, give "". Some cases append to the empty starting value and others
     * assign to it, which gives the same text because only one case runs.
     */
    public static String getErrorMessage(int errorCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode}, null, changeQuickRedirect, true, "70c7ede78607fec184f6272dd7189b90");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        String errorMessage = "";
        switch (errorCode) {
            case -100001:
                errorMessage += "账号授权失败，请稍后再进行尝试";
                break;
            case -1201:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_real_name_error, "string",
                        "gsdk_account_real_name_error"));
                break;
            case -5000:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_server_error, "string",
                        "gsdk_account_server_error"));
                break;
            // The three expired-login codes share one built-in message; they are the same codes
            // isLoginExpired accepts.
            case -1004:
            case -1003:
            case -1002:
                errorMessage = "登录已过期，请重新登录";
                break;
            case -1008:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_device_not_match, "string",
                        "gsdk_account_device_not_match"));
                break;
            case -1007:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_login_status_has_bind, "string",
                        "gsdk_account_login_status_has_bind"));
                break;
            case -1012:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_multi_device_touchmax_error, "string",
                        "gsdk_account_multi_device_touchmax_error"));
                break;
            case 201103:
                errorMessage += getStringResource(ZeusTransformUtils.mapRes(R.string.union_sdk_realname_confirm_sever_error, "string",
                        "union_sdk_realname_confirm_sever_error"));
                break;
            case -1403:
                errorMessage = getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_rebind_origin_phone_ticket_error, "string",
                        "gsdk_account_rebind_origin_phone_ticket_error"));
                break;
            case -1404:
                errorMessage = getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_rebind_new_phone_ticket_error, "string",
                        "gsdk_account_rebind_new_phone_ticket_error"));
                break;
            case -1402:
                errorMessage = getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_rebind_origin_phone_error, "string",
                        "gsdk_account_rebind_origin_phone_error"));
                break;
        }
        return errorMessage;
    }

    /**
     * A non-empty message is always shown as given. Otherwise the code must pass shouldShowError.
     * For -4001 no text is looked up, so the message is still empty and nothing is shown. For
     * example, showError(-5000, null) shows the server-error string, while showError(-1010, "")
     * passes the filter but finds no text and shows nothing.
     */
    public static void showError(int error, String message) {
        if (PatchProxy.proxy(new Object[]{error, message}, null, changeQuickRedirect, true, "84ab09779c71572bc3c7dd1c78b32cc8") != null) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                    UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), message);
            return;
        }
        if (shouldShowError(error)) {
            if (error != -4001) {
                message = getErrorMessage(error);
            }

            if (TextUtils.isEmpty(message)) return;
            CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                    UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), message);
        }
    }


    /**
     * 展示网络错误
     */
    public static void showNetworkError() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "828bc5315ace3e918ed631a179466df6") != null) {
            return;
        }
        // 网络错误
        CustomToast.showToast((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"),
                getStringResource(ZeusTransformUtils.mapRes(R.string.gsdk_account_network_error, "string",
                        "gsdk_account_network_error")));
    }

    /**
     * Looks up the mapped string id in the plugin's resources, which ZeusTransformUtils gets for
     * the UnionCoreData context.
     */
    private static String getStringResource(int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{id}, null, changeQuickRedirect, true, "fc6e7df303b3a9f22b9998cf55f5eb98");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        return ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(
                UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"),
                "jaldalix.plugin.union").getString(id);
    }

    /**
     * 登录态过期
     */
    public static boolean isLoginExpired(int errorCode) {
        // Codes -1002, -1003 and -1004 count as an expired login; every other code returns false.
        switch (errorCode) {
            case -1004:
            case -1003:
            case -1002:
                return true;
        }
        return false;
    }

    /**
     * Only -1011 means a rebind is needed. shouldShowError does not list it, so showError shows a
     * toast for it only when a message is given.
     */
    public static boolean isRebindRequired(int errorCode) {
        return errorCode == -1011;
    }

    /**
     * 是否应该展示错误信息
     *
     * @param errorCode 错误码
     * @return true 应该展示
     */
    public static boolean shouldShowError(int errorCode) {
        // Covers every code that getErrorMessage handles, plus -4001, -1010 and -1005, which pass
        // this check but get no text.
        switch (errorCode) {
            case -100001:
            case -5000:
            case -4001:
            case -1201:
            case -1012:
            case -1010:
            case 201103:
            case -1008:
            case -1007:
            case -1404:
            case -1403:
            case -1402:
            case -1005:
            case -1004:
            case -1003:
            case -1002:
                return true;
        }
        return false;
    }
}
