// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The lifecycle a request manager follows (the replacement checks its host activity instead).
package jaldalix.optional.union;

public interface Lifecycle {
}
