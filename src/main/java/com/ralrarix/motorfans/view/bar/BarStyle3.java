/*
 * Inflates a search bar with an input field and a cancel text and keeps both, exposing them only
 * through methods. A decorator sets up the field, a listener handles cancel, and keywords can be
 * filled in.
 */
package com.ralrarix.motorfans.view.bar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrarix.motorfans.R;

/**
 * Desc:            搜索栏：输入框与右侧[取消]。
 */
public class BarStyle3 extends MtBar {

    private EditText editor;
    private TextView cancelView;

    public BarStyle3(@NonNull Context context) {
        super(context);
    }

    public BarStyle3(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarStyle3(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutRes() {
        return R.layout.app_layout_bar_style3;
    }

    @Override
    protected void onViewInflated(View contentView) {
        editor = contentView.findViewById(R.id.bar3_et_search);
        cancelView = contentView.findViewById(R.id.bar3_tv_cancel);
    }

    /** Lets the screen set up the input field (hint, IME action, listeners). */
    public void addEditorDecorator(SearchEditorDecorator decorator) {
        // Runs once, at call time. The decorator gets the field itself, so anything it sets on it
        // persists.
        decorator.decorEditor(editor);
    }

    public void setCancel(View.OnClickListener l) {
        cancelView.setOnClickListener(l);
    }

    public void setSearchKeyWords(String keyWords) {
        editor.setText(keyWords);
        // Puts the cursor after the text, for example after the fourth character for a four-letter
        // keyword.
        editor.setSelection(editor.length());
    }

    public interface SearchEditorDecorator {
        void decorEditor(EditText editor);
    }
}
