/*
 * An EditText that keeps at most one digit after the first decimal point and reads the result back
 * as a float. Each constructor installs one TextWatcher, whose afterTextChanged checks the whole
 * text after every edit and rewrites it when needed. Rewrites go through setTextWithoutWatcher, so
 * the watcher is not triggered by its own change. getPrice parses the current text and returns -1
 * when there is no number to read.
 */
package com.ralrarix.motorfans.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制小数点后只能输入一位的输入框
 */

@SuppressLint("AppCompatCustomView")
public class FloatEditText extends EditText {

    /**
     * The single watcher instance is kept so that setTextWithoutWatcher can detach and reattach
     * exactly this listener.
     */
    private TextWatcher textWatcher;

    public FloatEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public FloatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public FloatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher();
    }


    private void initTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // A lone "." is cleared so the field never starts with a decimal point.
                if (".".equals(content)) {
                    setTextWithoutWatcher("");
                    return;
                }
                // Text ending in "." is left alone so the user can go on typing the decimal digit;
                // "3." stays as it is.
                if (!content.contains(".") || content.endsWith(".")) {
                    return;
                }
                int pointIndex = content.indexOf("."); //.所在index
                // Worked example: "3.45" has pointIndex 1 and length 4, 1 < 2, so endIndex 3 gives
                // "3.4"; "3.4" has length 3 and 1 < 1 fails, so it is kept.
                if (pointIndex < s.length() - 2) {
                    int endIndex = pointIndex + 2;
                    String validContent = content.substring(0, endIndex);
                    setTextWithoutWatcher(validContent);
                }

            }
        };
        addTextChangedListener(textWatcher);
    }

    /**
     * The caret is moved to the end because setText would otherwise leave it at the start; empty
     * text needs no selection.
     */
    private void setTextWithoutWatcher(String content) {
        //先删除监听器再更新text,最后添加监听器
        removeTextChangedListener(textWatcher);
        setText(content);
        if (!TextUtils.isEmpty(content)) {
            setSelection(content.length());
        }
        addTextChangedListener(textWatcher);
    }

    public float getPrice() {
        String contentText = getText().toString();
        if (TextUtils.isEmpty(contentText)) {
            return -1;
        }
        // A trailing point is dropped before parsing, so "3." reads as 3.0.
        if (contentText.endsWith(".")) {//以小数点结尾，如3.
            if (contentText.length() == 1) {//如果只输入了一个.
                return -1;
            }
            contentText = contentText.substring(0, contentText.length() - 1);//取消.号
        }

        // Text that is not a number, such as "-" or "1-2", makes Float.parseFloat throw
        // NumberFormatException.
        return Float.parseFloat(contentText);
    }

}
