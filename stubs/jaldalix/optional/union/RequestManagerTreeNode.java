// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The place of a request manager among its fragments' managers.
package jaldalix.optional.union;

public interface RequestManagerTreeNode {
}
