/* Base64 text of bytes, on one line. */
package jaldalix.optional.union;

import android.util.Base64;

public class Base64Codec {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
