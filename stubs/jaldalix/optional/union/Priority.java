// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The request priority (kept with the options; loads start in the order they are made).
package jaldalix.optional.union;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
