package com.bytedance.ttgame.tob.optional.union.download.api;

/**
 * A download task as queryDownloadInfo finds it: status 1 running, 2 downloaded, 3 failed,
 * 4 paused.
 */
public class DownloadData {
    private final int downLoadStatus;

    public DownloadData(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }
}
