/*
 * Checks the update checks that the service's start-up sends, the forced-update notice they open
 * and the download behind it. The server's updateVersionCode, forceUpdateVersion and
 * updateFilesServed fields decide what is on offer, and tearDown puts them back to no update.
 * Started activities are read one at a time from the application's shadow, and the analytics
 * events show each step in order. Tests run in name order within their own sandbox, as the class
 * comment says.
 */
package com.bytedance.ttgame.tob.optional.union.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadConfig;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadResult;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadListener;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadService;
import com.bytedance.ttgame.tob.optional.union.download.impl.DownloadService;
import com.bytedance.ttgame.tob.optional.union.update.impl.apk_force.ApkUpdateNoticeActivity;

import jaldalix.optional.union.TestSupport;
import jaldalix.plugin.union.R;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/**
 * The update checks that onInit runs, the notice they open, and the download it drives. The
 * update managers are process-wide singletons: this class gets a sandbox of its own (a check that
 * another class's onInit left unanswered would hold them), and its tests run in name order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.bytedance.ttgame.tob.optional.union.update")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        AppLog.events.clear();
        AppLog.params.clear();
    }

    @After
    public void tearDown() {
        // Back to no update offered and files served, for the next test.
        server.updateVersionCode = 0;
        server.forceUpdateVersion = null;
        server.updateFilesServed = true;
    }

    @Test
    public void a_noUpdateOnOfferStartsNothing() throws Exception {
        TestSupport.startUnion();
        // Both checks must be sent before the test can look for what they start.
        assertTrue(TestSupport.until(() -> requested("/sdk/usdk/update/check") && requested("/sdk/usdk/update/force_check")));
        // About half a second of idling lets late answers post their work to the main thread
        // before the test checks that nothing started.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No update file was requested either.
        assertFalse(requested("/static/update/"));
    }

    @Test
    public void b_forcedUpdateIsDownloadedAndTheNoticeInstallsTheFile() throws Exception {
        server.forceUpdateVersion = "2.0";
        TestSupport.startUnion();
        ActivityController<ApkUpdateNoticeActivity> notice = openNotice();
        // A forced version of "2.0" gives the text "Version 2.0 is out".
        assertEquals("Version 2.0 is out", ((TextView) notice.get().findViewById(R.id.tv_update_info)).getText().toString());
        Button action = notice.get().findViewById(R.id.btn_update_action);
        action.performClick();
        // The button reads "Install" once the download ends, and the installer has already been
        // started by then.
        assertTrue(TestSupport.until(() -> "Install".contentEquals(action.getText())));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());  // the installer, once downloaded

        // A second tap starts the installer again, this time from the button.
        action.performClick();
        Intent install = nextStarted();
        notice.destroy();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file sits in the app's files directory under the last segment of the install
        // intent's data.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), install.getData().getLastPathSegment());
        assertArrayEquals(StandInServer.updateFile("/static/update/2.0.apk"), Files.readAllBytes(file.toPath()));
        // Each entry is the event name with its status, result or install source, as updateEvents
        // builds it.
        assertEquals(List.of("enforce_update_window_show", "force_update_click:download", "game_update_download:success",
                "game_start_install:auto_install", "force_update_click:install",
                // the auto install is found not to have taken (same version) when the next one starts
                "game_update_install:fail", "game_start_install:install"), updateEvents());
    }

    @Test
    public void c_failedDownloadReportsFailed() throws Exception {
        // An update is on offer but its file is not served, so the download fails.
        server.updateVersionCode = 2;
        server.updateFilesServed = false;
        TestSupport.startUnion();
        ActivityController<ApkUpdateNoticeActivity> notice = openNotice();
        Button action = notice.get().findViewById(R.id.btn_update_action);
        action.performClick();
        assertTrue(TestSupport.until(() -> "Download again".contentEquals(action.getText())));
        notice.destroy();
        assertEquals(List.of("force_update_click:download", "game_update_download:fail"), updateEvents());
        // fail_status holds the server's 404 for the download.
        assertEquals(404, AppLog.params.get(AppLog.events.indexOf("game_update_download")).getInt("fail_status"));
    }

    @Test
    public void d_anApkDownloadedIntoAnotherFolderReachesTheInstaller() throws Exception {
        TestSupport.startUnion();
        Context app = RuntimeEnvironment.getApplication();
        // Downloads an apk into the cache directory instead; the listener does nothing with its
        // four events.
        ServiceManager.getService(IDownloadService.class).startDownload(new DownloadConfig.Builder(app,
                server.baseUrl + "static/update/3.0.apk").setFilePath(app.getCacheDir().toString())
                .setMimeType(DownloadService.APK_MIME_TYPE).build(), new IDownloadListener() {
                    @Override public void onStartDownload(DownloadResult result) { }
                    @Override public void onPauseDownload(DownloadResult result) { }
                    @Override public void onResumeDownload(DownloadResult result) { }
                    @Override public void onDeleteDownload(DownloadResult result) { }
                });
        // The installer's data is opened through the content resolver and must hold the whole
        // file.
        try (InputStream apk = app.getContentResolver().openInputStream(nextStarted().getData())) {
            assertArrayEquals(StandInServer.updateFile("/static/update/3.0.apk"), apk.readAllBytes());
        }
    }

    private boolean requested(String path) {
        // The scan holds the list's monitor, so any writer that locks the same list cannot change
        // it mid-scan.
        synchronized (server.received) {
            return server.received.stream().anyMatch(r -> r.path.startsWith(path));
        }
    }

    private static Intent nextStarted() throws InterruptedException {
        // A one-element array lets the lambda pass the intent out, because a lambda cannot assign
        // a local variable.
        Intent[] next = new Intent[1];
        // Each read removes the start it returns, so this also skips nothing and returns the first
        // start not yet read.
        assertTrue(TestSupport.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    private static ActivityController<ApkUpdateNoticeActivity> openNotice() throws InterruptedException {
        Intent intent = nextStarted();
        assertEquals(ApkUpdateNoticeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ApkUpdateNoticeActivity> notice = Robolectric.buildActivity(ApkUpdateNoticeActivity.class, intent).setup();
        // Idling runs work posted during setup before the test reads the notice's views.
        shadowOf(Looper.getMainLooper()).idle();
        return notice;
    }

    /** The update events in the order sent, each with its status, result or install source. */
    private static List<String> updateEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (int i = 0; i < AppLog.events.size(); i++) {
            String event = AppLog.events.get(i);
            // Any event whose name contains "update" or "install" counts.
            if (event.contains("update") || event.contains("install")) {
                // Takes the first of status, result and previous_source that is present; an event
                // with none, such as enforce_update_window_show, is kept by name alone.
                String detail = AppLog.params.get(i).optString("status",
                        AppLog.params.get(i).optString("result", AppLog.params.get(i).optString("previous_source")));
                events.add(detail.isEmpty() ? event : event + ":" + detail);
            }
        }
        return events;
    }
}
