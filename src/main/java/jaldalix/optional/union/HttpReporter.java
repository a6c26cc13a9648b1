/*
 * Posts a report to url and hands the answer's code and body to onResponse; subclasses set url.
 */
package jaldalix.optional.union;

import android.content.Context;

public abstract class HttpReporter {
    protected String url;
    protected final String host;

    public HttpReporter(Context context, String host) {
        this.host = host;
    }

    public abstract boolean onResponse(int code, byte[] content);

    public boolean upload(int type, int version, byte[] content) throws Exception {
        HttpResponse response = HttpManager.requestSync("POST", url + "&t=" + type + "&v=" + version, null, content,
                null, null);
        return onResponse(response.getStatusCode(), response.getBody());
    }
}
