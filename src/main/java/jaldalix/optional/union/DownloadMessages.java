/*
 * A lazily built singleton: the first getInstance call reads the five tip strings from the
 * plug-in's string resources through the context that UnionCoreData holds, and every later call
 * returns that same object, so the tips stay in the language of that first load.
 */
package jaldalix.optional.union;

import android.content.Context;

import jaldalix.plugin.union.R;

import java.util.Collections;
import java.util.List;

/**
 * What DownloadHelper downloads from web pages (files of the types in fileTypeRules: APKs) and the
 * notices it shows meanwhile.
 */
public class DownloadMessages {
    /**
     * Built on the first getInstance call and never cleared or replaced afterwards.
     */
    private static DownloadMessages instance;

    /**
     * Collections.singletonList makes this one-element list immutable, so adding a rule means
     * editing this initializer.
     */
    public final List<FileTypeRule> fileTypeRules =
            Collections.singletonList(new FileTypeRule(".apk", "application/vnd.android.package-archive"));
    public final String downloadStartTip;
    public final String downloadRunningTip;
    public final String downloadRestartTip;
    public final String downloadResumeTip;
    public final String downloadFailTip;

    /**
     * Private, so instances come only from getInstance; the context must resolve the plug-in's
     * R.string ids.
     */
    private DownloadMessages(Context context) {
        downloadStartTip = context.getString(R.string.gsdk_webview_download_start);
        downloadRunningTip = context.getString(R.string.gsdk_webview_download_running);
        downloadRestartTip = context.getString(R.string.gsdk_webview_download_restart);
        downloadResumeTip = context.getString(R.string.gsdk_webview_download_resume);
        downloadFailTip = context.getString(R.string.gsdk_webview_download_fail);
    }

    /**
     * Synchronized so that two threads calling at once still build only one instance;
     * UnionCoreData must already hold a non-null context, because the constructor calls getString
     * on it.
     */
    public static synchronized DownloadMessages getInstance() {
        if (instance == null) {
            instance = new DownloadMessages(UnionCoreData.getInstance().getContext());
        }
        return instance;
    }

    /** Files whose path ends with suffix are downloaded as mimeType. */
    public static class FileTypeRule {
        public final String suffix;
        public final String mimeType;

        public FileTypeRule(String suffix, String mimeType) {
            this.suffix = suffix;
            this.mimeType = mimeType;
        }

        /**
         * True when either field is null or empty; for example, new FileTypeRule(".apk", "") is
         * invalid.
         */
        public boolean isInvalid() {
            return suffix == null || suffix.isEmpty() || mimeType == null || mimeType.isEmpty();
        }
    }
}
