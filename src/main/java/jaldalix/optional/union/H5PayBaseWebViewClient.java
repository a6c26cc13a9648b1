package jaldalix.optional.union;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * The web view client of an H5 pay page: the page loads as any web page; it knows the activity
 * that shows it.
 */
public class H5PayBaseWebViewClient extends WebViewClient {
    private final Activity activity;

    public H5PayBaseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }
}
