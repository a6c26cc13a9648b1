package com.bytedance.ttgame.tob.optional.union.account.impl.health.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager;

import jaldalix.plugin.union.R;

/**
 * The anti-addiction notice that HealthPopupWindow opens: the warning text it is given and a
 * button that closes it, after which the popup queue goes on.
 */
public class HealthActivity extends Activity {
    public static final String EXTRA_TEXT = "health_warning_text";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.union_health_notice);
        ((TextView) findViewById(R.id.tv_health_notice)).setText(getIntent().getStringExtra(EXTRA_TEXT));
        findViewById(R.id.btn_health_confirm).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int popupWindowId = getIntent().getIntExtra("popup_window_id", 0);
        if (popupWindowId > 0) {
            PopupManager.onPopupWindowDismiss(popupWindowId);
        }
    }
}
