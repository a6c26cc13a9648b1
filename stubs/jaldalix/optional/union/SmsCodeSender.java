// Stand-in for the sign-in service's SMS-code sender: asks its client to send a code to the phone.
// A refusal or a transport failure reaches onFailure.
package jaldalix.optional.union;

import android.app.Activity;

public class SmsCodeSender {
    public interface SendCodeCallback {
        void onSuccess();

        void onError(String errorMsg, int errorCode);

        void onFailure(int code, String msg);

        int getCodeType();
    }

    public static void sendCode(Activity activity, String mobile, final SendCodeCallback callback, boolean resend) {
        NetworkClientProvider.getClient(activity).sendSmsCode(mobile, callback.getCodeType(), new RequestCallback<NetworkResponse>() {
            @Override
            public void onSuccess(NetworkResponse response) {
                callback.onSuccess();
            }

            @Override
            public void onError(NetworkResponse response, int errorCode) {
                callback.onFailure(errorCode, response == null ? "" : response.errorMessage);
            }
        });
    }
}
