/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package jaldalix.optional.union;

public interface CustomerApi {
}
