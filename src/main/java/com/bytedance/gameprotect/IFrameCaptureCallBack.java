/*
 * Answer of GameProtect.isFrameCapture: onSuccess with whether frames are being captured, or
 * onFailure with the reason (for example a time-out).
 */
package com.bytedance.gameprotect;

public interface IFrameCaptureCallBack {
    void onSuccess(boolean isCapture, String message);

    void onFailure(String message);
}
