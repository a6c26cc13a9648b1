package jaldalix.optional.union;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Map;

/**
 * The address a web page loads: the given one with the plug-in's common params
 * (CommonParamsHandlerImpl: union mode and account) added to its query, so that a page of the
 * game's servers knows them. Params the address has already are kept; an empty address stays as it
 * is. An opaque address (e.g. mailto:) throws.
 */
public class UrlBuilder {
    public static String build(String url, Bundle arguments, Context context) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> param : new CommonParamsHandlerImpl().getCommonParams().entrySet()) {
            if (uri.getQueryParameter(param.getKey()) == null) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build().toString();
    }
}
