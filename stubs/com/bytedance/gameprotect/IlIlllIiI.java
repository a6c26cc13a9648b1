/*
 * Stand-in for the native security core's entry class (com.bytedance.gameprotect.IlIlllIiI). It
 * takes the app facts and settings it is given, and when the start-up thread finishes (a()) it
 * answers FrameCaptureManager (no capture) and runs its emulator check and answers EmulatorDetector (type 1): 2 when the build looks like an
 * emulator, 1 otherwise. While holdEmulatorAnswer is set the check has not finished yet and
 * nothing is answered until answerEmulatorCheck() runs.
 */
package com.bytedance.gameprotect;

import android.os.Build;

import jaldalix.optional.union.EmulatorDetector;
import jaldalix.optional.union.FrameCaptureManager;

public class IlIlllIiI {
    public static volatile boolean holdEmulatorAnswer;

    public static void a(int key, String value) {
    }

    public static void a(String appId, String flavor, int region, boolean sandbox, boolean packetChannel, boolean extra) {
    }

    public static Object a(int op, long arg, Object[] args) {
        return null;
    }

    public static void a() {
        // No frame capture is running on this device (event 5, state 1).
        FrameCaptureManager.dispatchEvent(5, 1, "");
        if (!holdEmulatorAnswer) {
            answerEmulatorCheck();
        }
    }

    public static void answerEmulatorCheck() {
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
        EmulatorDetector.dispatchResult(1, emulator ? 2 : 1, Build.HARDWARE);
    }
}
