/*
 * Uses the end compound drawable as a clear button. The text watcher and focus changes both call
 * updateClearButton, which puts the drawable in the end slot only while the field is focused and
 * has text. onTouchEvent treats an ACTION_UP over that drawable as a tap that empties the field.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear button at its end while it has focus and text; tapping it empties the
 * field.
 */
public class ClearableEditText extends EditText {

    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Slot 2 is the right drawable. One given in XML becomes the button; otherwise the
        // platform's clear icon is used.
        Drawable end = getCompoundDrawables()[2];
        clearDrawable = end != null ? end : getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Bounds must be set because setCompoundDrawables uses the drawable's bounds as they are,
        // unlike the WithIntrinsicBounds variant. A 40px text size gives a 48px square.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once at construction, so an XML end drawable stays hidden until the field is
        // focused and not empty.
        updateClearButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    private void updateClearButton() {
        Drawable[] d = getCompoundDrawables();
        boolean show = isFocused() && length() > 0;
        // Keeps the other three slots and swaps only the end one.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null end slot means the button is showing. The hit area is measured from the right
        // edge inside the padding: width 500, padding 20 and a 48px button give x ≥ 432. Returning
        // true consumes the up. The setText("") fires onTextChanged, which hides the button again.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
