package com.bytedance.ttgame.tob.optional.union.webview.impl.webview;

import android.content.Intent;
import android.os.Bundle;

import com.volcengine.zeus.activity.GeneratePluginAppCompatActivity;

import jaldalix.optional.union.BackPressDispatcher;
import jaldalix.optional.union.ByteWebFragment;
import jaldalix.optional.union.ByteWebPageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page: one ByteWebFragment showing the address and title of the extras (WebViewService
 * keys). Back goes to the page's back listeners first (the latest first), and closes the page when
 * none takes it.
 */
public class ByteWebActivity extends GeneratePluginAppCompatActivity implements BackPressDispatcher {
    private final List<OnBackListener> backListeners = new ArrayList<>();
    private ByteWebFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ByteWebPageManager.getInstance().onPageOpened(this);
        if (savedInstanceState == null) {
            fragment = ByteWebFragment.Companion.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitAllowingStateLoss();
        } else {
            fragment = (ByteWebFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    public void registerOnBackListener(OnBackListener listener) {
        backListeners.add(listener);
    }

    @Override
    public void unregisterOnBackListener(OnBackListener listener) {
        backListeners.remove(listener);
    }

    @Override
    public void onBackPressed() {
        for (int i = backListeners.size() - 1; i >= 0; i--) {
            if (backListeners.get(i).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /** The page's file chooser starts from this activity; its result goes to the page. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        ByteWebPageManager.getInstance().onPageClosed(this);
        super.onDestroy();
    }
}
