/*
 * Builds option sets for image requests as a final, thin layer over BaseRequestOptions. Static
 * factories make a new RequestOptions and apply one setting to it. The *Instance factories build a
 * preset once, pass it through lockClone(), and return that one stored object on later calls.
 * Instance methods forward to the base class and narrow its result through
 * ZeusTransformUtils.preCheckCast, so a call chain stays typed as RequestOptions. Transformation
 * and DownsampleStrategy arguments go through ZeusTransformUtils.wrapperContextForParams under the
 * plugin name "jaldalix.plugin.union" first; other arguments reach the base class as given.
 */
package jaldalix.optional.union;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

/**
 * The class passes itself as BaseRequestOptions' type argument, so the fluent setters it inherits
 * are declared to return RequestOptions. Being final, it cannot be subclassed further, so callers
 * always get exactly this type. Implementing Cloneable lets the clone() override below stand in
 * for Object.clone().
 */
public final class RequestOptions extends BaseRequestOptions<RequestOptions> implements Cloneable {
    // Robust hot-patch hook: every method first lets an installed patch answer the call.
    public static ChangeQuickRedirect changeQuickRedirect;
    // Shared, locked instances built lazily by the static factories below.
    private static RequestOptions centerCropCache;
    private static RequestOptions centerInsideCache;
    private static RequestOptions circleCropCache;
    private static RequestOptions fitCenterCache;
    /**
     * Filled only by noAnimationInstance(), which builds it with noAnimationSetup(), not with
     * dontAnimateSetup().
     */
    private static RequestOptions noAnimationCache;
    /**
     * Filled only by noTransformInstance(); the field stays null until that method first runs
     * without a patch answering it.
     */
    private static RequestOptions noTransformCache;

    /**
     * The non-cached factories share one shape. They pass true as the static flag and null as the
     * receiver to PatchProxy.proxy, and without a patch they build a fresh object on every call.
     * For example, sizeMultiplierOf(0.5f) returns new RequestOptions().sizeMultiplier(0.5f), and
     * two calls give two distinct objects.
     */
    public static RequestOptions sizeMultiplierOf(float f2) {
        // The float is boxed as a Float, because the patch hook takes its arguments as one Object
        // array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f2)}, null, changeQuickRedirect, true, "b789ad77e1dcdb55bd4e7092910702a0");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().sizeMultiplier(f2);
    }

