// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// One image request: its model (the URL, file, bytes, bitmap...), options and listeners. into()
// loads it for real: the placeholder shows at once; the download (HttpURLConnection), decoding
// (BitmapFactory) and transformations run on a background thread; the result reaches the view on
// the main thread, unless the view was given another request meanwhile or its activity has ended.
// A failed load shows the error request or image (no model: the fallback image); none: the view
// keeps what it shows. Thumbnail requests and transitions are kept, not shown.
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRequestBuilder<TranscodeType> implements Cloneable {
    // Unlike Glide's download-only options, which also set the DATA disk cache strategy, these
    // only skip the memory cache and lower the priority; no cache exists here either way.
    protected static final BaseRequestOptions downloadOnlyOptions = new BaseRequestOptions() {
    }.skipMemoryCache(true).priority(Priority.LOW);
    private static final int DEFAULT_TIMEOUT_MS = 10_000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "union-image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /** The request each view waits for; a later into() for the same view replaces it. Main thread only. */
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    protected BaseRequestOptions requestOptions;
    private final Glide glide;
    private final BaseRequestManager requestManager;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private List<RequestListener> listeners = new ArrayList<>();
    private BaseRequestBuilder errorBuilder;
    private List<Object> thumbnails = new ArrayList<>();
    private TransitionOptions transitionOptions;

    protected BaseRequestBuilder(Glide glide, BaseRequestManager requestManager, Class transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
        this.requestOptions = requestManager.getDefaultOptions();
    }

    protected BaseRequestBuilder(Class transcodeClass, BaseRequestBuilder other) {
        this(other.glide, other.requestManager, transcodeClass, other.context);
        this.model = other.model;
        this.requestOptions = other.requestOptions.cloneOptions();
    }

    /** The options to change: the manager's defaults are copied first, never changed. */
    protected BaseRequestOptions getMutableOptions() {
        return requestOptions == requestManager.getDefaultOptions() ? requestOptions.cloneOptions() : requestOptions;
    }

    public BaseRequestBuilder applyBase(BaseRequestOptions options) {
        requestOptions = getMutableOptions().apply(options);
        return this;
    }

    public BaseRequestBuilder transitionBase(TransitionOptions options) {
        // The transition is stored only; deliver sets the image at once, where Glide would animate
        // it in.
        transitionOptions = options;
        return this;
    }

    public BaseRequestBuilder thumbnailBase(float sizeMultiplier) {
        // Thumbnail requests are stored only; into never loads or shows them, unlike Glide, which
        // displays a thumbnail until the full image arrives.
        thumbnails.add(sizeMultiplier);
        return this;
    }

    public BaseRequestBuilder thumbnailBase(BaseRequestBuilder thumbnail) {
        thumbnails.add(thumbnail);
        return this;
    }

    public BaseRequestBuilder thumbnailsBase(BaseRequestBuilder[] thumbnailRequests) {
        for (BaseRequestBuilder thumbnail : thumbnailRequests) {
            thumbnails.add(thumbnail);
        }
        return this;
    }

    public BaseRequestBuilder listenerBase(RequestListener listener) {
        listeners = new ArrayList<>();
        return addListenerBase(listener);
    }

    public BaseRequestBuilder addListenerBase(RequestListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public BaseRequestBuilder errorBase(BaseRequestBuilder errorRequest) {
        errorBuilder = errorRequest;
        return this;
    }

    public BaseRequestBuilder loadAnyBase(Object model) {
        this.model = model;
        return this;
    }

    public BaseRequestBuilder loadBitmapBase(Bitmap bitmap) {
        return loadAnyBase(bitmap);
    }

    public BaseRequestBuilder loadDrawableBase(Drawable drawable) {
        return loadAnyBase(drawable);
    }

    public BaseRequestBuilder loadUriBase(Uri uri) {
        return loadAnyBase(uri);
    }

    public BaseRequestBuilder loadFileBase(File file) {
        return loadAnyBase(file);
    }

    public BaseRequestBuilder loadIntegerBase(Integer resourceId) {
        return loadAnyBase(resourceId);
    }

    public BaseRequestBuilder loadStringBase(String string) {
        return loadAnyBase(string);
    }

    @Deprecated
    public BaseRequestBuilder loadUrlBase(URL url) {
        return loadAnyBase(url);
    }

    public BaseRequestBuilder loadBytesBase(byte[] bytes) {
        return loadAnyBase(bytes);
    }

    public Object loadAnyUntyped(Object model) {
        return loadAnyBase(model);
    }

    public Object loadBitmapUntyped(Bitmap bitmap) {
        return loadBitmapBase(bitmap);
    }

    public Object loadDrawableUntyped(Drawable drawable) {
        return loadDrawableBase(drawable);
    }

    public Object loadUriUntyped(Uri uri) {
        return loadUriBase(uri);
    }

    public Object loadFileUntyped(File file) {
        return loadFileBase(file);
    }

    public Object loadIntegerUntyped(Integer resourceId) {
        return loadIntegerBase(resourceId);
    }

    public Object loadStringUntyped(String string) {
        return loadStringBase(string);
    }

    @Deprecated
    public Object loadUrlUntyped(URL url) {
        return loadUrlBase(url);
    }

    public Object loadBytesUntyped(byte[] bytes) {
        return loadBytesBase(bytes);
    }

    public BaseRequestBuilder asFileBase() {
        // A File request cannot succeed in this loader, because decode gives only a Bitmap or
        // Drawable and transcode throws for File. Glide instead hands back the source file from
        // its disk cache.
        return new BaseRequestBuilder(File.class, this).applyBase(downloadOnlyOptions);
    }

    public BaseRequestBuilder cloneBase() {
        try {
            BaseRequestBuilder copy = (BaseRequestBuilder) super.clone();
            copy.requestOptions = requestOptions.cloneOptions();
            copy.listeners = new ArrayList<>(listeners);
            copy.thumbnails = new ArrayList<>(thumbnails);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object clone() {
        return cloneBase();
    }

    /** Loads the request into the view. Call on the main thread. */
    public void into(final ImageView view) {
        // Unlike Glide's into, this makes no main-thread check and returns nothing, where Glide
        // returns the view target. It also derives no crop or fit from the view's scale type when
        // no transformation is set.
        final Object request = new Object();
        final BaseRequestOptions options = requestOptions;
        final Object source = model;
        final List<RequestListener> hearing = new ArrayList<>(listeners);
        PENDING.put(view, request);
        Drawable placeholder = options.drawable(context, "placeholder");
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        EXECUTOR.execute(() -> {
            Object resource = null;
            Exception failure = null;
            try {
                resource = transcode(decode(source, options));
            } catch (Exception e) {
                failure = e;
            }
            final Object result = resource;
            final Exception error = failure;
            MAIN.post(() -> deliver(view, request, options, source, hearing, result, error));
        });
    }

    private void deliver(ImageView view, Object request, BaseRequestOptions options, Object source,
                         List<RequestListener> hearing, Object resource, Exception failure) {
        if (PENDING.get(view) != request) {
            return; // a newer request owns this view
        }
        PENDING.remove(view);
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        boolean handled = false;
        for (RequestListener listener : hearing) {
            handled |= failure == null ? listener.onResourceReady(resource, source) : listener.onLoadFailed(failure, source);
        }
        if (handled) {
            return;
        }
        if (failure == null) {
            if (resource instanceof Bitmap) {
                view.setImageBitmap((Bitmap) resource);
            } else {
                view.setImageDrawable((Drawable) resource);
            }
        } else if (errorBuilder != null) {
            errorBuilder.into(view);
        } else {
            Drawable shown = source == null ? options.drawable(context, "fallback") : null;
            shown = shown != null ? shown : options.drawable(context, "error");
            if (shown != null) {
                view.setImageDrawable(shown);
            }
        }
    }

    /** The model's image, decoded and transformed. */
    private Object decode(Object source, BaseRequestOptions options) throws IOException {
        if (source == null) {
            throw new IOException("no model to load");
        }
        // With no cache, onlyRetrieveFromCache fails every load, where Glide would return an image
        // it had cached.
        if (Boolean.TRUE.equals(options.get("onlyRetrieveFromCache"))) {
            throw new IOException("not in the cache (there is none): " + source);
        }
        if (source instanceof Drawable) {
            return source;
        }
        if (source instanceof Integer) {
            return context.getResources().getDrawable((Integer) source, null);
        }
        Bitmap bitmap;
        if (source instanceof Bitmap) {
            bitmap = (Bitmap) source;
        } else {
            // Any model other than bytes, a File, a Bitmap, a Drawable or an Integer is fetched as
            // a URL over HTTP. So content: Uris, file: Uris and plain path strings fail here,
            // whereas Glide reads them through the ContentResolver or the file system.
            byte[] data = source instanceof byte[] ? (byte[]) source
                    : source instanceof File ? Files.readAllBytes(((File) source).toPath()) : download(String.valueOf(source), options);
            BitmapFactory.Options decoding = new BitmapFactory.Options();
            decoding.inPreferredConfig = options.get("decodeFormat") == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decoding);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
        }
        // With no override the bitmap keeps its full decoded size, unlike Glide, which by default
        // downsamples to the target view's measured size.
        int width = options.getInt("overrideWidth", bitmap.getWidth());
        int height = options.getInt("overrideHeight", bitmap.getHeight());
        for (Object transformation : options.getTransformations()) {
            bitmap = ((Transformation<Bitmap>) transformation).transform(bitmap, width, height);
        }
        return bitmap;
    }

    private Object transcode(Object resource) throws IOException {
        if (transcodeClass.isInstance(resource)) {
            return resource;
        }
        if (resource instanceof Bitmap && transcodeClass.isAssignableFrom(BitmapDrawable.class)) {
            return new BitmapDrawable(context.getResources(), (Bitmap) resource);
        }
        throw new IOException("cannot give a " + transcodeClass.getSimpleName() + " from " + resource);
    }

    /** The body of a GET of the URL; the request is tried 1 + retryCount times. */
    private static byte[] download(String url, BaseRequestOptions options) throws IOException {
        int timeout = options.getInt("timeout", DEFAULT_TIMEOUT_MS);
        IOException failure = null;
        for (int attempt = 0; attempt <= options.getInt("retryCount", 0); attempt++) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
                int status = connection.getResponseCode();
                if (status < 200 || status >= 300) {
                    throw new IOException("HTTP " + status + " for " + url);
                }
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toByteArray();
                }
            } catch (IOException e) {
                failure = e;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        throw failure;
    }
}
