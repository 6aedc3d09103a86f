/*
 * Single-line title editor that is opened for a result. The caller passes the current text, a hint
 * and, optionally, a tip and a toolbar title, and gets the edited text back under KEY_TEXT with
 * RESULT_OK. A live counter shows the length against a limit of 30 and changes colour past it, and
 * the finish button refuses to return longer text.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;

/**
 * Desc: 标题编辑
 */
public class TitleEditActivity extends CommonActivity {
    @BindView(R.id.tv_toolbar_title)
    TextView mTextTile;
    @BindView(R.id.et_title)
    EditText mEditTitle;
    @BindView(R.id.tv_count)
    TextView mTextCount;
    @BindView(R.id.tv_publish)
    TextView mTextFinish;
    @BindView(R.id.tv_tip)
    TextView mTextTip;
    /**
     * The same key carries the incoming title and the returned result, so callers read the result
     * with it.
     */
    public static final String KEY_TEXT = "t";
    private static final String KEY_HINT = "h";

    public static final String KEY_TOOL_TITLE="e";
    public static final String KEY_TIP="p";

    /**
     * The limit is checked by updateCount and by the finish button, but the counter text
     * hard-codes 30, so the two must change together.
     */
    private final int maxLength = 30;

    public static void newInstanceForResult(@NonNull Activity activity, int requestCode, @Nullable String title, @NonNull String hint) {
        // Passing empty strings means neither extra is added, so the default toolbar title is
        // shown and the tip view keeps its layout text.
        newInstanceForResult(activity, requestCode, title, hint, "", "");
    }

    public static void newInstanceForResult(@NonNull Activity activity, int requestCode, @Nullable String title, @NonNull String hint, String tips, String toolTitle) {
        Intent intent = new Intent(activity, TitleEditActivity.class);
        // A null title is stored as it is, and initView treats it like an empty one.
        intent.putExtra(KEY_TEXT, title);
        intent.putExtra(KEY_HINT, hint);

        if (!TextUtils.isEmpty(tips)) intent.putExtra(KEY_TIP, tips);
        if (!TextUtils.isEmpty(toolTitle)) intent.putExtra(KEY_TOOL_TITLE, toolTitle);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_edit_title;
    }

    @Override
    protected void initView() {
        // The publish button is reused as a finish button.
        mTextFinish.setText("完成");

        if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TOOL_TITLE))) {
            mTextTile.setText(R.string.mf_title_write);
        } else {
            mTextTile.setText(getIntent().getStringExtra(KEY_TOOL_TITLE));
        }

        String value = getIntent().getStringExtra(KEY_TEXT);
        // The counter is set here for the initial text: null or empty shows 0/30, and a
        // 12-character title shows 12/30.
        if (TextUtils.isEmpty(value)) {
            updateCount(0);
        } else {
            mEditTitle.setText(value);
            updateCount(value.length());
        }
        String hint = getIntent().getStringExtra(KEY_HINT);
        if (!TextUtils.isEmpty(hint)) {
            mEditTitle.setHint(hint);
        }

        // The tip view is changed only when a tip was passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_TIP))) {
            mTextTip.setText(getIntent().getStringExtra(KEY_TIP));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        addListeners();
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_publish:
                // Length is counted in chars: 31 shows the overflow toast and keeps the screen
                // open, while 30 passes.
                if (mEditTitle.getEditableText().toString().length() > maxLength) {
                    CenterToast.showToast(R.string.mf_tip_text_overflow);
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_TEXT, mEditTitle.getEditableText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void addListeners() {
        mEditTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the counter after every change, so both typing and pasting update it.
                updateCount(s.length());
            }
        });
        mEditTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for soft keyboard actions
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
    }

    private void updateCount(int i) {
        // For example, 31 chars shows 31/30 in the over-limit colour, while 30 keeps the normal
        // colour.
        mTextCount.setText(i + "/30");
        if (i > maxLength) {
            mTextCount.setTextColor(ContextCompat.getColor(TitleEditActivity.this, R.color.cff5340));
        } else {
            mTextCount.setTextColor(ContextCompat.getColor(TitleEditActivity.this, R.color.c999999));
        }
    }
}
