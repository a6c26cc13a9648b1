/*
 * Immutable download request made through Builder. The Builder's constructor requires a context
 * and a URL, while the folder and MIME type are optional and stay null if never set.
 */
package com.bytedance.ttgame.tob.optional.union.download.api;

import android.content.Context;

/** What to download (url), into which folder (filePath) and as what type (mimeType). */
public class DownloadConfig {
    private final Context context;
    private final String url;
    private final String filePath;
    private final String mimeType;

    /**
     * Copies the builder's values once, so later setter calls on the same builder don't change a
     * config that is already built.
     */
    private DownloadConfig(Builder builder) {
        context = builder.context;
        url = builder.url;
        filePath = builder.filePath;
        mimeType = builder.mimeType;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static class Builder {
        private final Context context;
        private final String url;
        private String filePath;
        private String mimeType;

        public Builder(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        /**
         * The folder for the download; DownloadService names the file after the URL's last path
         * segment inside it.
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs.
         */
        public DownloadConfig build() {
            return new DownloadConfig(this);
        }
    }
}
