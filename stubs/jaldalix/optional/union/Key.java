// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// A request signature: what tells apart two loads of one model.
package jaldalix.optional.union;

/** What tells apart two loads of the same model (RequestOptions.signature). */
public interface Key {
}
