// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// Which data the disk cache keeps. The replacement has no disk cache: the choice is kept only.
package jaldalix.optional.union;

public enum DiskCacheStrategy {
    ALL, NONE, DATA, RESOURCE, AUTOMATIC
}
