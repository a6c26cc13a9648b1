package jaldalix.optional.union;

import android.webkit.WebView;

/** What a web page's chrome client tells the screen showing it. */
public interface ChromeListener {
    void onReceivedTitle(WebView view, String title);

    void onOrientationChanged(int orientation);

    void onPageEvent(String event);
}
