// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The animated resource type of asResource() (an animated GIF in the library). The replacement decodes
// still images only, so such a request ends failed.
package jaldalix.optional.union;

public class ResourceResult {
}
