// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// How a large image is sampled down while decoding (kept with the options).
package jaldalix.optional.union;

public enum DownsampleStrategy {
    AT_LEAST, AT_MOST, CENTER_INSIDE, CENTER_OUTSIDE, FIT_CENTER, NONE
}
