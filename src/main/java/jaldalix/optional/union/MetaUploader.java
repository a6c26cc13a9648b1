/*
 * Report uploader built on HttpReporter. The constructor forms the request url from XlogHost's
 * base URL, the path "/v2/r" and a query of fixed client fields plus the locale country,
 * MetaReporter.appId and MetaReporter.deviceId. onResponse records the outcome in MetaReporter's
 * static flags.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.util.Log;

import com.volcengine.zeus.transform.ZeusTransformUtils;

public class MetaUploader extends HttpReporter {

    private Context context = (Context) ZeusTransformUtils.wrapperContext(null,"jaldalix.plugin.union");

    public MetaUploader(Context context, String host) {
        super((Context) ZeusTransformUtils.wrapperContextForParams((Context) context,Context.class,"jaldalix.plugin.union"), host);
        this.context = (Context) ZeusTransformUtils.wrapperContext((Context) ZeusTransformUtils.wrapperContextForParams((Context) context,Context.class,"jaldalix.plugin.union"),"jaldalix.plugin.union");
        // The url is fixed when the uploader is built, so a later change of region, app id or
        // device id reaches only uploaders created afterwards. With an empty base URL the url
        // starts with the path.
        this.url = getBaseUrl() + "/v2/r" + buildQuery();
    }

    private String getBaseUrl() {
        return XlogHost.getBaseUrl();
    }

    public String buildQuery() {
        StringBuilder query = new StringBuilder("?os=0&ver=1.14.2");
        String region = "";
        try {
            // The country comes from the current resources locale and stays empty on any
            // exception. Query values are appended without URL encoding.
            region = ZeusTransformUtils.getResources(context,"jaldalix.plugin.union").getConfiguration().locale.getCountry();
        } catch (Throwable t) {
        }
        query.append("&m=2&app_ver=1.14.2").append("&region=").append(region);

        query.append("&aid=").append(MetaReporter.appId);
        query.append("&did=").append(MetaReporter.deviceId);
        return query.toString();
    }

    @Override
    public boolean onResponse(int code, byte[] content) {

        try {
            // Only a 200 response with a body of exactly 37 bytes sets uploadSucceeded, and the
            // handler always returns true.
            if (code == 200 && content != null && content.length > 0) {
                if (content != null && content.length > 0) {
                    if (content.length == 37){
                        Log.d("CZL_META","[+] Go Go Go");
                        MetaReporter.uploadSucceeded = true;
                    }else {
                        Log.e("CZL_META","[-] We need some help here!");
                    }
                }
            }
        }catch (Throwable t){
            MetaReporter.reportEnabled = false;
            Log.e("CZL_META","[-] you want some pissed of me , boy?");
        }
        return true;
    }

}
