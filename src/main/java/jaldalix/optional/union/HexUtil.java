/*
 * Converts between byte arrays and lowercase hexadecimal text, two characters per byte with the
 * high nibble first. bytesToHex and hexToBytes are inverses for well-formed input, so a string
 * produced by one can be fed to the other.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 16進数の変換ユーティリティ。
 */
public class HexUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** バイト配列 → 16進数 */
    public static String bytesToHex(byte[] bs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bs}, null, changeQuickRedirect, true,
                "568a415fd776e3ff41694ef4bf9dd064");
        if (result != null) {
            return (String) result.result;
        }
        // Null input returns null instead of throwing.
        if(bs == null) return null;
        
        char[] chars = "0123456789abcdef".toCharArray();
        char[] buf = new char[2 * bs.length];
        for(int i = 0; i < bs.length; i++) {
            // Masking with 0xff turns a negative byte into the range 0 to 255, so (byte)-1 becomes
            // 255 and encodes as "ff".
            int ue = bs[i] & 0xff;
            buf[2*i] = chars[ue >>> 4];
            buf[2*i+1] = chars[ue & 0xf];
        }
        return new String(buf);
    }
    
    /** 16進数 → バイト配列 */
    public static byte[] hexToBytes(String hex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hex}, null, changeQuickRedirect, true,
                "2da277981856021e1f5d5c61f7b89da8");
        if (result != null) {
            return (byte[]) result.result;
        }
        // Expects an even-length string of hex digits, and each pair becomes one byte, so "0a1b"
        // gives {10, 27}.
        int len = hex.length();
        byte[] data = new byte[ len / 2];
 
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                            + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }
}
