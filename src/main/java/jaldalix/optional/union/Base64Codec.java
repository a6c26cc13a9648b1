/* Base64 text of bytes (or of a text's UTF-8 bytes), on one line. */
package jaldalix.optional.union;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Codec {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encodeUrlSafe(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String encodeText(String text) {
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }
}
