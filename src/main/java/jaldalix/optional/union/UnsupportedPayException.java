/*
 * Payment exception that always passes 1114 and "unsupported pay" to PayException2.
 */
package jaldalix.optional.union;

public class UnsupportedPayException extends PayException2 {
    private static final long versionId = -3470867146782854871L;

    public UnsupportedPayException() {
        super(1114, "unsupported pay");
    }
}
