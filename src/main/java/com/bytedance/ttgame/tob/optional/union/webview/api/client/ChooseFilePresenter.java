package com.bytedance.ttgame.tob.optional.union.webview.api.client;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets the user pick the files a web page asks for: opens the system picker from the activity and
 * hands the picked files (none when cancelled) to the page's callback.
 */
public class ChooseFilePresenter {
    static final int REQUEST_CHOOSE_FILE = 0x5f1e;

    private final Activity activity;
    private ValueCallback<Uri[]> pending;

    public ChooseFilePresenter(Activity activity) {
        this.activity = activity;
    }

    public void chooseVideo(ValueCallback<Uri[]> callback) {
        chooseFile(callback, "video/*", null);
    }

    /** capture is kept for the caller's form; the picker does not take photos itself. */
    public void chooseFile(ValueCallback<Uri[]> callback, String acceptType, String capture) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType);
        pending = callback;
        try {
            activity.startActivityForResult(intent, REQUEST_CHOOSE_FILE);
        } catch (ActivityNotFoundException e) {
            deliver(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_FILE) {
            deliver(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
    }

    private void deliver(Uri[] files) {
        if (pending != null) {
            pending.onReceiveValue(files);
            pending = null;
        }
    }
}
