/*
 * Each constructor wraps its context and then calls init, which builds the boxes and the hidden
 * field in code. afterTextChanged passes every edit to onCodeChanged. That method redraws the
 * boxes and keeps a complete flag, so onIncomplete fires only on the step from a full code to a
 * shorter one. clearInput goes through the same path, because setText triggers the watcher.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * Input for an SMS verification code (msg_code_view in fragment_mobile_verification_code_login):
 * one box per digit. The digits are typed into a transparent number field lying over the boxes,
 * so a tap anywhere opens the keyboard. The listener hears onComplete with the code once all
 * CODE_LENGTH digits are there, and onIncomplete when a complete code loses a digit again
 * (deleting, or clearInput after a failed check).
 */
public class VerificationCodeInput extends FrameLayout {

    /** Number of digits of an SMS code. */
    public static final int CODE_LENGTH = 4;

    public interface OnCompleteListener {
        void onComplete(String content);

        void onIncomplete();
    }

    /**
     * Filled in order by init, so box i always shows the code's i-th character.
     */
    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private EditText input;
    private OnCompleteListener listener;
    /**
     * Whether the last code seen was full length. Without it, onIncomplete would fire on every
     * keystroke of a partial code.
     */
    private boolean complete;

    public VerificationCodeInput(Context context) {
        // The context is wrapped so that init's resource lookups through getContext resolve the
        // plug-in's colours.
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
        init();
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"),
                (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"));
        init();
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"),
                (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"),
                defStyleAttr);
        init();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        // Replaces any earlier listener. onCodeChanged skips both calls when this field is null.
        this.listener = (OnCompleteListener) ZeusTransformUtils.wrapperContextForParams(listener,
                OnCompleteListener.class, "jaldalix.plugin.union");
    }

    /** Empties all boxes; a code that was complete reports onIncomplete. */
    public void clearInput() {
        // setText runs the text watcher synchronously, so the boxes are already empty on return.
        // If the code had been full, onIncomplete has fired as well.
        input.setText("");
    }

    private void init() {
        Context context = getContext();
        int textColor = ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getColor(
                ZeusTransformUtils.mapRes(R.color.union_text_primary, "color", "union_text_primary"));
        int borderColor = ZeusTransformUtils.getResources(context, "jaldalix.plugin.union").getColor(
                ZeusTransformUtils.mapRes(R.color.union_divider, "color", "union_divider"));
        // Space between boxes: 8 dp converted to pixels, for example 16 px at density 2.0.
        int gap = dp(8);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(textColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.TRANSPARENT);
            border.setStroke(dp(1), borderColor);
            border.setCornerRadius(dp(4));
            box.setBackground(border);
            // Zero width with weight 1 makes the boxes share what is left of the row's width
            // equally once the margins are taken off.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                params.leftMargin = gap;
            }
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at CODE_LENGTH characters, even on paste. onCodeChanged therefore never
        // sees more than four, and its charAt stays in range.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        // Transparent text, no background and no cursor keep the field invisible while it still
        // takes input on top of the boxes.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackground(null);
        input.setCursorVisible(false);
        // With long press off, no selection menu opens over the hidden field.
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCodeChanged(s.toString());
            }
        });
        // Added after the row, so it lies on top and is the view that receives touches.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Taps that reach the frame itself focus the field and ask for the keyboard.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void onCodeChanged(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // Example: typing 1, 2, 3, 4 calls onComplete("1234") at the fourth digit. Deleting one
        // digit leaves "123", and because complete was true, onIncomplete fires once. Deleting
        // again to "12" fires nothing.
        if (code.length() == CODE_LENGTH) {
            complete = true;
            if (listener != null) {
                listener.onComplete(code);
            }
        } else if (complete) {
            complete = false;
            if (listener != null) {
                listener.onIncomplete();
            }
        }
    }

    private void showKeyboard() {
        // The field must hold focus first, because showSoftInput is asked for this view.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The int cast rounds down. At density 1.5, dp(1) gives 1 px and dp(8) gives 12 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
