/*
 * Builds one AlertDialog at construction and shows it on request. Its two buttons report the
 * user's choice to a single listener: the wait button gives true and the quit button gives false.
 * All of its texts come from the plug-in's resources.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import com.volcengine.zeus.transform.ZeusTransformUtils;
import jaldalix.plugin.union.R;

/**
 * Asked when the user leaves while an SMS code is on its way: keep waiting for it, or quit.
 */
public class SMSWaitDialog {
    public interface OnChoiceListener {
        /**
         * true when the wait button was pressed, false for quit.
         */
        void onChoice(boolean continueWaiting);
    }

    /**
     * Built once in the constructor, so every showDialog call shows this same instance.
     */
    private final AlertDialog dialog;

    private SMSWaitDialog(Activity activity, final OnChoiceListener listener) {
        // The wrapped context is used only to look up the plug-in's strings. The builder itself is
        // given the bare activity.
        Context context = (Context) ZeusTransformUtils.wrapperContext(activity, "jaldalix.plugin.union");
        dialog = new AlertDialog.Builder(activity)
                .setMessage(ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_sms_wait_tip, "string", "union_sdk_sms_wait_tip")))
                .setPositiveButton(ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_sms_wait, "string", "union_sdk_sms_wait")), (d, which) -> listener.onChoice(true))
                .setNegativeButton(ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_sms_quit, "string", "union_sdk_sms_quit")), (d, which) -> listener.onChoice(false))
                .create();
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static SMSWaitDialog create(Activity activity, OnChoiceListener listener) {
        return new SMSWaitDialog(activity, listener);
    }

    public void showDialog() {
        dialog.show();
    }
}
