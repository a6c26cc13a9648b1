package com.bytedance.ttgame.tob.optional.union.webview.impl.webview.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import jaldalix.plugin.union.R;

/**
 * The web page's column: title bar (web_title), page and bottom bar (web_bottom). While the user
 * drags the page up to read on, both bars slide out; dragging it down brings them back. A bar set
 * constant stays in place. The bottom listener hears when the bottom bar slides in or out.
 */
public class LinkageLayout extends LinearLayout {
    private final int touchSlop;
    private BottomListener bottomListener;
    private boolean constantTitleBar;
    private boolean constantNavBar;
    private boolean barsShown = true;
    private float lastY;

    public LinkageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface BottomListener {
        void onBottomVisibleChanged(boolean visible);
    }

    public void setBottomListener(BottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public void setConstantTitleBar(boolean constant) {
        constantTitleBar = constant;
        reset();
    }

    public void setConstantNavBar(boolean constant) {
        constantNavBar = constant;
        reset();
    }

    /** Brings both bars back. */
    public void reset() {
        slideBars(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > touchSlop) {
            // A finger moving up scrolls the page on: the bars make room.
            slideBars(event.getY() > lastY);
            lastY = event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    private void slideBars(boolean show) {
        View title = findViewById(R.id.web_title);
        View bottom = findViewById(R.id.web_bottom);
        if (title != null) {
            title.setTranslationY(show || constantTitleBar ? 0 : -title.getHeight());
        }
        boolean bottomShown = show || constantNavBar;
        if (bottom != null) {
            bottom.setTranslationY(bottomShown ? 0 : bottom.getHeight());
        }
        if (bottomShown != barsShown) {
            barsShown = bottomShown;
            if (bottomListener != null) {
                bottomListener.onBottomVisibleChanged(bottomShown);
            }
        }
    }
}
