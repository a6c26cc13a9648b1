// Stand-in for the sign-in service's client (passport): SMS codes, their check and the device
// authorisation, asked of the server that the setting union.server names (the stand-in server in
// tests). Answers reach the callback on the main thread; a transport failure is error -1005.
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkClient {
    /** The device authorisation ("user_info") or another passport path, for this device. */
    @SuppressWarnings("unchecked")
    public void request(String path, Object params, RequestCallback callback) {
        Map<String, String> form = new LinkedHashMap<>();
        if (params instanceof Map) {
            form.putAll((Map<String, String>) params);
        }
        form.put("device_id", Host.deviceId);
        post("passport/" + path, form, DeviceAuthResponse.class, callback);
    }

    public void sendSmsCode(String mobile, int type, RequestCallback<NetworkResponse> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("mobile", mobile);
        form.put("type", String.valueOf(type));
        post("passport/sms/send_code", form, NetworkResponse.class, callback);
    }

    public void verifySmsCode(String mobile, String code, String profileKey, int type, String next, Object extra,
                              RequestCallback<VerifyResponse> callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("mobile", mobile);
        form.put("code", code);
        form.put("type", String.valueOf(type));
        form.put("next", next);
        if (profileKey != null) {
            form.put("profile_key", profileKey);
        }
        post("passport/sms/verify", form, VerifyResponse.class, callback);
    }

    @SuppressWarnings("unchecked")
    private <T extends NetworkResponse> void post(String path, Map<String, String> form, Class<T> type,
                                                  RequestCallback callback) {
        AppExecutors.getInstance().networkIO().execute(() -> {
            T response = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(NetworkSettingsConfig.getInstance().bsdkDomain + path).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    body.append(body.length() == 0 ? "" : "&").append(field.getKey()).append('=')
                            .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    response = new Gson().fromJson(bytes.toString("UTF-8"), type);
                }
            } catch (Exception e) {
                response = null;
            }
            final T answer = response;
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (answer == null) {
                    callback.onError(null, -1005);
                } else if (answer.success) {
                    callback.onSuccess(answer);
                } else {
                    callback.onError(answer, answer.errorCode);
                }
            });
        });
    }
}
