/*
 * Adapts the base request manager so that each call that starts a request hands back an
 * ImageRequestBuilder, and each call that applies options hands back this ImageRequestManager.
 * Most public methods come in pairs. An override with the base signature returns
 * BaseRequestBuilder, BaseRequestManager or Object and only forwards to a typed twin. That twin
 * calls the matching super method and passes the result through ZeusTransformUtils.preCheckCast
 * with the tag "jaldalix.plugin.union" before the cast. Every method but the constructor and
 * loadUrlRequest first calls PatchProxy.proxy with the shared static changeQuickRedirect and a key
 * string. A non-null answer from that call replaces the rest of the body.
 */
package jaldalix.optional.union;

import android.content.Context;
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
 * Inherits the glide and context fields from BaseRequestManager. asResourceType reads both
 * directly when it builds a builder without calling super.
 */
public class ImageRequestManager extends BaseRequestManager {
    /**
     * Passed into every PatchProxy.proxy call below and shared by all instances, since it is
     * static. Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lifecycle, tree node and context each pass through the plugin wrapper tagged
     * "jaldalix.plugin.union" before the base constructor gets them. glide goes through as given.
     */
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // The wrapping happens inside the super(...) argument list because Java allows no
        // statement before the super call in a constructor. Each cast restores the parameter type
        // that the base constructor's signature needs.
        super(glide, (Lifecycle) ZeusTransformUtils.wrapperContextForParams(lifecycle, Lifecycle.class, "jaldalix.plugin.union"),
                (RequestManagerTreeNode) ZeusTransformUtils.wrapperContextForParams(treeNode, RequestManagerTreeNode.class, "jaldalix.plugin.union"),
                (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
    }

    /**
     * Base-typed entry point for callers holding a BaseRequestManager. Without a proxy answer, it
     * returns exactly what asResourceType builds.
     */
    @Override
    public BaseRequestBuilder as(Class resourceClass) {
        // A non-null PatchProxyResult means the proxy answers the call: its result field becomes
        // the return value and nothing below runs. This same guard opens almost every method in
        // the class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "a2bed49e639c1a1657a05ce523155e09");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        // A raw Class reaches the generic asResourceType here, so the builder's type argument is
        // an unchecked conversion.
        return asResourceType(resourceClass);
    }

    /**
     * Builds the builder itself instead of asking the base class, so no preCheckCast is involved.
     * Each call creates a new builder for the given resource class.
     */
    public <ResourceType> ImageRequestBuilder<ResourceType> asResourceType(
            Class<ResourceType> resourceClass) {
        // Uses the same key string and argument array as as(Class). Every base-typed override
        // below shares its key string with its typed twin in the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "a2bed49e639c1a1657a05ce523155e09");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        // Passes this manager together with the base-class glide and context fields.
        return new ImageRequestBuilder<>(glide, this, resourceClass, this.context);
    }

    /**
     * Keeps the base return type for callers of BaseRequestManager. The object returned comes from
     * applyDefaultImageOptions.
     */
    @Override
    public BaseRequestManager applyDefaultOptions(BaseRequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false,
                "d5e83f94804069f3c1df9031043f5900");
        if (result != null) {
            return (BaseRequestManager) result.result;
        }
        return applyDefaultImageOptions(requestOptions);
    }

