/*
 * Payment exception type with no state of its own beyond Exception.
 */
package jaldalix.optional.union;

public class PayException extends Exception {
    private static final long versionId = 5091118069871535409L;
}