    /**
     * The strategy goes to diskCacheStrategy() unchanged, with no null check at this level, so a
     * null reaches the instance method and the base class as is.
     */
    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, null, changeQuickRedirect, true, "586921f4e9a1f7dcb8c91dc8bc63e559");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().diskCacheStrategy(diskCacheStrategy);
    }

    public static RequestOptions decodeFormatOf(DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, null, changeQuickRedirect, true, "0a819486dbc98ca8a1bfa8de15a71073");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().decodeFormat(decodeFormat);
    }

    /**
     * The Drawable is stored through placeholder() on a new object. Any number of calls with the
     * same Drawable yield separate RequestOptions objects that share that Drawable reference.
     */
    public static RequestOptions placeholderOf(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, "541d8f542e75e36969b06c31c1a246a4");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().placeholder(drawable);
    }

    /**
     * The resource id is boxed as an Integer for the patch hook. The id is not checked here, so
     * zero or any other int reaches placeholderResource() unchanged.
     */
    public static RequestOptions placeholderResourceOf(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, "e4acf2477e60247d798a55513c926195");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().placeholderResource(i2);
    }

    public static RequestOptions errorOf(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, null, changeQuickRedirect, true, "36aebc157e7a7c65dd2aef5fb1c61965");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().error(drawable);
    }

    /**
     * Mirrors placeholderResourceOf(): the int id goes to errorResource() on a fresh object, with
     * no checks at this level.
     */
    public static RequestOptions errorResourceOf(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, "48c411041c5cf50ebff4032e8281eb6e");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().errorResource(i2);
    }

    /**
     * Booleans go to the patch hook as a Byte: true becomes 1 and false becomes 0. So
     * useUnlimitedSourceGeneratorsPoolOf(true) passes Object[]{Byte 1} before falling back to new
     * RequestOptions().useUnlimitedSourceGeneratorsPool(true).
     */
    public static RequestOptions useUnlimitedSourceGeneratorsPoolOf(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "9b0629c2c50a177cfafbdf206debda37");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().useUnlimitedSourceGeneratorsPool(z);
    }

    /**
     * Both ints are boxed in order, so overrideOf(100, 200) hands Object[]{100, 200} to the hook
     * and otherwise calls override(100, 200). The order of the two arguments is kept all the way
     * to the base class.
     */
    public static RequestOptions overrideOf(int i2, int i3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2), new Integer(i3)}, null, changeQuickRedirect, true, "9f6a9cc8b70d9d0022c81ed8a0153ed2");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().override(i2, i3);
    }

    /**
     * The int goes to timeout() on a fresh object. Neither this factory nor the instance override
     * limits its range.
     */
    public static RequestOptions timeoutOf(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, "f52c53b33408bb65df7b9e63136333e1");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().timeout(i2);
    }

    /**
     * This factory wraps its argument with wrapperContextForParams before calling downsample(),
     * unlike the factories above, which pass their arguments as they are.
     */
    public static RequestOptions downsampleOf(DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, null, changeQuickRedirect, true, "20f97c63c5d3d4cde36d54845c0d72f5");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().downsample((DownsampleStrategy) ZeusTransformUtils.wrapperContextForParams(downsampleStrategy, DownsampleStrategy.class, "jaldalix.plugin.union"));
    }

    /**
     * This is a build-once factory, so every call that no patch answers returns the same stored
     * object. Callers share that object and must not expect a private copy.
     */
    public static RequestOptions centerCropInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "50c1ebee7d3fb816f6f08805a10cb852");
        // When a patch answers, its result is returned at once and the cache is neither read nor
        // filled.
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        // The cache is filled on the first call that finds it null. From then on the stored object
        // is returned without building anything new.
        if (centerCropCache == null) {
            // Order matters here: centerCropSetup() configures a new object first, then
            // lockClone() is called last. The cache holds whatever lockClone() returns, which need
            // not be the object that centerCropSetup() returned.
            centerCropCache = new RequestOptions().centerCropSetup().lockClone();
        }
        return centerCropCache;
    }

    public static RequestOptions centerInsideInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "55e2615bbf5a5f5a1bc6a7975b8d608e");
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        // This uses the same build-once pattern as centerCropInstance(). The cached object is
        // whatever centerInside() followed by lockClone() yields on a new object.
        if (centerInsideCache == null) {
            centerInsideCache = new RequestOptions().centerInside().lockClone();
        }
        return centerInsideCache;
    }

    /**
     * This preset follows the same build-once path but configures through fitCenterClone() rather
     * than a *Setup method before lockClone().
     */
    public static RequestOptions fitCenterInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3f32c417b0aa3e5f0f1fb28a575662d9");
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        if (fitCenterCache == null) {
            // The stored value is the result of lockClone() applied to what fitCenterClone()
            // returned from a new object.
            fitCenterCache = new RequestOptions().fitCenterClone().lockClone();
        }
        return fitCenterCache;
    }

    public static RequestOptions circleCropInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "3738a7b556c655836e3caf50fc17663f");
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        // This uses the same build-once pattern. The cached object comes from circleCropClone()
        // followed by lockClone().
        if (circleCropCache == null) {
            circleCropCache = new RequestOptions().circleCropClone().lockClone();
        }
        return circleCropCache;
    }

    /**
     * The Bitmap transformation is wrapped by wrapperContextForParams and then given to
     * transformOf() on a new object. The result is not cached, so each call builds a fresh
     * RequestOptions.
     */
    public static RequestOptions transformOfBitmap(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, null, changeQuickRedirect, true, "638b9f258bed36d9bad04dfd91b07adf");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().transformOf((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union"));
    }

    /**
     * This preset follows the same build-once path as centerCropInstance(), and its patch check
     * also skips the cache entirely.
     */
    public static RequestOptions noTransformInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "7151eb74967c5b04c26201b54e32b770");
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        // This uses the same build-once pattern. The cached object comes from noTransformSetup()
        // followed by lockClone().
        if (noTransformCache == null) {
            noTransformCache = new RequestOptions().noTransformSetup().lockClone();
        }
        return noTransformCache;
    }

    /**
     * The type parameter T ties the value to the Option's type at compile time. Both go to the
     * hook in one array, the option first and then the value, and a new object then receives
     * setOption(option, t).
     */
    public static <T> RequestOptions setOptionOf(Option<T> option, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, t}, null, changeQuickRedirect, true, "96d71b152dbead1fbc3dea0af9bbd2e4");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().setOption(option, t);
    }

    /**
     * The Class goes to resourceClass() unwrapped, unlike Transformation arguments.
     */
    public static RequestOptions resourceClassOf(Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, "71a8d64f5b74c7d668f7d97d73b0406c");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().resourceClass(cls);
    }

    /**
     * The Priority goes to priority() on a fresh object, with no defaulting here if it is null.
     */
    public static RequestOptions priorityOf(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, null, changeQuickRedirect, true, "9ed78b6272c70a8c1a144d5412a21abb");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().priority(priority);
    }

    /**
     * The long is boxed as a Long, so a value such as 1000000L keeps its full 64-bit range in the
     * argument array.
     */
    public static RequestOptions frameTimeMicrosOf(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, null, changeQuickRedirect, true, "6a85ad2d3ef226c4ff712bd92659d6da");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().frameTimeMicros(j);
    }

    /**
     * The Key goes to signature() on a new object. Equal keys still produce distinct
     * RequestOptions objects.
     */
    public static RequestOptions signatureOf(Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, "2fd61d256bd1ca48b464795bbb97fc12");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().signature(key);
    }

    /**
     * This takes one int, unlike overrideOf(int, int), and forwards it to overrideSize(), which
     * decides how that single value is used.
     */
    public static RequestOptions overrideSizeOf(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, "ffebd758ac8357cd1316b97bdd32307f");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().overrideSize(i2);
    }

    /**
     * The quality int reaches encodeQuality() as given; no range is enforced in this class.
     */
    public static RequestOptions encodeQualityOf(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, null, changeQuickRedirect, true, "2a46284502d54cd640db02809feb2ff9");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().encodeQuality(i2);
    }

    /**
     * Bitmap.CompressFormat is the Android enum; the chosen constant is forwarded unchanged to
     * encodeFormat().
     */
    public static RequestOptions encodeFormatOf(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, null, changeQuickRedirect, true, "2d287079ce1ed8f14d23bb61d50ae77a");
        return proxy != null ? (RequestOptions) proxy.result : new RequestOptions().encodeFormat(compressFormat);
    }

    /**
     * This preset follows the same build-once path, configured by noAnimationSetup() and then
     * fixed by lockClone().
     */
    public static RequestOptions noAnimationInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "4e570349172e4896e652d97c2ca4ebfd");
        if (proxy != null) {
            return (RequestOptions) proxy.result;
        }
        // A null cache triggers the build, and any later call that no patch answers skips straight
        // to the return.
        if (noAnimationCache == null) {
            noAnimationCache = new RequestOptions().noAnimationSetup().lockClone();
        }
        return noAnimationCache;
    }

    /**
     * The instance overrides follow one pattern. They call PatchProxy.proxy with this as the
     * receiver and false as the static flag. Without a patch, they call the base method, pass its
     * result to preCheckCast with RequestOptions.class, and cast it.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions sizeMultiplier(float f2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f2)}, this, changeQuickRedirect, false, "14dd71f2ec854b2826d21ba7d63b8a13");
        // The cast is needed because the base method's declared return is not this subclass;
        // preCheckCast runs on the value before the cast narrows it.
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.sizeMultiplier(f2), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions skipMemoryCache(boolean z) {
        // Same Byte encoding as the static factories: skipMemoryCache(false) passes Object[]{Byte
        // 0} to the hook.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f463f1ba2ceef6d1c48b992e43ce8d0a");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.skipMemoryCache(z), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions useAnimationPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "897e5349669e1c962faacf87797e0257");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.useAnimationPool(z), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions onlyRetrieveFromCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "aeb13cc4fb47f91a93399fbaa54d1ef2");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.onlyRetrieveFromCache(z), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The strategy is not wrapped; only Transformation and DownsampleStrategy arguments go through
     * wrapperContextForParams in this class.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, "c1381fb96088dc406ce2c8a723fa8cdc");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.diskCacheStrategy(diskCacheStrategy), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions decodeFormat(DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, "9ec564084229a9ffc1cbef9d0307297c");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.decodeFormat(decodeFormat), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The Drawable reaches super.placeholder() unchanged.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions placeholder(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "6ddcfc881bb0204bdad9c43c1ae91dfa");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.placeholder(drawable), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions placeholderResource(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "3cd76b0e8916c265b6e4daefc0c09852");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.placeholderResource(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This override has no static factory counterpart, so fallbacks can be set only on an existing
     * object.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions fallback(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "a702233ca04a0fb902a84926e22a2639");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.fallback(drawable), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This matches fallback(Drawable) but takes a resource id, boxed as an Integer for the hook.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions fallbackResource(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "7a80608e6bdb3736035a176921731eaf");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.fallbackResource(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions error(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "d6ed805d6226b4133f043705523d5742");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.error(drawable), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions errorResource(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "67defa28065fad78287a45ae213aa3e8");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.errorResource(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The Theme reaches the base class unchanged. Like fallback(), it has no static factory, so it
     * is reached only through an instance.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions applyTheme(Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, "4a67be09bcd263aa0ae1cb145b7adc32");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.applyTheme(theme), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions useUnlimitedSourceGeneratorsPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d36f739a8c067e5f6a6d9b45dec5f02");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.useUnlimitedSourceGeneratorsPool(z), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The width and height stay in their given order in both the hook array and the call to
     * super.override().
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions override(int i2, int i3) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, "7bb34328b414a76ec12f4e1f7e7e1638");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.override(i2, i3), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions timeout(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "31493488cedb813dbe7e3d43cd80cd65");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.timeout(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The strategy is wrapped before super.downsample() receives it. The result then goes through
     * preCheckCast, as with the other setters.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, "4acf3d042d578f81b2ea3227bbe28f25");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.downsample((DownsampleStrategy) ZeusTransformUtils.wrapperContextForParams(downsampleStrategy, DownsampleStrategy.class, "jaldalix.plugin.union")), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This returns Object to match Object.clone(). Without a patch, it takes the cloneOptions()
     * path, so both ways of copying build the result the same way.
     */
    @Override
    public Object clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ab0706f75657f8cb49b5955684bc4de");
        return proxy != null ? proxy.result : cloneOptions();
    }

    /**
     * This covariant variant is what clone() uses, so a change here changes both ways of copying.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions cloneOptions() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0ab0706f75657f8cb49b5955684bc4de");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.cloneOptions(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * T links the option and the value as in setOptionOf(). Both are forwarded unwrapped to
     * super.setOption().
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final <T> RequestOptions setOption(Option<T> option, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, t}, this, changeQuickRedirect, false, "47b21a193fc789548b9364521792c5f3");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.setOption(option, t), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The Class reaches super.resourceClass() as given.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions resourceClass(Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, "3c7a7fe6ab97ec87e8d7ea0ba86d37d4");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.resourceClass(cls), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, "276d878bc8a0b7896c480f55ae42fb33");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.encodeFormat(compressFormat), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions encodeQuality(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "65ac5dc9ec6a363c60b4b24def008baf");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.encodeQuality(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The long value is boxed as a Long for the hook and passed unchanged to the base class.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions frameTimeMicros(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "dd35a0fee61334965557df41093c7fb6");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.frameTimeMicros(j), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions priority(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, "6aaf135cd80e59037fc7367e915b872c");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.priority(priority), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This takes no arguments, so the hook gets an empty array; its result is narrowed like the
     * other fluent calls.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions cloneSkip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "38900020a782a08f823b527e08b45640");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.cloneSkip(), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions signature(Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "40c1436a8747058d665df0321609bef1");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.signature(key), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions overrideSize(int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i2)}, this, changeQuickRedirect, false, "24bc8bb5eb1d01303400a7b1a175a8bc");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.overrideSize(i2), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The *Clone and *Setup variants are both no-argument forwarders. centerCropInstance() uses
     * centerCropSetup(), while fitCenterInstance() and circleCropInstance() use fitCenterClone()
     * and circleCropClone().
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions centerCropClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e0390bb48561574a61d375a383933a95");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.centerCropClone(), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions fitCenterClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4fbaa9cb71c2cb61d8c19ec0ca9b1d4");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.fitCenterClone(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * circleCropInstance() calls this on a new object just before lockClone().
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions circleCropClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2641899152cf643923d420bf4282f4af");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.circleCropClone(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * centerCropInstance() uses this variant, not centerCropClone(), to configure its cached
     * preset.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions centerCropSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f2c9deafa0c5b2ea2ed8c14d37a1ff10");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.centerCropSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * noTransformInstance() calls this on a new object before lockClone() when it first fills
     * noTransformCache.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions noTransformSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2100ea181e2850141145d4c0498b479a");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.noTransformSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions dontAnimateSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "da6e8dfb68ece7e923a1bf15e4b26841");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.dontAnimateSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions autoCloneSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a3059eb95a0648c4b32b986d5d5ba56c");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.autoCloneSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions skipCacheSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "51f5ff511f072988744232f7d14e68c5");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.skipCacheSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * The Bitmap transformation is wrapped before super.transformOf() receives it, which is the
     * same treatment that transformOfBitmap() gives its argument.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions transformOf(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "789946f8d96631a8407726b81bd333e7");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.transformOf((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union")), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    @SafeVarargs
    public final RequestOptions transforms(Transformation<Bitmap>... transformationArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformationArr}, this, changeQuickRedirect, false, "ea2f791aae7f690f45f4e7b52fc1b7c6");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.transforms(transformationArr), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "0728e8f23a275bb07cae018969b0b8ab");
        // The argument is wrapped before super.optionalTransform() sees it, the same way as in
        // transformOf().
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.optionalTransform((Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union")), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * Only the Transformation is wrapped; the Class argument keeps its identity, so the base class
     * still sees the exact Class that was passed in.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final <T> RequestOptions optionalTransformFor(Class<T> cls, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, "d968fabf28c810cc1ace2a4fc469f22c");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.optionalTransformFor(cls, (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union")), RequestOptions.class, "jaldalix.plugin.union");
    }

    @Override // jaldalix.optional.union.BaseRequestOptions
    public final <T> RequestOptions transformFor(Class<T> cls, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, "55d0483a8b77acbd28da15437f5c0ad4");
        // Same argument handling as optionalTransformFor(): the Class is passed as is and the Transformation
        // is wrapped.
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.transformFor(cls, (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union")), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This configures the object that noAnimationInstance() caches.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions noAnimationSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1b7348c3108a1152b7851843ba94d601");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.noAnimationSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * Like the other no-argument setup methods, it forwards to the base class and narrows the
     * result.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions onlyCacheSetup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8dbf99a585a2281257c4d7abcc44821b");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.onlyCacheSetup(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This accepts options built with any self type, so a RequestOptions can take settings from
     * another BaseRequestOptions subtype. The argument is passed to super.apply() unwrapped, and
     * the result is narrowed back to RequestOptions.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, "fe5adeec2ca1859a585e08cb1748af92");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.apply(baseRequestOptions), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * This takes no arguments, so the hook receives an empty array before the base call.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions priorityClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7d30feca0ce9801f96a2a040c1d3b866");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.priorityClone(), RequestOptions.class, "jaldalix.plugin.union");
    }

    /**
     * Every *Instance factory calls this last, so each cached preset is the object this method
     * returns.
     */
    @Override // jaldalix.optional.union.BaseRequestOptions
    public final RequestOptions lockClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "997691ee991243fbf8c05f5286a8b7c3");
        return proxy != null ? (RequestOptions) proxy.result : (RequestOptions) ZeusTransformUtils.preCheckCast(super.lockClone(), RequestOptions.class, "jaldalix.plugin.union");
    }
}
