// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// Hears the end of a load; answering true means the listener showed the result (or the failure) itself.
package jaldalix.optional.union;

public interface RequestListener<R> {
    boolean onLoadFailed(Exception e, Object model);

    boolean onResourceReady(R resource, Object model);
}
