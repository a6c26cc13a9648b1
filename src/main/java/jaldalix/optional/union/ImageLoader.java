package jaldalix.optional.union;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image from a URL into an ImageView, such as the game logo on the login pages. The
 * download and decoding (HttpURLConnection and BitmapFactory) run on a background thread; the
 * result is set on the main thread, and only while the activity is alive and the view still waits
 * for that URL. An empty URL or a failed load shows the fallback drawable instead (none when the
 * fallback id is 0).
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int TIMEOUT_MS = 10_000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "union-image-loader");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** The URL each view waits for; a later load for the same view replaces it. Main thread only. */
    private static final Map<ImageView, String> PENDING = new WeakHashMap<>();

    private ImageLoader() {
    }

    /** Call on the main thread. */
    public static void load(Activity activity, final ImageView imageView, final String url, final int fallbackResId) {
        final Activity host = (Activity) ZeusTransformUtils.wrapperContextForParams(activity, Activity.class,
                "jaldalix.plugin.union");
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            PENDING.remove(imageView);
            showFallback(imageView, fallbackResId);
            return;
        }
        PENDING.put(imageView, url);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(PENDING.get(imageView))) {
                            return; // a newer load owns this view
                        }
                        PENDING.remove(imageView);
                        if (host != null && (host.isFinishing() || host.isDestroyed())) {
                            return;
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            showFallback(imageView, fallbackResId);
                        }
                    }
                });
            }
        });
    }

    private static void showFallback(ImageView imageView, int fallbackResId) {
        if (fallbackResId != 0) {
            imageView.setImageResource(fallbackResId);
        }
    }

    /** Null when the request or the decoding fails. */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                ALogger.w(TAG, "image request failed: " + status + " " + url);
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ALogger.w(TAG, "image load failed: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
