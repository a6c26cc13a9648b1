/*
 * Computes the MD5 digest of a string's UTF-8 bytes and writes it as 32 lowercase hex characters.
 * md5 passes the 16-byte digest to toHex. toHex checks for null and delegates to toHexRange, where
 * the per-byte conversion happens over a chosen slice of the array.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * MD5。
 */
public class Md5Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 16進数。
     */
    static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    
    /**
     * MD5作成。
     */
    public static String md5(String val) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, null, changeQuickRedirect, true,
                "d7e2b6577a84bacae34594f4b5559033");
        if (result != null) {
            return (String) result.result;
        }
        try {
            // Null or empty input returns null before any digest is made, and any exception from
            // the digest or the encoding also ends as null.
            if(val == null || val.length() == 0) {
                return null;
            }
            byte[] bs;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(val.getBytes("UTF-8"));
            bs = md5.digest();
            return toHex(bs);
        } catch(Exception e) {
            return null;
        }
    }
    
    /**
     * バイト配列 → 16進数変換処理
     */
    public static String toHex(byte[] bs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bs}, null, changeQuickRedirect, true,
                "6fe3d673d15cbe057a8a70428fd7721a");
        if (result != null) {
            return (String) result.result;
        }
        Objects.requireNonNull(bs, "bytes is null");
        return Md5Util.toHexRange(bs, 0, bs.length);
    }
    
    /**
     * バイト配列 → 16進数変換処理 範囲指定
     */
    public static String toHexRange(byte[] bs, int offset, int length) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bs, offset, length}, null, changeQuickRedirect, true,
                "8198c392579c7d81180c48c3bcb97393");
        if (result != null) {
            return (String) result.result;
        }
        Objects.requireNonNull(bs, "bytes is null");
        // The range must lie within the array: a negative offset, or a length that runs past the
        // end, throws IndexOutOfBoundsException.
        if(offset < 0 || offset + length > bs.length) {
            throw new IndexOutOfBoundsException();
        }
        int len2 = length * 2;
        char[] buf = new char[len2];
        int n = 0;
        for(int i = 0; i < length; i++) {
            // bs[i + offset] walks only the requested slice, so bytes {0x0F, (byte)0xA0} with
            // offset 0 and length 2 give "0fa0".
            int ue = bs[i + offset] & 0xff;
            buf[n++] = HEX_DIGITS[ue >> 4];
            buf[n++] = HEX_DIGITS[ue & 0xf];
        }
        return new String(buf, 0, len2);
    }
}
