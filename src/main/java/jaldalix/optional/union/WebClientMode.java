package jaldalix.optional.union;

import android.os.Build;

/**
 * Which web clients a page gets: before API 21 the base ones (WebViewClientDelegate, GChromeClient),
 * from 21 those using the request-based override and the file-chooser params (WebViewClient21,
 * ChooseFileChromeClient).
 */
public class WebClientMode {
    public static boolean useBaseClients() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
