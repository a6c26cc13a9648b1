package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;
import com.volcengine.zeus.transform.ZeusTransformUtils;
import jaldalix.plugin.union.R;

/**
 * Counts down the wait before another SMS code may be asked for: the get-code view shows the
 * seconds left and takes no taps until the time is up, then shows its text again.
 */
public class SmsCountDownTimer {
    private final Activity activity;

    public SmsCountDownTimer(String phoneNumber, Activity activity) {
        this.activity = activity;
    }

    public void start(long totalMillis, long tickMillis, final TextView view, Activity host) {
        view.setEnabled(false);
        new CountDownTimer(totalMillis, tickMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                if (activity.isFinishing()) {
                    return;
                }
                Context context = (Context) ZeusTransformUtils.wrapperContext(activity, "jaldalix.plugin.union");
                view.setText(ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getString(ZeusTransformUtils.mapRes(R.string.union_sdk_get_code, "string", "union_sdk_get_code")));
                view.setTextColor(ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.union_sdk_account_aweme_protocol_link, "color", "union_sdk_account_aweme_protocol_link")));
                view.setEnabled(true);
            }
        }.start();
    }
}
