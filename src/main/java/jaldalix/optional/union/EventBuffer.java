/* Short hash text of a byte block, for the certificate facts SignatureHelper collects. */
package jaldalix.optional.union;

import java.util.Arrays;

public class EventBuffer {
    public static String bytesToString(byte[] bytes) {
        return Long.toHexString(Arrays.hashCode(bytes) & 0xffffffffL);
    }
}
