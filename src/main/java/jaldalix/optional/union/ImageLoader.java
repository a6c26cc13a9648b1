package jaldalix.optional.union;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * Loads an image from a URL into an ImageView, such as the game logo on the login pages and the
 * avatar in the floating drawer, through the plug-in's image requests (UnionGlide): the download
 * and decoding run in the background; the result is set on the main thread, and only while the
 * activity is alive and the view still waits for that URL. An empty URL or a failed load shows the
 * fallback drawable instead (none when the fallback id is 0).
 */
public class ImageLoader {
    private ImageLoader() {
    }

    /** Call on the main thread. */
    public static void load(Activity activity, ImageView imageView, String url, int fallbackResId) {
        if (imageView == null) {
            return;
        }
        UnionGlide.getRequestManagerFor((Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                        "jaldalix.plugin.union"))
                .loadStringRequest(TextUtils.isEmpty(url) ? null : url)
                .fallbackResId(fallbackResId)
                .errorResId(fallbackResId)
                .into(imageView);
    }
}
