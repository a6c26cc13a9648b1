package com.bytedance.ttgame.tob.optional.union.download.api;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

/**
 * The download module: downloads a file into the app's files, tells the listener how it goes, and
 * hands a downloaded APK to the installer. Tasks are named by their URL.
 */
public interface IDownloadService extends IService {
    /** Starts downloading the config's URL; returns the task's id. */
    int startDownload(DownloadConfig config, IDownloadListener listener);

    void pauseDownload(String url);

    void resumeDownload(String url);

    /** Downloads the URL again from its start. */
    void restartDownload(String url);

    /** Opens the installer on the URL's downloaded file. */
    void startInstall(String url);

    /** The URL's task, or null when there is none. */
    DownloadData queryDownloadInfo(String url);
}
