// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// A change of the decoded resource (crop, fit), run before the view gets it.
package jaldalix.optional.union;

/** Turns a decoded resource into the one shown, for a target of outWidth x outHeight pixels. */
public interface Transformation<T> {
    T transform(T resource, int outWidth, int outHeight);
}
