/*
 * Plain HTTP for the security part when the host's network library is not there: the query map
 * goes into the URL, the header map into the request headers, and the body (if any) is sent with
 * the given content type.
 */
package jaldalix.optional.union;

import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpManager {

    /**
     * Blocks the calling thread for the whole exchange, so call it off the main thread; connection
     * and stream errors surface as IOException.
     */
    public static HttpResponse requestSync(String method, String url, Map<String, Object> query, byte[] body,
                                           String contentType, Map<String, Object> headers) throws IOException {
        StringBuilder target = new StringBuilder(url);
        if (query != null) {
            for (Map.Entry<String, Object> entry : query.entrySet()) {
                target.append(target.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target.toString()).openConnection();
        conn.setRequestMethod(method);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        // Content-Type and output mode are set only when a body is given; a null contentType sends
        // the body with no explicit type.
        if (body != null) {
            if (contentType != null) {
                conn.setRequestProperty("Content-Type", contentType);
            }
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
        }
        // getResponseCode sends the request; statuses of 400 and above are read from the error
        // stream, which can be null, and then the body stays empty.
        int code = conn.getResponseCode();
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // The loop ends when read returns -1 at the end of the stream; a null stream skips it
            // entirely.
            while (in != null && (count = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, count);
            }
            return new HttpResponse(code, bytes.toByteArray());
        } finally {
            // Runs even when reading fails, so the connection is released on every path.
            conn.disconnect();
        }
    }

    /**
     * Starts one new thread per call, and the callback runs on that thread, not the caller's. Any
     * exception goes to onFailure, while every HTTP status, errors included, goes to onSuccess.
     */
    public static void requestAsync(String method, String url, Map<String, Object> query, byte[] body,
                                    String contentType, Map<String, Object> headers, HttpCallback callback) {
        new Thread(() -> {
            HttpResponse response;
            try {
                response = requestSync(method, url, query, body, contentType, headers);
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(response);
        }).start();
    }
}
