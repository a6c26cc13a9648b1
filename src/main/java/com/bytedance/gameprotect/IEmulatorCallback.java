/*
 * Answer of GameProtect.isEmulator: OnSuccess with whether the device is an emulator, or
 * OnFailure with the reason (for example a time-out).
 */
package com.bytedance.gameprotect;

public interface IEmulatorCallback {
    void OnSuccess(boolean isEmulator, String message);

    void OnFailure(String message);
}
