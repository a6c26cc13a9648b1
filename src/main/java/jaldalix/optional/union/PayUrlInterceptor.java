package jaldalix.optional.union;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.List;

/**
 * Decides which addresses a web page does not load itself (the web clients ask it first, in the
 * order pay, download, scheme): pay-app links go to the pay app, files DownloadMessages names go to
 * the download module, and links of other apps go to an app that opens them.
 */
public class PayUrlInterceptor {
    private static final List<String> PAY_SCHEMES = Arrays.asList("weixin", "alipays", "alipay");
    private static final List<String> WEB_SCHEMES = Arrays.asList("http", "https", "about", "javascript", "data", "blob", "file");

    /** A pay-app link is never loaded as a page: it opens the app when one is installed. */
    public boolean interceptPayUrl(WebView view, String url) {
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri == null || !PAY_SCHEMES.contains(uri.getScheme())) {
            return false;
        }
        try {
            view.getContext().startActivity(viewIntent(uri));
        } catch (ActivityNotFoundException e) {
            // no pay app: the link is dropped
        }
        return true;
    }

    public boolean interceptDownloadUrl(WebView view, String url) {
        return DownloadHelper.tryDownload(url);
    }

    /** A link of another app opens that app; one that no app opens is left to the page. */
    public boolean interceptSchemeUrl(WebView view, String url) {
        Uri uri = url != null ? Uri.parse(url) : null;
        if (uri == null || uri.getScheme() == null || WEB_SCHEMES.contains(uri.getScheme())) {
            return false;
        }
        Intent intent = viewIntent(uri);
        if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
            return false;
        }
        view.getContext().startActivity(intent);
        return true;
    }

    private static Intent viewIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
