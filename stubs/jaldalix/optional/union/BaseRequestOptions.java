// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The options of a request. Each setter changes these options and returns them, unless they were
// locked (lockClone, autoCloneSetup): then it changes a copy. *Clone methods always change a copy.
// The loader (BaseRequestBuilder) honours the placeholder, error and fallback images, the size
// (override), the transformations, decodeFormat, timeout, retryCount and onlyRetrieveFromCache (there
// is no cache, so such a load fails); the other settings are kept with the options only.
package jaldalix.optional.union;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    static final Transformation<Bitmap> CENTER_CROP = (bitmap, width, height) -> {
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    };
    static final Transformation<Bitmap> FIT_CENTER = (bitmap, width, height) -> {
        float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    };
    static final Transformation<Bitmap> CENTER_INSIDE = (bitmap, width, height) ->
            bitmap.getWidth() <= width && bitmap.getHeight() <= height ? bitmap : FIT_CENTER.transform(bitmap, width, height);
    /** The centre square of the target's smaller side, with the pixels outside its circle transparent. */
    static final Transformation<Bitmap> CIRCLE_CROP = (bitmap, width, height) -> {
        int size = Math.min(width, height);
        Bitmap square = CENTER_CROP.transform(bitmap, size, size);
        int[] pixels = new int[size * size];
        square.getPixels(pixels, 0, size, 0, 0, size, size);
        float radius = size / 2f;
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                float dx = x + 0.5f - radius;
                float dy = y + 0.5f - radius;
                if (dx * dx + dy * dy > radius * radius) {
                    pixels[y * size + x] = 0;
                }
            }
        }
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        circle.setPixels(pixels, 0, size, 0, 0, size, size);
        return circle;
    };

    private Map<String, Object> values = new HashMap<>();
    private List<Transformation<Bitmap>> transformations = new ArrayList<>();
    private boolean locked;

    /** This, or a copy to change when these options are locked. */
    private BaseRequestOptions<T> target() {
        return locked ? cloneOptions() : this;
    }

    private T set(String key, Object value) {
        BaseRequestOptions<T> target = target();
        target.values.put(key, value);
        return (T) target;
    }

    private T transformWith(BaseRequestOptions<T> target, List<Transformation<Bitmap>> list) {
        target.transformations = new ArrayList<>(list);
        return (T) target;
    }

    Object get(String key) {
        return values.get(key);
    }

    int getInt(String key, int otherwise) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : otherwise;
    }

    /** The drawable set under key (a Drawable), else its resource ("...Resource" key, 0 = none). */
    Drawable drawable(Context context, String key) {
        Drawable drawable = (Drawable) values.get(key);
        int id = getInt(key + "Resource", 0);
        return drawable != null || id == 0 ? drawable : context.getResources().getDrawable(id, null);
    }

    List<Transformation<Bitmap>> getTransformations() {
        return transformations;
    }

    public T sizeMultiplier(float sizeMultiplier) {
        return set("sizeMultiplier", sizeMultiplier);
    }

    public T skipMemoryCache(boolean skip) {
        return set("skipMemoryCache", skip);
    }

    public T useAnimationPool(boolean use) {
        return set("useAnimationPool", use);
    }

    public T onlyRetrieveFromCache(boolean only) {
        return set("onlyRetrieveFromCache", only);
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return set("diskCacheStrategy", strategy);
    }

    public T decodeFormat(DecodeFormat format) {
        return set("decodeFormat", format);
    }

    public T disallowHardwareConfig() {
        return set("disallowHardwareConfig", true);
    }

    public T placeholder(Drawable drawable) {
        return set("placeholder", drawable);
    }

    public T placeholderResource(int resourceId) {
        return set("placeholderResource", resourceId);
    }

    public T fallback(Drawable drawable) {
        return set("fallback", drawable);
    }

    public T fallbackResource(int resourceId) {
        return set("fallbackResource", resourceId);
    }

    public T error(Drawable drawable) {
        return set("error", drawable);
    }

    public T errorResource(int resourceId) {
        return set("errorResource", resourceId);
    }

    public T applyTheme(Resources.Theme theme) {
        return set("theme", theme);
    }

    public T useUnlimitedSourceGeneratorsPool(boolean use) {
        return set("useUnlimitedSourceGeneratorsPool", use);
    }

    public T override(int width, int height) {
        BaseRequestOptions<T> target = target();
        target.values.put("overrideWidth", width);
        target.values.put("overrideHeight", height);
        return (T) target;
    }

    public T overrideSize(int size) {
        return override(size, size);
    }

    public T timeout(int timeoutMs) {
        return set("timeout", timeoutMs);
    }

    public T retryCount(int count) {
        return set("retryCount", count);
    }

    public T downsample(DownsampleStrategy strategy) {
        return set("downsample", strategy);
    }

    public <Y> T setOption(Option<Y> option, Y value) {
        return set("option:" + option, value);
    }

    public T resourceClass(Class<?> resourceClass) {
        return set("resourceClass", resourceClass);
    }

    public T encodeFormat(Bitmap.CompressFormat format) {
        return set("encodeFormat", format);
    }

    public T encodeQuality(int quality) {
        return set("encodeQuality", quality);
    }

    public T frameTimeMicros(long frameTimeMicros) {
        return set("frameTimeMicros", frameTimeMicros);
    }

    public T priority(Priority priority) {
        return set("priority", priority);
    }

    public T signature(Key signature) {
        return set("signature", signature);
    }

    public T dontTransition(boolean dont) {
        return set("dontAnimate", dont);
    }

    public T dontAnimateSetup() {
        return set("dontAnimate", true);
    }

    public T noAnimationSetup() {
        return dontAnimateSetup();
    }

    public T skipCacheSetup() {
        return skipMemoryCache(true);
    }

    public T onlyCacheSetup() {
        return onlyRetrieveFromCache(true);
    }

    public T centerCropSetup() {
        return transformWith(target(), Collections.singletonList(CENTER_CROP));
    }

    public T centerInside() {
        return transformWith(target(), Collections.singletonList(CENTER_INSIDE));
    }

    public T noTransformSetup() {
        return transformWith(target(), Collections.emptyList());
    }

    public T centerCropClone() {
        return transformWith(cloneOptions(), Collections.singletonList(CENTER_CROP));
    }

    public T fitCenterClone() {
        return transformWith(cloneOptions(), Collections.singletonList(FIT_CENTER));
    }

    public T circleCropClone() {
        return transformWith(cloneOptions(), Collections.singletonList(CIRCLE_CROP));
    }

    /** A copy that skips the memory cache. */
    public T cloneSkip() {
        return cloneOptions().skipMemoryCache(true);
    }

    /** A copy, priority and all. */
    public T priorityClone() {
        return cloneOptions();
    }

    public T transformOf(Transformation<Bitmap> transformation) {
        return transformWith(target(), Collections.singletonList(transformation));
    }

    public T transforms(Transformation<Bitmap>... transformations) {
        List<Transformation<Bitmap>> list = new ArrayList<>();
        Collections.addAll(list, transformations);
        return transformWith(target(), list);
    }

    /** As transformOf: every resource this loader decodes is a bitmap. */
    public T optionalTransform(Transformation<Bitmap> transformation) {
        return transformOf(transformation);
    }

    /** The transformation of resources of the given class (bitmaps: the only class decoded here). */
    public <Y> T transformFor(Class<Y> resourceClass, Transformation<Y> transformation) {
        return resourceClass == Bitmap.class ? transformOf((Transformation<Bitmap>) transformation) : (T) target();
    }

    public <Y> T optionalTransformFor(Class<Y> resourceClass, Transformation<Y> transformation) {
        return transformFor(resourceClass, transformation);
    }

    /** These options with the other's settings added over them. */
    public T apply(BaseRequestOptions<?> other) {
        BaseRequestOptions<T> target = target();
        target.values.putAll(other.values);
        if (!other.transformations.isEmpty()) {
            target.transformations = new ArrayList<>(other.transformations);
        }
        return (T) target;
    }

    /** Later changes of the result go to copies, as with the library's autoClone. */
    public T autoCloneSetup() {
        locked = true;
        return (T) this;
    }

    /** A locked copy: what the shared *Instance options are. */
    public T lockClone() {
        return cloneOptions().autoCloneSetup();
    }

    /** An unlocked copy. */
    public T cloneOptions() {
        try {
            BaseRequestOptions<T> copy = (BaseRequestOptions<T>) super.clone();
            copy.values = new HashMap<>(values);
            copy.transformations = new ArrayList<>(transformations);
            copy.locked = false;
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
