// Part of the small replacement of the shaded image library (a renamed Glide 4 copy whose AAR cannot go
// on a Maven class path) that the plug-in's generated request API (UnionGlide, ImageRequestManager,
// ImageRequestBuilder, RequestOptions) is built over.
// A request option's key; the replacement keeps options, it reads none of its own.
package jaldalix.optional.union;

/** The key of a custom option a request may carry (RequestOptions.setOption). */
public final class Option<T> {
    private final String key;

    public Option(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
