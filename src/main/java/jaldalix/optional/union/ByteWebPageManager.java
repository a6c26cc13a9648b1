package jaldalix.optional.union;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open web pages (ByteWebActivity); closes the latest or a given one. */
public class ByteWebPageManager {
    private static final ByteWebPageManager INSTANCE = new ByteWebPageManager();

    private final List<Activity> pages = new ArrayList<>();

    public static ByteWebPageManager getInstance() {
        return INSTANCE;
    }

    public void onPageOpened(Activity page) {
        pages.add(page);
    }

    public void onPageClosed(Activity page) {
        pages.remove(page);
    }

    /** Closes the latest web page; none open, nothing happens. */
    public void closeWebPage() {
        if (!pages.isEmpty()) {
            closeActivity(pages.get(pages.size() - 1));
        }
    }

    public void closeActivity(Activity activity) {
        pages.remove(activity);
        activity.finish();
    }
}
