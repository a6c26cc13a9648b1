package com.bytedance.ttgame.tob.optional.union.webview.api.client;

import android.app.Activity;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

import jaldalix.optional.union.ChromeListener;

/**
 * The web page's chrome client: tells the page's ChromeListener the page titles, and holds the file
 * chooser that subclasses (ChooseFileChromeClient) open for the page.
 */
public class GChromeClient extends WebChromeClient {
    protected ChooseFilePresenter mChooseFilePresenter;
    private ChromeListener chromeListener;

    public void setupChooseFilePresenter(Activity activity) {
        mChooseFilePresenter = activity != null ? new ChooseFilePresenter(activity) : null;
    }

    public ChooseFilePresenter getChooseFilePresenter() {
        return mChooseFilePresenter;
    }

    public void setChromeListener(ChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (chromeListener != null) {
            chromeListener.onReceivedTitle(view, title);
        }
    }
}
