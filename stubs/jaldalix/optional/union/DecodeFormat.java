// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// The decoded bitmap format: PREFER_RGB_565 decodes with RGB_565, the default with ARGB_8888.
package jaldalix.optional.union;

public enum DecodeFormat {
    PREFER_ARGB_8888, PREFER_RGB_565
}
