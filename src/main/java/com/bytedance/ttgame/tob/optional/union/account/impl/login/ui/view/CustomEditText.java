/*
 * A compound input field for the login screens. It inflates a layout with an EditText, a clear
 * icon, a show/hide password icon and a send-code text view, then configures the EditText from
 * styled attributes. Every constructor passes its context and attrs through
 * ZeusTransformUtils.wrapperContextForParams before handing them to both super and initView. The
 * view listens for clicks on both icons: the clear icon empties the text, and the password icon
 * flips passwordVisible and hands the new value to PasswordToggleHelper. Callers reach the child
 * views through the getters and receive text events through addTextWatcher.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.optional.union.PasswordToggleHelper;
import jaldalix.optional.union.UnionCoreData;
import jaldalix.plugin.union.R;

public class CustomEditText extends LinearLayout implements View.OnClickListener {
    /**
     * Static hook passed into every PatchProxy.proxy call in this class; whenever that call
     * returns non-null, the method returns without running its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    private EditText etInput;
    ImageView clearView;
    private ImageView pwdView;
    private TextView sendCodeView;

    /**
     * Starts false whatever inputType the attributes set, so the first tap on the password icon
     * always passes true to PasswordToggleHelper.
     */
    private boolean passwordVisible = false;

    public CustomEditText(Context context) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"));
        initView((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"));
        initView((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"));
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"), defStyleAttr);
        initView((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"), (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union"));
    }

    /**
     * Called by each constructor with the wrapped context and attrs. If the PatchProxy call
     * returns non-null, no view is inflated and every child field stays null, which is why onClick
     * checks etInput and pwdView for null.
     */
    public void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, quickRedirect, false, "fc455e0eb22faf2d1c227d884a015548") != null) {
            return;
        }
        Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union");
        AttributeSet attrs2 = (AttributeSet) ZeusTransformUtils.wrapperContextForParams(attrs, AttributeSet.class, "jaldalix.plugin.union");
        // The inflater is given this view as root with attach set to true, so the layout's
        // children join this LinearLayout and the findViewById calls below can find them.
        ZeusTransformUtils.inflate(LayoutInflater.from(context2), ZeusTransformUtils.mapRes(R.layout.custom_clearedittext, "layout", "custom_clearedittext"), this, true, "jaldalix.plugin.union");
        etInput = (EditText) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.et_enter, "id", "et_enter")), EditText.class, "jaldalix.plugin.union");
        clearView = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")), ImageView.class, "jaldalix.plugin.union");
        // This view is the click listener for both icons; onClick tells them apart by comparing
        // the view id with the same mapRes ids used here.
        clearView.setOnClickListener(this);
        pwdView = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.img_show_hide_pwd, "id", "img_show_hide_pwd")), ImageView.class, "jaldalix.plugin.union");
        pwdView.setOnClickListener(this);
        sendCodeView = (TextView) ZeusTransformUtils.preCheckCast(findViewById(ZeusTransformUtils.mapRes(R.id.send_code, "id", "send_code")), TextView.class, "jaldalix.plugin.union");
        // With the one-argument constructor attrs is null, so every lookup below falls back to its
        // default value.
        TypedArray typedArray = context2.obtainStyledAttributes(attrs2, R.styleable.gsdk_account_custom_edittext);
        int maxLength = typedArray.getInteger(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_max_length, "styleable", "gsdk_account_custom_edittext_gsdk_account_max_length"), 0);
        // The default of 0 means no length limit; for example a value of 11 installs a
        // LengthFilter that stops input at 11 characters.
        if (maxLength > 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength) {
            }});
        }
        String hintText = typedArray.getString(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_hint_text, "styleable", "gsdk_account_custom_edittext_gsdk_account_hint_text"));
        // The hint is only replaced when the attribute is present; otherwise the layout's own hint
        // stays.
        if (hintText != null) {
            SpannableString ss = new SpannableString(hintText);
            etInput.setHint(ss);
        }
        // The fallback color is read from resources of UnionCoreData's context rather than from
        // context2; the hint color on the next line works the same way.
        etInput.setTextColor(typedArray.getColor(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_text_color, "styleable", "gsdk_account_custom_edittext_gsdk_account_text_color"), ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.gsdk_account_login_with_pwd, "color", "gsdk_account_login_with_pwd"))));
        etInput.setHintTextColor(typedArray.getColor(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_hint_text_color, "styleable", "gsdk_account_custom_edittext_gsdk_account_hint_text_color"), ZeusTransformUtils.getResources((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union"), "jaldalix.plugin.union").getColor(ZeusTransformUtils.mapRes(R.color.gsdk_account_color_hint_enter_phone, "color", "gsdk_account_color_hint_enter_phone"))));
        // A value of 16 gives 16sp text.
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, typedArray.getInteger(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_text_size, "styleable", "gsdk_account_custom_edittext_gsdk_account_text_size"), 0));
        etInput.setSingleLine(typedArray.getBoolean(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_gsdk_account_single_line, "styleable", "gsdk_account_custom_edittext_gsdk_account_single_line"), false));
        int imeOptions = typedArray.getInteger(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_android_imeOptions, "styleable", "gsdk_account_custom_edittext_android_imeOptions"), -1);
        // -1 marks the attribute as absent, and in that case the layout's IME options are left
        // untouched.
        if (imeOptions != -1) {
            etInput.setImeOptions(imeOptions);
        }
        // Defaults to plain text when the attribute is absent.
        int inputType = typedArray.getInt(ZeusTransformUtils.mapRes(R.styleable.gsdk_account_custom_edittext_android_inputType, "styleable", "gsdk_account_custom_edittext_android_inputType"), InputType.TYPE_CLASS_TEXT);
        // Every attribute has been read by this point; the array is not touched after it is
        // recycled.
        typedArray.recycle();
        // 129 is a text password input type
        if (inputType == 129) {
            etInput.setInputType(129);
        } else {
            etInput.setInputType(inputType);
        }
    }

    public EditText getEtInput() {
        return etInput;
    }

    public ImageView getClearView() {
        return clearView;
    }

    public ImageView getPwdView() {
        return pwdView;
    }

    public TextView getSendCodeView() {
        return sendCodeView;
    }

    /**
     * Each call adds one more wrapping watcher to etInput, and none is ever removed, so calling it
     * twice with the same listener delivers each event twice.
     */
    public void addTextWatcher(TextWatcher listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, "8d06952c3a41a2d820577916ceeca05a") != null) {
            return;
        }
        TextWatcher listener2 = (TextWatcher) ZeusTransformUtils.wrapperContextForParams(listener, TextWatcher.class, "jaldalix.plugin.union");
        // The wrapper checks listener2 for null in each callback, so passing null adds a watcher
        // that does nothing.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                TextWatcher textWatcher = listener2;
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                TextWatcher textWatcher = listener2;
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                TextWatcher textWatcher = listener2;
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, "2e23f7e5e57b65632edf1d31220e4aa6") != null) {
            return;
        }
        int id = view.getId();
        if (id == ZeusTransformUtils.mapRes(R.id.img_clear, "id", "img_clear")) {
            EditText editText = this.etInput;
            if (editText == null) {
                return;
            }
            // Emptying the text this way also fires every watcher added through addTextWatcher.
            editText.setText("");
        } else if (id == ZeusTransformUtils.mapRes(R.id.img_show_hide_pwd, "id", "img_show_hide_pwd")) {
            EditText editText = this.etInput;
            if (editText != null && this.pwdView != null) {
                // The new state is stored before either helper runs, so both receive the same
                // value; for example false becomes true, and both the input and the icon switch to
                // the visible state.
                boolean visible = !this.passwordVisible;
                this.passwordVisible = visible;
                PasswordToggleHelper.applyInputVisibility(visible, editText);
                PasswordToggleHelper.applyToggleIcon(this.passwordVisible, this.pwdView);
            }
        }
    }
}
