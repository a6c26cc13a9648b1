/*
 * Empty class whose name CryptoHelper uses as its static log tag.
 */
package jaldalix.optional.union;

public final class TagHolder {
    TagHolder() {
    }
}
