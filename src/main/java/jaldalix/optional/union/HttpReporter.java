/*
 * Posts a report to url and hands the answer's code and body to onResponse; subclasses set url.
 */
package jaldalix.optional.union;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpReporter {
    protected String url;
    protected final String host;

    public HttpReporter(Context context, String host) {
        this.host = host;
    }

    public abstract boolean onResponse(int code, byte[] content);

    public boolean upload(int type, int version, byte[] content) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url + "&t=" + type + "&v=" + version).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(content);
        }
        int code = conn.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            if (in != null) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
        }
        return onResponse(code, body.toByteArray());
    }
}
