/*
 * Builds an image load request as a fluent chain: each option setter stores an updated
 * RequestOptions in the inherited requestOptions field and returns this builder, while each
 * source, listener, thumbnail and clone method hands off to a BaseRequestBuilder method. Every
 * method except loadUrl and the two constructors first calls PatchProxy.proxy with its boxed
 * arguments, this, the shared static changeQuickRedirect, false and an identifier string; a
 * non-null PatchProxyResult makes the method return its result and skip the body. The *Base and
 * *Untyped overrides forward to the generically typed methods, which call back into super.*Base,
 * so calls made by the base class and calls made by users both pass through the same typed method.
 * Listeners, transformations, the downsample strategy and the Context go through
 * ZeusTransformUtils.wrapperContextForParams before use, and every super result goes through
 * ZeusTransformUtils.preCheckCast and then a plain cast to ImageRequestBuilder.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.File;
import java.net.URL;

/**
 * TranscodeType appears only in return types and in the listener, transition, thumbnail and error
 * parameters; asFile is the only method here that fixes it, to File. Both clone and cloneBase end
 * in cloneSelf, which gets its copy from super.cloneBase rather than from Object.clone.
 */
public class ImageRequestBuilder<TranscodeType> extends BaseRequestBuilder implements Cloneable {
    /**
     * Shared by every instance, since it is static; each PatchProxy.proxy call in the class passes
     * this one field, so a value set here applies to all builders at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lets base-class code reach the typed thumbnail(float). Trace: a call to thumbnailBase(0.5f)
     * goes to thumbnail(0.5f), which calls super.thumbnailBase(0.5f), reaching
     * BaseRequestBuilder's own version; if thumbnail called this.thumbnailBase instead, the two
     * would call each other until the stack overflowed. It passes the same identifier string and
     * argument array as thumbnail(float), so a non-null proxy result here is returned before
     * thumbnail is ever reached.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder thumbnailBase(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "46867a664ce47ef3e087d3a81fc9df33");
        return proxy != null ? (BaseRequestBuilder) proxy.result : thumbnail(f);
    }

    /**
     * Forwards to transition, which in turn calls super.transitionBase; the parameter here is a
     * raw TransitionOptions, so the generic bound on transition is not checked on this path.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder transitionBase(TransitionOptions transitionOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, "e28b8b36b747a5e168caf9dc7ff421a7");
        return proxy != null ? (BaseRequestBuilder) proxy.result : transition(transitionOptions);
    }

    /**
     * Routes a single thumbnail builder through thumbnail, which delegates to super.thumbnailBase;
     * it passes the same identifier string as thumbnail(BaseRequestBuilder).
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder thumbnailBase(BaseRequestBuilder baseRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilder}, this, changeQuickRedirect, false, "c16dd861fd80871bf260ce430e350527");
        return proxy != null ? (BaseRequestBuilder) proxy.result : thumbnail(baseRequestBuilder);
    }

    /**
     * Forwards to apply, which calls super.applyBase and casts the result; asFile relies on this
     * path when it applies downloadOnlyOptions to the new builder.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder applyBase(BaseRequestOptions baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, "5440d98d8e34a2eb7e2b2e27c05168ee");
        return proxy != null ? (BaseRequestBuilder) proxy.result : apply(baseRequestOptions);
    }

    /**
     * The listener is wrapped here and then wrapped again inside listener before
     * super.listenerBase, so on this path wrapperContextForParams runs twice on the same object.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder listenerBase(RequestListener requestListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, "4d63a1bc8e51c0f8dc894520d46d8a7a");
        return proxy != null ? (BaseRequestBuilder) proxy.result : listener((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.union"));
    }

    /**
     * Passes the whole array, not its elements, to both the proxy and thumbnails; an empty array
     * reaches super.thumbnailsBase unchanged.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder thumbnailsBase(BaseRequestBuilder[] baseRequestBuilderArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilderArr}, this, changeQuickRedirect, false, "d9fa83f60828e6f9a6b2f468e3a3a0ea");
        return proxy != null ? (BaseRequestBuilder) proxy.result : thumbnails(baseRequestBuilderArr);
    }

    /**
     * Returns loadBitmap's builder typed as Object; it shares loadBitmap's identifier string, so a
     * proxy result here replaces the whole call.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadBitmapUntyped(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "ded1152df464ad388a71340f46c2a50f");
        return proxy != null ? (Object) proxy.result : loadBitmap(bitmap);
    }

    /**
     * Returns loadDrawable's builder as Object, using loadDrawable's identifier string.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadDrawableUntyped(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "6e169ef80d2fb1579af5a21db59f0863");
        return proxy != null ? (Object) proxy.result : loadDrawable(drawable);
    }

    /**
     * Returns loadUri's builder as Object, using loadUri's identifier string.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadUriUntyped(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "a6d82617856eb2f0040153430283525c");
        return proxy != null ? (Object) proxy.result : loadUri(uri);
    }

    /**
     * Returns loadFile's builder as Object, using loadFile's identifier string.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadFileUntyped(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "7cb9662e7430e9ce40c11290280d6c30");
        return proxy != null ? (Object) proxy.result : loadFile(file);
    }

    /**
     * The Integer is passed as-is, with no unboxing, so a null num reaches loadInteger and
     * super.loadIntegerBase unchanged.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadIntegerUntyped(Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, "3e4fba25e4e20fb03a81ef5ab6ddebf1");
        return proxy != null ? (Object) proxy.result : loadInteger(num);
    }

    /**
     * Returns loadAny's builder as Object; any object type is accepted and passed to
     * super.loadAnyBase without a check here.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadAnyUntyped(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "993bb9207e95ec215d9314af49dfbd80");
        return proxy != null ? (Object) proxy.result : loadAny(obj);
    }

    /**
     * Returns loadString's builder as Object, using loadString's identifier string.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadStringUntyped(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "d92670db581b8214e0c70a5bdda8d254");
        return proxy != null ? (Object) proxy.result : loadString(str);
    }

    /**
     * Still runs a proxy check before loadUrl, although loadUrl itself has none, so this entry
     * point can be intercepted while a direct loadUrl call cannot.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    @Deprecated
    public Object loadUrlUntyped(URL url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "21eeb9599cbf5cd27b4b699b767ad663");
        return proxy != null ? (Object) proxy.result : loadUrl(url);
    }

    /**
     * Returns loadBytes's builder as Object; the array passes by reference to both the proxy and
     * loadBytes.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object loadBytesUntyped(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, "ae8291791534d0d3a93c085117f3fc74");
        return proxy != null ? (Object) proxy.result : loadBytes(bArr);
    }

    /**
     * Shares its identifier string with clone and cloneSelf; all three end in super.cloneBase when
     * the proxy returns null.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder cloneBase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7953b21421ed68f293ea5d397aa60c5a");
        return proxy != null ? (BaseRequestBuilder) proxy.result : cloneSelf();
    }

    /**
     * Same identifier string as loadBitmapUntyped; only the declared return type differs.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadBitmapBase(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "ded1152df464ad388a71340f46c2a50f");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadBitmap(bitmap);
    }

    /**
     * Forwards to loadDrawable, which calls super.loadDrawableBase; returns the builder typed as
     * BaseRequestBuilder.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadDrawableBase(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "6e169ef80d2fb1579af5a21db59f0863");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadDrawable(drawable);
    }

    /**
     * Forwards to loadUri, which calls super.loadUriBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadUriBase(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "a6d82617856eb2f0040153430283525c");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadUri(uri);
    }

    /**
     * Forwards the fallback builder to error, which hands it to super.errorBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder errorBase(BaseRequestBuilder baseRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilder}, this, changeQuickRedirect, false, "8c76346d79213e4f44f25f4c3aaba1c3");
        return proxy != null ? (BaseRequestBuilder) proxy.result : error(baseRequestBuilder);
    }

    /**
     * As with listenerBase, the listener is wrapped here and again in addListener, so it passes
     * through wrapperContextForParams twice before super.addListenerBase sees it.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder addListenerBase(RequestListener requestListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, "83ea0a047893112892d262e15e9e2790");
        return proxy != null ? (BaseRequestBuilder) proxy.result : addListener((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.union"));
    }

    /**
     * Forwards to loadFile, which calls super.loadFileBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadFileBase(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "7cb9662e7430e9ce40c11290280d6c30");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadFile(file);
    }

    /**
     * Forwards to loadInteger, which calls super.loadIntegerBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadIntegerBase(Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, "3e4fba25e4e20fb03a81ef5ab6ddebf1");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadInteger(num);
    }

    /**
     * Forwards to loadAny, which calls super.loadAnyBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadAnyBase(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "993bb9207e95ec215d9314af49dfbd80");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadAny(obj);
    }

    /**
     * Forwards to loadString, which calls super.loadStringBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadStringBase(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "d92670db581b8214e0c70a5bdda8d254");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadString(str);
    }

    /**
     * Forwards to loadUrl, which has no proxy step, so the check made here is the only one on this
     * path.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    @Deprecated
    public BaseRequestBuilder loadUrlBase(URL url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "21eeb9599cbf5cd27b4b699b767ad663");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadUrl(url);
    }

    /**
     * Forwards to loadBytes, which calls super.loadBytesBase.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder loadBytesBase(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, "ae8291791534d0d3a93c085117f3fc74");
        return proxy != null ? (BaseRequestBuilder) proxy.result : loadBytes(bArr);
    }

    /**
     * Makes clone() on a builder give a copy built by super.cloneBase through cloneSelf; callers
     * must cast the Object result.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public Object clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7953b21421ed68f293ea5d397aa60c5a");
        return proxy != null ? (Object) proxy.result : cloneSelf();
    }

    /**
     * Forwards to asFile; the result's TranscodeType is File, whatever type this builder carries.
     */
    @Override // jaldalix.optional.union.BaseRequestBuilder
    public BaseRequestBuilder asFileBase() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "64889e8dc0098ba4dd26613690c0a5e5");
        return proxy != null ? (BaseRequestBuilder) proxy.result : asFile();
    }

    /**
     * Package-private; asFile uses it to build a File-typed builder, passing this builder as the
     * second argument.
     */
    ImageRequestBuilder(Class cls, BaseRequestBuilder baseRequestBuilder) {
        super(cls, baseRequestBuilder);
    }

    /**
     * The Context is passed through wrapperContextForParams before reaching the super constructor,
     * so BaseRequestBuilder gets the wrapped object rather than the one the caller passed.
     */
    ImageRequestBuilder(Glide glide, BaseRequestManager baseRequestManager, Class cls, Context context) {
        super(glide, baseRequestManager, cls, (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
    }

    /**
     * Builds a new builder for File.class from this one, then applies the inherited
     * downloadOnlyOptions to it through apply; the new builder is returned and this one is left as
     * the source argument.
     */
    public ImageRequestBuilder<File> asFile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "64889e8dc0098ba4dd26613690c0a5e5");
        return proxy != null ? (ImageRequestBuilder) proxy.result : new ImageRequestBuilder(File.class, this).apply(downloadOnlyOptions);
    }

    /**
     * Proxy arguments are boxed, so sizeMultiplier(0.5f) puts new Float(0.5f) in the array.
     */
    public ImageRequestBuilder<TranscodeType> sizeMultiplier(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "63ad78d8c76334ac76acf57587e2496f");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        // getMutableOptions is called once for the type check and again for the cast. If the
        // result counts as a RequestOptions, sizeMultiplier is set on it; otherwise a new
        // RequestOptions is given the current requestOptions through apply and the value is set on
        // that. In both cases the setter's return value, not the object it was called on, becomes
        // requestOptions.
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).sizeMultiplier(f) : new RequestOptions().apply(this.requestOptions).sizeMultiplier(f);
        return this;
    }

    /**
     * A boolean is boxed as a Byte for the proxy: skipMemoryCache(true) passes Byte 1 and false
     * passes Byte 0.
     */
    public ImageRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "adf62de090af1214518688cefbd37d28");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).skipMemoryCache(z) : new RequestOptions().apply(this.requestOptions).skipMemoryCache(z);
        return this;
    }

    /**
     * Same two-branch update as sizeMultiplier, calling onlyRetrieveFromCache on the options; the
     * flag goes to the proxy as a Byte 1 or 0.
     */
    public ImageRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "8eee5404b8b058a1e9a0bbca61007e38");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).onlyRetrieveFromCache(z) : new RequestOptions().apply(this.requestOptions).onlyRetrieveFromCache(z);
        return this;
    }

    /**
     * Sets the dontTransition flag on the options through the same two-branch update; this changes
     * only requestOptions, while transition options set through transition go to
     * super.transitionBase.
     */
    public ImageRequestBuilder<TranscodeType> dontTransition(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9ad447d463c9f833ee8df7b8b36cf109");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).dontTransition(z) : new RequestOptions().apply(this.requestOptions).dontTransition(z);
        return this;
    }

    /**
     * Passes the strategy straight to RequestOptions.diskCacheStrategy without wrapping it, unlike
     * the DownsampleStrategy in options.
     */
    public ImageRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, this, changeQuickRedirect, false, "42277858e5656a03dfa593d4a800d0be");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).diskCacheStrategy(diskCacheStrategy) : new RequestOptions().apply(this.requestOptions).diskCacheStrategy(diskCacheStrategy);
        return this;
    }

    /**
     * Stores the decode format through the same two-branch update; the argument is not wrapped or
     * checked here.
     */
    public ImageRequestBuilder<TranscodeType> decodeFormat(DecodeFormat decodeFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{decodeFormat}, this, changeQuickRedirect, false, "ed028ad9ea6a607a32cb0c9ea423c3fb");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).decodeFormat(decodeFormat) : new RequestOptions().apply(this.requestOptions).decodeFormat(decodeFormat);
        return this;
    }

    /**
     * Sets a placeholder Drawable; placeholderResId writes a resource id through a separate
     * RequestOptions method, placeholderResource.
     */
    public ImageRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "b635774fd908c5768ee5157132b7beb4");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).placeholder(drawable) : new RequestOptions().apply(this.requestOptions).placeholder(drawable);
        return this;
    }

    /**
     * Calls RequestOptions.overrideSize with one value, so overrideSquare(300) passes new
     * Integer(300) to the proxy and then sets overrideSize(300); the two-argument form calls
     * override instead.
     */
    public ImageRequestBuilder<TranscodeType> overrideSquare(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "b53effa20a41e6c64d9eac6333c4ecdb");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).overrideSize(i) : new RequestOptions().apply(this.requestOptions).overrideSize(i);
        return this;
    }

    /**
     * Calls RequestOptions.error(drawable); this differs from error(BaseRequestBuilder), which
     * sets a fallback request through super.errorBase rather than changing requestOptions.
     */
    public ImageRequestBuilder<TranscodeType> errorDrawable(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "94f5a9078063f50a01556d0529562377");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).error(drawable) : new RequestOptions().apply(this.requestOptions).error(drawable);
        return this;
    }

    /**
     * Stores a placeholder resource id through placeholderResource; the int is boxed as new
     * Integer for the proxy.
     */
    public ImageRequestBuilder<TranscodeType> placeholderResId(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "ede6ea807797d6d585f23b77b42de730");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).placeholderResource(i) : new RequestOptions().apply(this.requestOptions).placeholderResource(i);
        return this;
    }

    /**
     * Sets a fallback Drawable; fallbackResId sets a resource id through fallbackResource instead.
     */
    public ImageRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "291f695ef5d966da2de4d5f4a01291cc");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).fallback(drawable) : new RequestOptions().apply(this.requestOptions).fallback(drawable);
        return this;
    }

    /**
     * Stores an error resource id through errorResource; errorDrawable sets a Drawable through
     * error instead.
     */
    public ImageRequestBuilder<TranscodeType> errorResId(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "301d83a72942684d5a5e786db576e323");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).errorResource(i) : new RequestOptions().apply(this.requestOptions).errorResource(i);
        return this;
    }

    /**
     * Calls applyTheme on the options; the Theme is passed without wrapping.
     */
    public ImageRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, "7fc7dc4e6f53e216d8626843cbc39843");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).applyTheme(theme) : new RequestOptions().apply(this.requestOptions).applyTheme(theme);
        return this;
    }

    /**
     * Same flag pattern as skipMemoryCache: the boolean becomes Byte 1 or 0 for the proxy and is
     * then set through useAnimationPool.
     */
    public ImageRequestBuilder<TranscodeType> useAnimationPool(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "74cdef832c40d57b079817fb485dc65e");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).useAnimationPool(z) : new RequestOptions().apply(this.requestOptions).useAnimationPool(z);
        return this;
    }

    /**
     * Both sizes are boxed in order, so overrideSize(200, 100) sends new Integer(200) then new
     * Integer(100) to the proxy and then calls override(200, 100).
     */
    public ImageRequestBuilder<TranscodeType> overrideSize(int i, int i2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, this, changeQuickRedirect, false, "7aed89df409c869e228ac7a2f95751d8");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).override(i, i2) : new RequestOptions().apply(this.requestOptions).override(i, i2);
        return this;
    }

    /**
     * Stores a fallback resource id through fallbackResource; the int is boxed as new Integer for
     * the proxy.
     */
    public ImageRequestBuilder<TranscodeType> fallbackResId(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "c7c0455af411894eef740bcb43a074ba");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).fallbackResource(i) : new RequestOptions().apply(this.requestOptions).fallbackResource(i);
        return this;
    }

    /**
     * Despite its name, only the downsample strategy is set, through RequestOptions.downsample.
     */
    public ImageRequestBuilder<TranscodeType> options(DownsampleStrategy downsampleStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{downsampleStrategy}, this, changeQuickRedirect, false, "ece82e3879f0ba67d70d04aa49843296");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        // The strategy is wrapped once before the branch, so both branches pass the same wrapped
        // object to downsample.
        DownsampleStrategy downsampleStrategy2 = (DownsampleStrategy) ZeusTransformUtils.wrapperContextForParams(downsampleStrategy, DownsampleStrategy.class, "jaldalix.plugin.union");
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).downsample(downsampleStrategy2) : new RequestOptions().apply(this.requestOptions).downsample(downsampleStrategy2);
        return this;
    }

    /**
     * Both the option and its value go to the proxy in that order; the value is handed to
     * setOption unwrapped and unchecked.
     */
    public <T> ImageRequestBuilder<TranscodeType> setOption(Option<T> option, T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, t}, this, changeQuickRedirect, false, "5ce4c95de5dd5ca2f233797c11b98bd3");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).setOption(option, t) : new RequestOptions().apply(this.requestOptions).setOption(option, t);
        return this;
    }

    /**
     * Calls resourceClass on the options with the Class as given; a null is passed on unchanged.
     */
    public ImageRequestBuilder<TranscodeType> resourceClass(Class<?> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls}, this, changeQuickRedirect, false, "edadce60ecd1835066334078a2f34a3a");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).resourceClass(cls) : new RequestOptions().apply(this.requestOptions).resourceClass(cls);
        return this;
    }

    /**
     * Stores the compress format through RequestOptions.encodeFormat.
     */
    public ImageRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat compressFormat) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{compressFormat}, this, changeQuickRedirect, false, "18f3f24f1258c6de674b06409af3c0ec");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).encodeFormat(compressFormat) : new RequestOptions().apply(this.requestOptions).encodeFormat(compressFormat);
        return this;
    }

    /**
     * The count is boxed as new Integer and then set through RequestOptions.retryCount without a
     * range check here.
     */
    public ImageRequestBuilder<TranscodeType> retryCount(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "2714f4c3dc0a0d825cec379bf2d9a56c");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).retryCount(i) : new RequestOptions().apply(this.requestOptions).retryCount(i);
        return this;
    }

    /**
     * The long is boxed as new Long for the proxy and stored through frameTimeMicros, so the value
     * must already be in microseconds.
     */
    public ImageRequestBuilder<TranscodeType> frame(long j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(j)}, this, changeQuickRedirect, false, "39239b1ce50ec7518e47e06627a6e5e3");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).frameTimeMicros(j) : new RequestOptions().apply(this.requestOptions).frameTimeMicros(j);
        return this;
    }

    /**
     * Passes the Priority to RequestOptions.priority through the same two-branch update.
     */
    public ImageRequestBuilder<TranscodeType> priority(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, "6ad7473c5d643cbf8173ec5c0d0947ec");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).priority(priority) : new RequestOptions().apply(this.requestOptions).priority(priority);
        return this;
    }

    /**
     * Calls centerCropSetup on the options, the same call optionalCenterCrop makes.
     */
    public ImageRequestBuilder<TranscodeType> centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "aaa636bec2d82c36abf9cbdbbf560e41");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).centerCropSetup() : new RequestOptions().apply(this.requestOptions).centerCropSetup();
        return this;
    }

    /**
     * Stores the Key through RequestOptions.signature; it is passed without wrapping.
     */
    public ImageRequestBuilder<TranscodeType> signature(Key key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "9d008f56d0698700dacfaf2e51df017e");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).signature(key) : new RequestOptions().apply(this.requestOptions).signature(key);
        return this;
    }

    /**
     * Stores the value through RequestOptions.timeout, so timeoutMs(5000) calls timeout(5000).
     */
    public ImageRequestBuilder<TranscodeType> timeoutMs(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "32bcbfd93b6ed7bdb7a0f24b11a12854");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).timeout(i) : new RequestOptions().apply(this.requestOptions).timeout(i);
        return this;
    }

    /**
     * Calls centerInside on the options, the same call optionalCenterInside makes.
     */
    public ImageRequestBuilder<TranscodeType> centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5a5ebaf0849be59d3978d6944012db47");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).centerInside() : new RequestOptions().apply(this.requestOptions).centerInside();
        return this;
    }

    /**
     * Calls fitCenterClone on the options, the same call optionalFitCenter makes.
     */
    public ImageRequestBuilder<TranscodeType> fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3d105a6ba40b96f63e766a7c7ad6880e");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).fitCenterClone() : new RequestOptions().apply(this.requestOptions).fitCenterClone();
        return this;
    }

    /**
     * Calls circleCropClone on the options, the same call optionalCircleCrop makes.
     */
    public ImageRequestBuilder<TranscodeType> circleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3f1eab8fb01dd91397b50fbd9052074e");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).circleCropClone() : new RequestOptions().apply(this.requestOptions).circleCropClone();
        return this;
    }

    /**
     * Makes the same centerCropSetup call as centerCrop, so both methods give the same options
     * change and differ only in their proxy identifier string.
     */
    public ImageRequestBuilder<TranscodeType> optionalCenterCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b16db623105f269f0c7314de89525375");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).centerCropSetup() : new RequestOptions().apply(this.requestOptions).centerCropSetup();
        return this;
    }

    /**
     * Makes the same centerInside call as centerInside and differs from it only in the proxy
     * identifier string.
     */
    public ImageRequestBuilder<TranscodeType> optionalCenterInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b6c51e971fb3e906e68b3d12161b7a51");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).centerInside() : new RequestOptions().apply(this.requestOptions).centerInside();
        return this;
    }

    /**
     * Makes the same fitCenterClone call as fitCenter and differs from it only in the proxy
     * identifier string.
     */
    public ImageRequestBuilder<TranscodeType> optionalFitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f2c71c7e812175fdd2b7f5cdd8550fa4");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).fitCenterClone() : new RequestOptions().apply(this.requestOptions).fitCenterClone();
        return this;
    }

    /**
     * Makes the same circleCropClone call as circleCrop and differs from it only in the proxy
     * identifier string.
     */
    public ImageRequestBuilder<TranscodeType> optionalCircleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e9e70ba7d88817600bf3233dd0b6c84");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).circleCropClone() : new RequestOptions().apply(this.requestOptions).circleCropClone();
        return this;
    }

    /**
     * Calls noTransformSetup on the options; this is separate from the dontTransition flag.
     */
    public ImageRequestBuilder<TranscodeType> dontTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "575765c19cea1eb065b21243cf3d5eae");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).noTransformSetup() : new RequestOptions().apply(this.requestOptions).noTransformSetup();
        return this;
    }

    /**
     * The Bitmap transformation is wrapped before use and set through transformOf.
     */
    public ImageRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "fba3902af2e1c2484bec1e8ded4b7166");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        // Wrapped once before the branch so both branches get the same wrapped object; the generic
        // type is dropped by the raw Transformation cast.
        Transformation transformation2 = (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union");
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).transformOf(transformation2) : new RequestOptions().apply(this.requestOptions).transformOf(transformation2);
        return this;
    }

    /**
     * Unlike transform, the varargs array passes to RequestOptions.transforms without wrapping its
     * elements.
     */
    public ImageRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformationArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformationArr}, this, changeQuickRedirect, false, "40fb909d08f76030678e0b0e99611550");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).transforms(transformationArr) : new RequestOptions().apply(this.requestOptions).transforms(transformationArr);
        return this;
    }

    /**
     * Wraps the transformation like transform, then sets it through optionalTransform on the
     * options.
     */
    public ImageRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "7ec619ed3fd8077c808021894f4e46c3");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        Transformation transformation2 = (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union");
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).optionalTransform(transformation2) : new RequestOptions().apply(this.requestOptions).optionalTransform(transformation2);
        return this;
    }

    /**
     * Only the transformation is wrapped; the Class is passed as given, and the two go to
     * transformFor in that order.
     */
    public <T> ImageRequestBuilder<TranscodeType> transformFor(Class<T> cls, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, "ec7bc3e23ef61137609a41665c85e3f8");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        Transformation transformation2 = (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union");
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).transformFor(cls, transformation2) : new RequestOptions().apply(this.requestOptions).transformFor(cls, transformation2);
        return this;
    }

    /**
     * Same wrapping as transformFor, then sets the pair through optionalTransformFor.
     */
    public <T> ImageRequestBuilder<TranscodeType> optionalTransformFor(Class<T> cls, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{cls, transformation}, this, changeQuickRedirect, false, "d18119b4132de419dad8c9393f831c06");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        Transformation transformation2 = (Transformation) ZeusTransformUtils.wrapperContextForParams(transformation, Transformation.class, "jaldalix.plugin.union");
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).optionalTransformFor(cls, transformation2) : new RequestOptions().apply(this.requestOptions).optionalTransformFor(cls, transformation2);
        return this;
    }

    /**
     * Calls noAnimationSetup on the options; dontTransition sets a separate flag.
     */
    public ImageRequestBuilder<TranscodeType> dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a4f6a8a83071af921d309d5efdcd91bc");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).noAnimationSetup() : new RequestOptions().apply(this.requestOptions).noAnimationSetup();
        return this;
    }

    /**
     * Calls disallowHardwareConfig on the options and takes no arguments, so the proxy gets an
     * empty array.
     */
    public ImageRequestBuilder<TranscodeType> disallowHardwareConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fa187d7ba0d1bb5741eaf17ae41c6c55");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        this.requestOptions = ZeusTransformUtils.instanceOf(getMutableOptions(), RequestOptions.class) ? ((RequestOptions) ZeusTransformUtils.preCheckCast(getMutableOptions(), RequestOptions.class, "jaldalix.plugin.union")).disallowHardwareConfig() : new RequestOptions().apply(this.requestOptions).disallowHardwareConfig();
        return this;
    }

    /**
     * Unlike the option setters, this does not touch requestOptions directly;
     * BaseRequestBuilder.applyBase does the merging.
     */
    public ImageRequestBuilder<TranscodeType> apply(BaseRequestOptions baseRequestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestOptions}, this, changeQuickRedirect, false, "5440d98d8e34a2eb7e2b2e27c05168ee");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        // super.applyBase must return an ImageRequestBuilder, or the plain cast throws
        // ClassCastException.
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.applyBase(baseRequestOptions), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * The bound TransitionOptions<?, ? super TranscodeType> only applies to direct calls;
     * transitionBase reaches here with a raw type.
     */
    public ImageRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false, "e28b8b36b747a5e168caf9dc7ff421a7");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.transitionBase(transitionOptions), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Wraps the listener, then hands it to super.listenerBase; calls that come in through
     * listenerBase have already been wrapped once.
     */
    public ImageRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, "4d63a1bc8e51c0f8dc894520d46d8a7a");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        // The super result passes through preCheckCast and then a plain cast, so a
        // non-ImageRequestBuilder result throws ClassCastException.
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.listenerBase((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.union")), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Same wrapping and cast as listener, but goes to super.addListenerBase.
     */
    public ImageRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, "83ea0a047893112892d262e15e9e2790");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.addListenerBase((RequestListener) ZeusTransformUtils.wrapperContextForParams(requestListener, RequestListener.class, "jaldalix.plugin.union")), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Passes the thumbnail builder unwrapped to super.thumbnailBase; thumbnailBase forwards raw
     * builders here, so the generic type is not checked on that path.
     */
    public ImageRequestBuilder<TranscodeType> thumbnail(BaseRequestBuilder<TranscodeType> baseRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilder}, this, changeQuickRedirect, false, "c16dd861fd80871bf260ce430e350527");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.thumbnailBase(baseRequestBuilder), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Sets a fallback request through super.errorBase; errorDrawable and errorResId change
     * requestOptions instead.
     */
    public ImageRequestBuilder<TranscodeType> error(BaseRequestBuilder<TranscodeType> baseRequestBuilder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilder}, this, changeQuickRedirect, false, "8c76346d79213e4f44f25f4c3aaba1c3");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.errorBase(baseRequestBuilder), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    @SafeVarargs
    public final ImageRequestBuilder<TranscodeType> thumbnails(BaseRequestBuilder<TranscodeType>... baseRequestBuilderArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseRequestBuilderArr}, this, changeQuickRedirect, false, "d9fa83f60828e6f9a6b2f468e3a3a0ea");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.thumbnailsBase(baseRequestBuilderArr), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Sends the boxed multiplier to the proxy, then passes the float unchanged to
     * super.thumbnailBase; no range check is done here.
     */
    public ImageRequestBuilder<TranscodeType> thumbnail(float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(f)}, this, changeQuickRedirect, false, "46867a664ce47ef3e087d3a81fc9df33");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.thumbnailBase(f), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Accepts any Object as the source and leaves type handling to super.loadAnyBase.
     */
    public ImageRequestBuilder<TranscodeType> loadAny(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "993bb9207e95ec215d9314af49dfbd80");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadAnyBase(obj), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the Bitmap to super.loadBitmapBase and casts the result back to this class.
     */
    public ImageRequestBuilder<TranscodeType> loadBitmap(Bitmap bitmap) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "ded1152df464ad388a71340f46c2a50f");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadBitmapBase(bitmap), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the Drawable to super.loadDrawableBase and casts the result back.
     */
    public ImageRequestBuilder<TranscodeType> loadDrawable(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "6e169ef80d2fb1579af5a21db59f0863");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadDrawableBase(drawable), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the String to super.loadStringBase; it is not parsed or checked here.
     */
    public ImageRequestBuilder<TranscodeType> loadString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, "d92670db581b8214e0c70a5bdda8d254");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadStringBase(str), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the Uri to super.loadUriBase and casts the result back.
     */
    public ImageRequestBuilder<TranscodeType> loadUri(Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "a6d82617856eb2f0040153430283525c");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadUriBase(uri), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the File to super.loadFileBase; whether the file exists is not checked here.
     */
    public ImageRequestBuilder<TranscodeType> loadFile(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "7cb9662e7430e9ce40c11290280d6c30");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadFileBase(file), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the Integer to super.loadIntegerBase; a null num is passed on as-is.
     */
    public ImageRequestBuilder<TranscodeType> loadInteger(Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, "3e4fba25e4e20fb03a81ef5ab6ddebf1");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadIntegerBase(num), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * The only method with a body that has no PatchProxy check, so only loadUrlBase and
     * loadUrlUntyped, which check before calling here, can be intercepted.
     */
    @Deprecated
    public ImageRequestBuilder<TranscodeType> loadUrl(URL url) {
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadUrlBase(url), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Hands the array to super.loadBytesBase by reference; an empty array is passed on unchanged.
     */
    public ImageRequestBuilder<TranscodeType> loadBytes(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, this, changeQuickRedirect, false, "ae8291791534d0d3a93c085117f3fc74");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.loadBytesBase(bArr), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Shares its identifier string with clone and cloneBase; when the proxy returns null, the copy
     * comes from super.cloneBase and is cast back to ImageRequestBuilder.
     */
    public ImageRequestBuilder<TranscodeType> cloneSelf() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7953b21421ed68f293ea5d397aa60c5a");
        if (proxy != null) {
            return (ImageRequestBuilder) proxy.result;
        }
        return (ImageRequestBuilder) ZeusTransformUtils.preCheckCast(super.cloneBase(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }
}