    /**
     * Lets callers keep chaining ImageRequestManager methods. The base applyDefaultOptions result
     * is narrowed instead of returning this directly.
     */
    public ImageRequestManager applyDefaultImageOptions(BaseRequestOptions requestOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false,
                "d5e83f94804069f3c1df9031043f5900");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // What gets cast is the return value of super.applyDefaultOptions, not this. The options
        // object goes to the base unchanged.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(super.applyDefaultOptions(requestOptions), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    /**
     * Base-typed form of applyImageRequestOptions, with the same key string.
     */
    @Override
    public BaseRequestManager applyRequestOptions(BaseRequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false,
                "bea4af9b6bb4fc3e995bfc3feec9c7be");
        if (result != null) {
            return (BaseRequestManager) result.result;
        }
        return applyImageRequestOptions(options);
    }

    public ImageRequestManager applyImageRequestOptions(BaseRequestOptions options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false,
                "bea4af9b6bb4fc3e995bfc3feec9c7be");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // Same shape as applyDefaultImageOptions, but it forwards to super.applyRequestOptions.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(super.applyRequestOptions(options), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    /**
     * Base-typed form of asBitmapRequest. A proxy answer is returned as a BaseRequestBuilder.
     */
    @Override
    public BaseRequestBuilder asBitmap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ad4514e00242acd71d1b8d7c82176918");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return asBitmapRequest();
    }

    public ImageRequestBuilder<Bitmap> asBitmapRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ad4514e00242acd71d1b8d7c82176918");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        // super.asBitmap() creates the request. This layer only narrows its static type to
        // ImageRequestBuilder<Bitmap>, which is an unchecked generic cast.
        return (ImageRequestBuilder<Bitmap>) ZeusTransformUtils.preCheckCast(super.asBitmap(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    @Override
    public BaseRequestBuilder asResource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0bd67809c19572fd99174952215136f7");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return asResourceRequest();
    }

    /**
     * The builder comes from super.asResource() and is typed for ResourceResult.
     */
    public ImageRequestBuilder<ResourceResult> asResourceRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0bd67809c19572fd99174952215136f7");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<ResourceResult>) ZeusTransformUtils.preCheckCast(super.asResource(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Base-typed form of asDrawableRequest.
     */
    @Override
    public BaseRequestBuilder asDrawable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a780e80f219ad8a642fe7adcaf2ddce");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return asDrawableRequest();
    }

    public ImageRequestBuilder<Drawable> asDrawableRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a780e80f219ad8a642fe7adcaf2ddce");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        // Narrows super.asDrawable() to ImageRequestBuilder<Drawable>, the same static type that
        // every load twin below returns.
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.asDrawable(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    // Object-typed load overloads delegate to the typed load requests below.
    @Override
    public Object load(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                "e8a27426ed46ab1bf99ad5f638689518");
        if (result != null) {
            return (Object) result.result;
        }
        // The builder comes back typed only as Object. Callers that need builder methods use
        // loadAsBuilder(Bitmap) or loadBitmapRequest, which reach the same twin.
        return loadBitmapRequest(bitmap);
    }

    @Override
    public Object load(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "799d0d742ed5b228590529f67d56e60b");
        if (result != null) {
            return (Object) result.result;
        }
        return loadDrawableRequest(drawable);
    }

    @Override
    public Object load(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false,
                "af6ddccdc10fb8563af36ebfbdbede77");
        if (result != null) {
            return (Object) result.result;
        }
        // Uri input goes to loadUriRequest; load(Uri), loadAsBuilder(Uri) and loadUriRequest all
        // share one key string.
        return loadUriRequest(uri);
    }

    @Override
    public Object load(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "00e61751ead3a0312885941aa50d9f56");
        if (result != null) {
            return (Object) result.result;
        }
        return loadFileRequest(file);
    }

    @Override
    public Object load(Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false,
                "2ed1e742c626dd73101f99cc418a3149");
        if (result != null) {
            return (Object) result.result;
        }
        // An int at the call site autoboxes and picks this overload over load(Object). Integer is
        // more specific than Object once boxing is needed, so 5 ends up in loadIntegerRequest.
        return loadIntegerRequest(integer);
    }

    @Override
    public Object load(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "9eb1d7b1dd0b31142acaf959adb57170");
        if (result != null) {
            return (Object) result.result;
        }
        // Chosen by the argument's static type: a String held in an Object variable lands here and
        // goes to loadObjectRequest, not loadStringRequest.
        return loadObjectRequest(o);
    }

    @Override
    public Object load(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "7991198a4075968a2f28a49e5b97d2b2");
        if (result != null) {
            return (Object) result.result;
        }
        return loadStringRequest(string);
    }

    /**
     * Marked deprecated, but it still runs the proxy check before handing off to loadUrlRequest.
     */
    @Override
    @Deprecated
    public Object load(URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false,
                "7e8b92338949a14c7baa442399c151aa");
        if (result != null) {
            return (Object) result.result;
        }
        return loadUrlRequest(url);
    }

    @Override
    public Object load(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, "7af4570ce72d61663b78dde01bb7826e");
        if (result != null) {
            return (Object) result.result;
        }
        return loadBytesRequest(bytes);
    }

    /**
     * Shares its key string with load(Bitmap) and loadBitmapRequest. The three differ only in
     * return type.
     */
    @Override
    public BaseRequestBuilder loadAsBuilder(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                "e8a27426ed46ab1bf99ad5f638689518");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadBitmapRequest(bitmap);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "799d0d742ed5b228590529f67d56e60b");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadDrawableRequest(drawable);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false,
                "af6ddccdc10fb8563af36ebfbdbede77");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadUriRequest(uri);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "00e61751ead3a0312885941aa50d9f56");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadFileRequest(file);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false,
                "2ed1e742c626dd73101f99cc418a3149");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadIntegerRequest(integer);
    }

    /**
     * Like load(Object), this overload is picked by static type, so a String variable declared as
     * Object arrives here.
     */
    @Override
    public BaseRequestBuilder loadAsBuilder(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "9eb1d7b1dd0b31142acaf959adb57170");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadObjectRequest(o);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "7991198a4075968a2f28a49e5b97d2b2");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadStringRequest(string);
    }

    /**
     * This overload runs its own proxy check, which loadUrlRequest, called next, does not.
     */
    @Override
    @Deprecated
    public BaseRequestBuilder loadAsBuilder(URL url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false,
                "7e8b92338949a14c7baa442399c151aa");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadUrlRequest(url);
    }

    @Override
    public BaseRequestBuilder loadAsBuilder(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, "7af4570ce72d61663b78dde01bb7826e");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return loadBytesRequest(bytes);
    }

    /**
     * Every loadXxxRequest twin, this one included, is typed ImageRequestBuilder<Drawable>
     * whatever the input. The base loadAsBuilder overload for the argument's static type builds
     * the request.
     */
    public ImageRequestBuilder<Drawable> loadBitmapRequest(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                "e8a27426ed46ab1bf99ad5f638689518");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(bitmap), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    public ImageRequestBuilder<Drawable> loadDrawableRequest(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "799d0d742ed5b228590529f67d56e60b");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(drawable), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * A null string still reaches super.loadAsBuilder(String), because overload choice uses the
     * declared parameter type. How null is handled is left to the base class.
     */
    public ImageRequestBuilder<Drawable> loadStringRequest(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "7991198a4075968a2f28a49e5b97d2b2");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(string), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    public ImageRequestBuilder<Drawable> loadUriRequest(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false,
                "af6ddccdc10fb8563af36ebfbdbede77");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(uri), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    public ImageRequestBuilder<Drawable> loadFileRequest(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "00e61751ead3a0312885941aa50d9f56");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(file), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    public ImageRequestBuilder<Drawable> loadIntegerRequest(Integer integer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false,
                "2ed1e742c626dd73101f99cc418a3149");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(integer), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Unlike its siblings, it has no PatchProxy check and always calls super.loadAsBuilder(URL)
     * directly.
     */
    @Deprecated
    public ImageRequestBuilder<Drawable> loadUrlRequest(URL url) {
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(url), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * The array reference goes into a one-element Object[] for the proxy and reaches the base
     * unchanged. An empty array takes the same path.
     */
    public ImageRequestBuilder<Drawable> loadBytesRequest(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, "7af4570ce72d61663b78dde01bb7826e");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(bytes), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Fallback twin for inputs with no more specific overload. The base loadAsBuilder(Object)
     * decides what to do with the model.
     */
    public ImageRequestBuilder<Drawable> loadObjectRequest(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, "9eb1d7b1dd0b31142acaf959adb57170");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<Drawable>) ZeusTransformUtils.preCheckCast(super.loadAsBuilder(o), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    /**
     * Base-typed form of asFileRequest.
     */
    @Override
    public BaseRequestBuilder asFile() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "50b5bb5012a680db59c0f939a24c9c05");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return asFileRequest();
    }

    /**
     * Narrows super.asFile() to ImageRequestBuilder<File>. downloadFileRequest and
     * downloadOnlyRequest produce the same static type.
     */
    public ImageRequestBuilder<File> asFileRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "50b5bb5012a680db59c0f939a24c9c05");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<File>) ZeusTransformUtils.preCheckCast(super.asFile(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    @Override
    public BaseRequestBuilder download(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "2a0a7b2a5274cf808d17d2cdcba9f9d3");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return downloadFileRequest(model);
    }

    /**
     * The model is passed to super.download unwrapped. Only the constructor's arguments go through
     * wrapperContextForParams.
     */
    public ImageRequestBuilder<File> downloadFileRequest(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "2a0a7b2a5274cf808d17d2cdcba9f9d3");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<File>) ZeusTransformUtils.preCheckCast(super.download(model), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    @Override
    public BaseRequestBuilder downloadOnly() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "952723bbc74087a38777835f22526162");
        if (result != null) {
            return (BaseRequestBuilder) result.result;
        }
        return downloadOnlyRequest();
    }

    /**
     * Takes no model: super.downloadOnly() supplies the builder, and only its static type is
     * narrowed here.
     */
    public ImageRequestBuilder<File> downloadOnlyRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "952723bbc74087a38777835f22526162");
        if (result != null) {
            return (ImageRequestBuilder) result.result;
        }
        return (ImageRequestBuilder<File>) ZeusTransformUtils.preCheckCast(super.downloadOnly(), ImageRequestBuilder.class, "jaldalix.plugin.union");
    }

    // Options of another type are copied into a new RequestOptions before being set.
    @Override
    public void setRequestOptions(BaseRequestOptions requestOptions) {
        // The method returns nothing, so only whether the proxy result is null matters. A non-null
        // result ends the call before any options are stored.
        if (PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "a8135684ff05fe8bdb7fd218305269ee") != null) {
            return;
        }
        // The type test goes through ZeusTransformUtils.instanceOf rather than the instanceof
        // operator. When it reports a RequestOptions, the caller's own object goes to super with
        // no copy made here.
        if (ZeusTransformUtils.instanceOf(requestOptions, RequestOptions.class)) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the other object's settings onto a fresh RequestOptions. The fresh
            // object, not the argument, is what the base class receives.
            super.setRequestOptions(new RequestOptions()
                    .apply(requestOptions));
        }
    }
}
