package com.bytedance.ttgame.tob.optional.union.download.api;

/** One report of a download task: status 0 done, 1 failed, 2 running, 4 paused, 5 deleted. */
public class DownloadResult {
    private final int status;
    private final int progress;
    private final int errorCode;
    private final String errorMsg;

    public DownloadResult(int status, int progress, int errorCode, String errorMsg) {
        this.status = status;
        this.progress = progress;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getStatus() {
        return status;
    }

    /** Per cent of the file downloaded. */
    public int getProgress() {
        return progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
