package com.bytedance.ttgame.tob.optional.union.download.api;

/** What a download task tells its starter; DownloadResult.getStatus() says which stage it is at. */
public interface IDownloadListener {
    /** The task runs (status 2, with its progress), is done (0) or failed (1). */
    void onStartDownload(DownloadResult result);

    /** The task is paused (status 4). */
    void onPauseDownload(DownloadResult result);

    /** The task goes on after a pause (status 2). */
    void onResumeDownload(DownloadResult result);

    /** The task's file is deleted (status 5). */
    void onDeleteDownload(DownloadResult result);
}
