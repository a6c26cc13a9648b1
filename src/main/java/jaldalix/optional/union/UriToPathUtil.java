package jaldalix.optional.union;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies content Uris into a cache subdirectory so callers get a plain file path. Copies are
 * removed with deleteConvertedFile.
 */
public class UriToPathUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "[anti_cp]Uri2PathUtil";
    private static final String cacheDirName = "uri_conv_dir";
    private static final int bufferSize = 0x800; // 2K

    /**
     * Copies the content of {@code uri} into the cache dir and returns the path of the copy.
     *
     * @return converted path, or null if failed to copy the uri
     */
    public static String copyUriToPath(Context context, Uri uri) {
        // A non-null PatchProxy result means a Robust patch ran instead, so the body is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri}, null, changeQuickRedirect, true, "8f89753db69d1c4ea850d831436526c6");
        if (result != null) {
            return (String) result.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        String fileName = getFileName(uri);
        // If the Uri has no file name, the method stops before any directory or file is created.
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File cacheDir = new File(context.getCacheDir(), cacheDirName);
        // The target name is only the Uri's last segment, so two Uris ending in the same name
        // share one copy, and the later copy replaces the earlier.
        File targetFile = new File(cacheDir, fileName);
        if (copyUriToFile(context, uri, targetFile)) {
            return targetFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * For cleanup the converted file, is the {@code path} one of them?
     *
     * @return {@code true} if the path lies in the directory used for converted files
     */
    public static boolean isConvertedPath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "bb7f2486962523d02f13e108b05f57f0");
        if (result != null) {
            return (Boolean) result.result;
        }
        // This is a substring match, so any path that contains the directory name counts, wherever
        // it sits.
        return path != null && path.contains(cacheDirName);
    }

    /**
     * For cleanup the converted file
     */
    public static void deleteConvertedFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, "da0bf0a3d9900b5fd29b49e32a8a784e") != null) {
            return;
        }
        if (isConvertedPath(path)) {
            // The result of delete is ignored; a copy that cannot be removed stays in the cache.
            new File(path).delete();
        }
    }

    /**
     * Returns the file's name of {@code uri}, if not get, return null.
     */
    public static String getFileName(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, "c5ca0a00628d63738a886f0d5a470748");
        if (result != null) {
            return (String) result.result;
        }
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        // Only the part after the last slash is kept. For example, "/storage/a/game.apk" gives
        // "game.apk". A path ending in "/" gives an empty name, and a path with no slash gives
        // null.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    public static boolean copyUriToFile(Context context, Uri uri, File targetFile) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uri, targetFile}, null, changeQuickRedirect, true, "716dd1746f8890c8dcc8222ce1df17b9");
        if (result != null) {
            return (Boolean) result.result;
        }
        context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return false;
            }
            // If the target file already exists, delete it.
            if (targetFile.exists()) {
                // The old copy is removed and a fresh empty file is created, so no bytes from an
                // earlier copy survive.
                targetFile.delete();
            }
            // Make sure that the parent dir exists
            targetFile.getParentFile().mkdirs();
            targetFile.createNewFile();
            // Completely copy the content to the target file
            outputStream = new FileOutputStream(targetFile);
            // copyStream already closes both streams. The closes in finally run again, and any
            // error they throw is swallowed.
            copyStream(inputStream, outputStream);
            return true;
        } catch (Throwable e) {
            ALogger.w(logTag, "copy from uri failed: " + uri, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Copies all data from the input stream to the output stream and closes both.
     * Returns the number of bytes copied.
     */
    public static int copyStream(InputStream inputStream, OutputStream outputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream, outputStream}, null, changeQuickRedirect, true, "0ca5c976aa7f120b079d5898fbcc3138");
        if (result != null) {
            return (Integer) result.result;
        }
        // Reads and writes in chunks of 2048 bytes. The buffered wrappers use the same size.
        byte[] buffer = new byte[bufferSize];
        BufferedInputStream bis = new BufferedInputStream(inputStream, bufferSize);
        BufferedOutputStream bos = new BufferedOutputStream(outputStream, bufferSize);
        int count = 0, n = 0;
        try {
            while ((n = bis.read(buffer, 0, bufferSize)) != -1) {
                bos.write(buffer, 0, n);
                count += n;
            }
            // Flushing inside the try lets write errors reach sneakyThrow. Errors raised later by
            // close are swallowed.
            bos.flush();
        } catch (IOException e) {
            // Rethrown unchecked so the method keeps its signature
            throw sneakyThrow(e);
        } finally {
            try {
                bos.close();
            } catch (Exception e) {
            }
            try {
                bis.close();
            } catch (Exception e) {
            }
        }
        return count;
    }

    /**
     * T is erased at runtime, so a checked exception leaves the method without being declared.
     * This method never returns; the return type only lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
