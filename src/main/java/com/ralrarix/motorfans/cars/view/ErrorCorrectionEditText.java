/*
 * A multi-line text field that compares its text with an origin text on every change: equal text
 * turns grey and calls OnTextDiffListener.same, and different text turns the accent colour and
 * calls different, both with the view id. It also has three states. NORMAL is disabled with no
 * right icon, PRE_EDIT is disabled with an edit icon, and Edit is enabled and focused with a close
 * icon. Tapping the right icon switches between PRE_EDIT and Edit. Callers set the text through
 * setOriginText and the state through setState; the constructor starts in NORMAL.
 */
package com.ralrarix.motorfans.cars.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ralrarix.motorfans.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * AppCompatEditText的封装，提供一个文本差异监视器。
 * 监听原始文本和修改后文本的相等/不相等（{@link OnTextDiffListener#same(int)} / {@link OnTextDiffListener#different(int)}）
 */

public class ErrorCorrectionEditText extends AppCompatEditText implements TextWatcher {
    /**
     * The state values are arbitrary distinct ints and are only compared in switch statements.
     */
    public static final int NORMAL = 893;
    public static final int Edit = 23;
    public static final int PRE_EDIT = 341;

    private String originText;
    private String title;
    /**
     * The current state, which toggleState reads on each tap of the right icon.
     */
    private int state = NORMAL;
    private OnTextDiffListener listener;
    /**
     * The last icon loaded by setRightDrawable; onTouchEvent uses its width as the tap zone.
     */
    private Drawable rightDrawable;

    public ErrorCorrectionEditText(Context context) {
        this(context, null);
    }

    public ErrorCorrectionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ErrorCorrectionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Runs before the text watcher is added, so restoring the still-null origin text here
        // fires no diff callbacks.
        setState(NORMAL);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        addTextChangedListener(this);
    }

    private void setRightDrawable(@DrawableRes int drawableRes) {

        // A positive resource id installs the icon; 0 or -1, as restoreNormal passes, removes the
        // right drawable and keeps the other three.
        if (drawableRes > 0) {
            rightDrawable = getCompoundDrawables()[2];

            //获取图片
            rightDrawable = getResources().getDrawable(drawableRes);
            //设定图片大小
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(),
                    rightDrawable.getIntrinsicHeight());
            //放置图片
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    rightDrawable,
                    getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                    getCompoundDrawables()[1],
                    null,
                    getCompoundDrawables()[3]);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Tap detection runs only while a right icon is shown, and only on finger release.
        if (getCompoundDrawables()[2] != null)

            if (event.getAction() == MotionEvent.ACTION_UP) {

                // The tap zone is the icon's width just left of the right padding: width 600,
                // paddingRight 20 and icon width 48 give x between 532 and 580.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - rightDrawable.getIntrinsicWidth()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) toggleState(state);
            }

        // The event still goes to the superclass, so normal text-field touch handling continues.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, such as a cleared field, fires neither callback and keeps the previous
        // colour.
        if (null == s || TextUtils.isEmpty(s.toString())) {
            return;
        }

        // The comparison is exact and case-sensitive.
        if (s.toString().equals(originText)) {
            showSameColor();
            if (null != listener) listener.same(getId());
        } else {
            showDiffColor();
            if (null != listener) listener.different(getId());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setOriginText(String text) {
        // originText is updated before setText calls onTextChanged synchronously, so the new text
        // is compared against the new origin. showSameColor then sets the color.
        this.originText = text;
        setText(text);

        // Needed for empty text, where onTextChanged returns before setting any colour.
        showSameColor();
    }

    private void showSameColor() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.cdddddd));
    }

    private void showDiffColor() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.cff8400));
    }

    /**
     * NORMAL or Edit moves to PRE_EDIT, and PRE_EDIT moves to Edit. Tapping the close icon while
     * editing therefore locks the field without restoring the origin text.
     */
    private void toggleState(@State int state) {
        switch (state) {
            case NORMAL:
            case Edit: {
                this.state = PRE_EDIT;
                lockForEdit();
                break;
            }
            case PRE_EDIT: {
                this.state = Edit;
                enterEdit();
                break;
            }
        }
    }

    private void enterEdit() {
        setEnabled(true);
        requestFocus();
        setRightDrawable(R.drawable.login_close);

        // The cursor is moved 200 ms later, after the view has been enabled and focused, so it
        // ends up after the last character.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                moveCursorToEnd();
            }
        }, 200);
    }

    private void moveCursorToEnd() {
        Editable etext = getText();
        Selection.setSelection(etext, etext.length());
    }

    private void restoreNormal() {
        this.state = NORMAL;
        setEnabled(false);
        setRightDrawable(-1);
        // Re-applying the origin text discards any edits and reports the text as the same again.
        setOriginText(originText);
    }

    private void lockForEdit() {
        setEnabled(false);
        setRightDrawable(R.drawable.icon_edit);
    }

    /**
     * Unlike toggleState, this sets the requested state directly; values other than the three
     * constants are ignored.
     */
    public void setState(@State int state) {
        switch (state) {
            case NORMAL: {
                restoreNormal();
                break;
            }
            case PRE_EDIT: {
                this.state = PRE_EDIT;
                lockForEdit();
                break;
            }
            case Edit: {
                this.state = Edit;
                enterEdit();
                break;
            }
        }
    }

    public void setListener(OnTextDiffListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public interface OnTextDiffListener {
        void different(int id);

        void same(int id);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(flag = true, value = {
            NORMAL, Edit, PRE_EDIT
    })
    public @interface State {
    }
}
