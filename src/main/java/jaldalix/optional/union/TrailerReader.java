/*
 * Reads a UTF-8 string stored at the end of a file. The string is found by an eight-byte MAGIC
 * footer and a two-byte little-endian length placed just before it. matchesMagic checks the
 * footer, readTrailerShort decodes the length, and readTrailerString seeks backwards through both
 * to reach the string.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.DataInput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TrailerReader {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Compared byte for byte with the last eight bytes of the file.
     */
    static final byte[] MAGIC = {108, 116, 108, 111, 118, 101, 122, 104};

    private static boolean matchesMagic(byte[] bArr) {
        if (bArr.length != MAGIC.length) {
            return false;
        }
        for (int i = 0; i < MAGIC.length; i++) {
            if (bArr[i] != MAGIC[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads exactly two bytes and decodes them little-endian, so bytes 0x10 0x00 give 16; a length
     * above 32767 comes back negative.
     */
    private static short readTrailerShort(DataInput dataInput) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataInput}, (Object) null, patchRedirect, true, "67faf48c781e43f558e407bba6f57d0d");
        if (result != null) {
            return ((Short) result.result).shortValue();
        }
        DataInput dataInput2 = (DataInput) ZeusTransformUtils.wrapperContextForParams(dataInput, DataInput.class, "jaldalix.plugin.union");
        byte[] bArr = new byte[2];
        dataInput2.readFully(bArr);
        ByteBuffer wrap = ByteBuffer.wrap(bArr);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        return wrap.getShort(0);
    }

    // The file ends with [string][2-byte little-endian length][MAGIC]; returns the string,
    // "" when the footer is missing or empty, and null on read errors.
    public static String readTrailerString(File file) {
        String str = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, (Object) null, patchRedirect, true, "8bcea0294c4b9971b679ffb82c8c0c9f");
        if (result != null) {
            return (String) result.result;
        }
        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "r");
            long length = randomAccessFile.length();
            byte[] bArr = new byte[MAGIC.length];
            // A file shorter than eight bytes gives a negative offset, so seek throws and the
            // method returns null.
            long length2 = length - ((long) bArr.length);
            randomAccessFile.seek(length2);
            randomAccessFile.readFully(bArr);
            if (!matchesMagic(bArr)) {
                return "";
            }
            // Example: in a 100-byte file holding a 16-byte string, MAGIC starts at 92, the length
            // at 90 and the string at 74.
            long lengthOffset = length2 - ((long) 2);
            randomAccessFile.seek(lengthOffset);
            short readTrailerShort = readTrailerShort(randomAccessFile);
            // A zero length, or one read as negative, is treated as no string.
            if (readTrailerShort <= 0) {
                return "";
            }
            // If the length reaches past the start of the file, seek throws and the result is
            // null.
            randomAccessFile.seek(lengthOffset - ((long) readTrailerShort));
            byte[] bArr2 = new byte[readTrailerShort];
            randomAccessFile.readFully(bArr2);
            str = new String(bArr2, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The file is closed on every path, including the early empty-string returns.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }
}
