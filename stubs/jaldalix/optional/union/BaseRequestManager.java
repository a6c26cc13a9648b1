// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The requests of one context (an activity, or the application): it starts builders with its
// default options. Glide.with hands out the one of each context.
package jaldalix.optional.union;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;

import java.io.File;
import java.net.URL;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BaseRequestManager {
    protected final Glide glide;
    protected final Context context;
    protected final Lifecycle lifecycle;
    protected final RequestManagerTreeNode treeNode;
    private BaseRequestOptions defaultOptions;

    // The lifecycle and tree node are only stored. This manager does not register with the
    // lifecycle, so its requests are not paused, resumed or cleared with it, as Glide's
    // RequestManager's are.
    public BaseRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.glide = glide;
        this.lifecycle = lifecycle;
        this.treeNode = treeNode;
        this.context = context;
        setRequestOptions(new BaseRequestOptions() {
        });
    }

    BaseRequestOptions getDefaultOptions() {
        return defaultOptions;
    }

    /** Replaces the default options of the builders this manager starts from now on. */
    protected void setRequestOptions(BaseRequestOptions options) {
        defaultOptions = options.cloneOptions().autoCloneSetup();
    }

    /** Adds the options over the defaults. */
    public BaseRequestManager applyDefaultOptions(BaseRequestOptions options) {
        setRequestOptions(defaultOptions.cloneOptions().apply(options));
        return this;
    }

    public BaseRequestManager applyRequestOptions(BaseRequestOptions options) {
        setRequestOptions(options);
        return this;
    }

    public BaseRequestBuilder as(Class resourceClass) {
        return new BaseRequestBuilder(glide, this, resourceClass, context);
    }

    public BaseRequestBuilder asBitmap() {
        return as(Bitmap.class);
    }

    public BaseRequestBuilder asDrawable() {
        return as(Drawable.class);
    }

    public BaseRequestBuilder asResource() {
        return as(ResourceResult.class);
    }

    public BaseRequestBuilder asFile() {
        return as(File.class).applyBase(new BaseRequestOptions() {
        }.skipMemoryCache(true));
    }

    public BaseRequestBuilder downloadOnly() {
        // Glide's downloadOnly yields the file in its disk cache. Here the request's load fails in
        // transcode, because no File is ever decoded.
        return as(File.class).applyBase(BaseRequestBuilder.downloadOnlyOptions);
    }

    public BaseRequestBuilder download(Object model) {
        return downloadOnly().loadAnyBase(model);
    }

    public BaseRequestBuilder loadAsBuilder(Bitmap bitmap) {
        return asDrawable().loadBitmapBase(bitmap);
    }

    public BaseRequestBuilder loadAsBuilder(Drawable drawable) {
        return asDrawable().loadDrawableBase(drawable);
    }

    public BaseRequestBuilder loadAsBuilder(Uri uri) {
        return asDrawable().loadUriBase(uri);
    }

    public BaseRequestBuilder loadAsBuilder(File file) {
        return asDrawable().loadFileBase(file);
    }

    public BaseRequestBuilder loadAsBuilder(Integer resourceId) {
        return asDrawable().loadIntegerBase(resourceId);
    }

    public BaseRequestBuilder loadAsBuilder(Object model) {
        return asDrawable().loadAnyBase(model);
    }

    public BaseRequestBuilder loadAsBuilder(String string) {
        return asDrawable().loadStringBase(string);
    }

    @Deprecated
    public BaseRequestBuilder loadAsBuilder(URL url) {
        return asDrawable().loadUrlBase(url);
    }

    public BaseRequestBuilder loadAsBuilder(byte[] bytes) {
        return asDrawable().loadBytesBase(bytes);
    }

    public Object load(Bitmap bitmap) {
        return loadAsBuilder(bitmap);
    }

    public Object load(Drawable drawable) {
        return loadAsBuilder(drawable);
    }

    public Object load(Uri uri) {
        return loadAsBuilder(uri);
    }

    public Object load(File file) {
        return loadAsBuilder(file);
    }

    public Object load(Integer resourceId) {
        return loadAsBuilder(resourceId);
    }

    public Object load(Object model) {
        return loadAsBuilder(model);
    }

    public Object load(String string) {
        return loadAsBuilder(string);
    }

    @Deprecated
    public Object load(URL url) {
        return loadAsBuilder(url);
    }

    public Object load(byte[] bytes) {
        return loadAsBuilder(bytes);
    }
}
