/*
 * Stand-in for the security core's request signer (behind GameProtect.signHttpGetRequest /
 * signHttpPostRequest), which can't be had here: adds the SHA-1 of the URL (and of the body for a
 * POST) as the "X-Signature" header; answers false when the digest fails.
 */
package jaldalix.optional.union;

import java.security.MessageDigest;
import java.util.Map;

public class RequestSigner {
    public static boolean signGet(String url, Map<String, String> headers) {
        return signPost(url, headers, null);
    }

    public static boolean signPost(String url, Map<String, String> headers, byte[] body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(url.getBytes("UTF-8"));
            if (body != null) {
                digest.update(body);
            }
            headers.put("X-Signature", HexUtil.bytesToHex(digest.digest()));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
