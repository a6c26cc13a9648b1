/*
 * Stand-in for the crash monitor's session (SessionManager): its params are the custom data and
 * channel the params provider gives.
 */
package jaldalix.optional.union;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {
    private final ParamsProvider provider;

    public SessionManager(Context context, ParamsProvider provider) {
        this.provider = provider;
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        if (provider.getCustomData() != null) {
            params.putAll(provider.getCustomData());
        }
        params.put("channel", provider.getChannel());
        return params;
    }
}
