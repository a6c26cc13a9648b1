/*
 * Keeps one Task per URL in a concurrent map; startDownload registers it and starts a thread that
 * streams the response into the target file. Pausing is cooperative: pauseDownload sets a flag
 * that the download loop checks after each buffer, and the loop then records STATUS_PAUSED and
 * stops. resumeDownload runs the same task again, sending a Range header for the bytes already on
 * disk. Status and progress reach the listener on the download thread, and a finished APK is
 * handed to the installer on the main thread.
 */
package com.bytedance.ttgame.tob.optional.union.download.impl;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.ttgame.tob.optional.union.download.api.DownloadConfig;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadData;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadResult;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadListener;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The download module: each task downloads its URL with HttpURLConnection on a thread of its own
 * into the config's folder (under the URL's file name), resuming a paused file with a Range
 * request. A downloaded APK goes to the installer at once.
 */
public class DownloadService implements IDownloadService {
    /**
     * DownloadFileProvider.getType also returns this type, for every URI.
     */
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * These are the listener-side status codes; queryDownloadInfo maps them to DownloadData's
     * numbers (0→2, 1→3, 4→4, any other→1).
     */
    private static final int STATUS_DONE = 0;
    private static final int STATUS_FAILED = 1;
    private static final int STATUS_RUNNING = 2;
    private static final int STATUS_PAUSED = 4;

    /**
     * Keyed by URL, so starting the same URL again replaces the earlier task in the map.
     */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Source of task ids; the first task gets 1.
     */
    private final AtomicInteger ids = new AtomicInteger();

    private static class Task {
        final int id;
        final DownloadConfig config;
        final IDownloadListener listener;
        final File file;
        /**
         * volatile because the download thread writes it while callers on other threads read it.
         */
        volatile int status = STATUS_RUNNING;
        /**
         * Set by pauseDownload and cleared by the download thread when it stops for the pause.
         */
        volatile boolean pausing;
        /**
         * Last reported percentage, from 0 to 100, written by the download thread.
         */
        int progress;

        Task(int id, DownloadConfig config, IDownloadListener listener) {
            this.id = id;
            this.config = config;
            this.listener = listener;
            file = new File(config.getFilePath(), Uri.parse(config.getUrl()).getLastPathSegment());
        }
    }

    @Override
    public int startDownload(DownloadConfig config, IDownloadListener listener) {
        // Every call draws a new id, even when it restarts a URL that already has a task.
        Task task = new Task(ids.incrementAndGet(), config, listener);
        tasks.put(config.getUrl(), task);
        // Removes any file left from earlier, so a fresh start never resumes: download then finds
        // length 0 and sends no Range header.
        task.file.delete();
        run(task);
        return task.id;
    }

    @Override
    public void pauseDownload(String url) {
        Task task = tasks.get(url);
        // Only a running task can be asked to pause, and the flag takes effect after the current
        // buffer is written.
        if (task != null && task.status == STATUS_RUNNING) {
            task.pausing = true;
        }
    }

    @Override
    public void resumeDownload(String url) {
        Task task = tasks.get(url);
        // The status becomes running before the thread starts, so a second resume finds the task
        // running and does nothing.
        if (task != null && task.status == STATUS_PAUSED) {
            task.status = STATUS_RUNNING;
            task.listener.onResumeDownload(new DownloadResult(STATUS_RUNNING, task.progress, 0, ""));
            run(task);
        }
    }

    @Override
    public void restartDownload(String url) {
        Task task = tasks.get(url);
        // A running task is left alone; any other state starts over through startDownload, which
        // replaces the map entry and deletes the partial file.
        if (task != null && task.status != STATUS_RUNNING) {
            startDownload(task.config, task.listener);
        }
    }

    @Override
    public void startInstall(String url) {
        Task task = tasks.get(url);
        // Only a finished task installs; an unknown or unfinished URL is ignored.
        if (task == null || task.status != STATUS_DONE) {
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The URI goes through DownloadFileProvider and the receiving app gets read permission;
        // FLAG_ACTIVITY_NEW_TASK lets the config's context start the activity even when it is not
        // an Activity.
        install.setDataAndType(DownloadFileProvider.uriOf(task.file), task.config.getMimeType());
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        task.config.getContext().startActivity(install);
    }

    @Override
    public DownloadData queryDownloadInfo(String url) {
        Task task = tasks.get(url);
        if (task == null) {
            return null;
        }
        switch (task.status) {
            case STATUS_DONE:
                return new DownloadData(2);
            case STATUS_FAILED:
                return new DownloadData(3);
            case STATUS_PAUSED:
                return new DownloadData(4);
            default:
                return new DownloadData(1);
        }
    }

    /**
     * Each run starts a new thread, named after the task id.
     */
    private void run(Task task) {
        new Thread(() -> download(task), "union-download-" + task.id).start();
    }

    private void download(Task task) {
        HttpURLConnection connection = null;
        try {
            // Counts the bytes already on disk; this is 0 when the file is missing.
            long have = task.file.length();
            connection = (HttpURLConnection) new URL(task.config.getUrl()).openConnection();
            if (have > 0) {
                // Asks only for the rest of the file, for example bytes=1048576- after 1 MiB is
                // kept.
                connection.setRequestProperty("Range", "bytes=" + have + "-");
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 go on; any other code ends the task as failed with that code as its
            // error code.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                finish(task, STATUS_FAILED, code, "HTTP " + code);
                return;
            }
            // A server that ignores the range sends the whole file again.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            // On 206 the count starts from the bytes on disk; on 200 the file is written again
            // from zero.
            long done = append ? have : 0;
            // On 206 the content length covers only the remaining part, so adding done gives the
            // whole size. For example, 400 bytes kept and 600 sent give a total of 1000, and the
            // first 100 new bytes report 50 per cent.
            long total = done + connection.getContentLengthLong();
            // Creates the target folder if it is missing.
            task.file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(task.file, append)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Whole percentage of the total, or 0 when the total is not positive.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // The listener hears only when the whole percentage changes, not once for
                    // every buffer.
                    if (progress != task.progress) {
                        task.progress = progress;
                        task.listener.onStartDownload(new DownloadResult(STATUS_RUNNING, progress, 0, ""));
                    }
                    // Checked after each write, so the bytes already written stay in the file for
                    // the Range request on resume.
                    if (task.pausing) {
                        task.pausing = false;
                        task.status = STATUS_PAUSED;
                        task.listener.onPauseDownload(new DownloadResult(STATUS_PAUSED, task.progress, 0, ""));
                        // Returning here skips finish and closes both streams, and the finally
                        // block disconnects the connection.
                        return;
                    }
                }
            }
            // Set to 100 so the done report shows completion even when the total was unknown.
            task.progress = 100;
            finish(task, STATUS_DONE, 0, "");
            if (APK_MIME_TYPE.equals(task.config.getMimeType())) {
                // Posted to the main thread; by then finish has marked the task done, so
                // startInstall goes ahead.
                new Handler(Looper.getMainLooper()).post(() -> startInstall(task.config.getUrl()));
            }
        } catch (Exception e) {
            // Any exception, such as a network or file error, marks the task failed with error
            // code -1; a null message becomes the string null.
            finish(task, STATUS_FAILED, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Every final report, done or failed, goes to onStartDownload with its status and the last
     * progress.
     */
    private static void finish(Task task, int status, int errorCode, String errorMsg) {
        task.status = status;
        task.listener.onStartDownload(new DownloadResult(status, task.progress, errorCode, errorMsg));
    }
}
