/*
 * Small static helpers: an MD5 digest of a file's contents as uppercase hex, the hex encoder that
 * the digest uses, and a converter from a throwable's stack trace to text. Each one catches its
 * own failures and returns null or an empty string instead of throwing.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;

public class Md5Utils {
    public static String computeMd5(File file) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true,
                "99f6765fb51ce45e89f027522731b871");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        FileInputStream fileInputStream = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            // Reads in 8 KiB chunks, so memory use stays fixed whatever the file size; only the
            // first len bytes of each read are digested.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Throwable ignore) {
            return null;
        } finally {
            // The stream is closed in finally on every path, and a failure while closing is
            // ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static String toHex(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true,
                "c53a371615e9fa352745c4685326538b");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        // Null input gives an empty string, and an empty array also gives an empty string through
        // the loop.
        if (bytes == null) {
            return "";
        } else {
            char[] hexArray = "0123456789ABCDEF".toCharArray();
            StringBuilder hexChars = new StringBuilder(bytes.length * 2);
            byte[] array = bytes;
            int length = bytes.length;

            for(int index = 0; index < length; ++index) {
                byte v = array[index];
                // Masking turns the signed byte into 0..255. For byte -16, vInt is 240, giving F
                // from 240 >> 4 = 15 and 0 from 240 & 15 = 0, so the pair is F0.
                int vInt = v & 255;
                hexChars.append(hexArray[vInt >> 4 & 15]);
                hexChars.append(hexArray[vInt & 15]);
            }

            return hexChars.toString();
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{throwable}, null, changeQuickRedirect, true,
                "82929d4e98fed06be72e048b6e04d226");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }

        StringWriter stringWriter = null;
        PrintWriter printWriter = null;

        String result;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            // When throwable is null this throws, and the method returns the empty string.
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            result = stringWriter.toString();
            // Returning from inside try still runs the finally block, which closes both writers
            // before the text is handed back.
            return result;
        } catch (Throwable ignore) {
            result = "";
        } finally {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (Exception ignore) {
                }
            }

            if (printWriter != null) {
                try {
                    printWriter.close();
                } catch (Exception ignore) {
                }
            }

        }

        return result;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
