package com.bytedance.gameprotect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jaldalix.optional.union.CrashReporter;
import jaldalix.optional.union.CrashType;
import jaldalix.optional.union.MetricsRecorder;
import jaldalix.optional.union.TestSupport;

/** GameProtect started by the plug-in's initialiser: the emulator check answers its callbacks. */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own: the emulator answer and the start-up it holds back stay out of other tests.
@Config(instrumentedPackages = "com.bytedance.gameprotect")
public class GameProtectTest {

    private static IEmulatorCallback recorder(List<String> answers) {
        return new IEmulatorCallback() {
            @Override
            public void OnSuccess(boolean isEmulator, String message) {
                answers.add("success:" + isEmulator);
            }

            @Override
            public void OnFailure(String message) {
                answers.add("failure:" + message);
            }
        };
    }

    @Test
    public void isEmulatorTimesOutUntilTheCoreAnswersThenGetsItsResult() throws Exception {
        // The core's emulator check has not finished when the game asks.
        IlIlllIiI.holdEmulatorAnswer = true;
        TestSupport.startUnion();

        List<String> early = new ArrayList<>();
        List<String> waiting = new ArrayList<>();
        GameProtect.isEmulator(recorder(early), 100);
        GameProtect.isEmulator(recorder(waiting));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(List.of("failure:GP_Emulator_Err_TimeOut"), early);
        assertTrue(waiting.isEmpty());

        // The core's answer (not an emulator) reaches the callback still waiting, and a later one.
        IlIlllIiI.answerEmulatorCheck();
        assertTrue(TestSupport.until(() -> !waiting.isEmpty()));
        List<String> late = new ArrayList<>();
        GameProtect.isEmulator(recorder(late), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(List.of("success:false"), waiting);
        assertEquals(List.of("success:false"), late);
        assertEquals(List.of("failure:GP_Emulator_Err_TimeOut"), early);
    }

    @Test
    public void nativeCrashReachesTheMonitorAndGetRequestsAreSigned() throws Exception {
        IlIlllIiI.holdEmulatorAnswer = true;
        TestSupport.startUnion();

        // The start-up registered the native crash listener with the crash SDK; a native crash clears the recorded state.
        MetricsRecorder.state.put("stage", "game");
        CrashReporter.report(CrashType.JAVA, "java", Thread.currentThread());
        assertEquals("game", MetricsRecorder.state.get("stage"));
        CrashReporter.report(CrashType.NATIVE, "native", Thread.currentThread());
        assertTrue(MetricsRecorder.state.isEmpty());

        Map<String, String> headers = new HashMap<>();
        assertTrue(GameProtect.signHttpGetRequest("http://127.0.0.1/path?a=1", headers));
        assertNotNull(headers.get("X-Signature"));
    }
}
