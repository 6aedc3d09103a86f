/*
 * A text editor screen that a caller opens for a result with a ContentEditData parcel, and that
 * returns the edited parcel under KEY_DATA when the user finishes. initView reads the parcel and
 * fills the toolbar, hint and topic button, and onCreate then puts the stored text in the field. A
 * text watcher keeps the character counter current. Typing or appending a '#' at the end of the
 * text opens the short-topic picker, whose answer comes back through onActivityResult and is
 * appended to the text. Finishing is refused while the text is longer than maxCount.
 */
package com.ralrarix.motorfans.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonActivity;
import com.zenderen.android.util.CenterToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.edit.po.ContentEditData;
import com.ralrarix.motorfans.group.SelectShortTopicActivity;
import com.ralrarix.motorfans.util.Transformation;

/**
 * Description:文本编辑页
 */
public class ContentEditActivity extends CommonActivity{

    /**
     * Extra key under which the ContentEditData parcel travels both ways: in the launching intent
     * and in the result intent.
     */
    public static final String KEY_DATA = "d";

    /**
     * 是否显示换行键
     */
    public static final String KEY_CHANGE_LINE = "l";

    /**
     * The caller gets the edited data in its own onActivityResult under requestCode. When
     * usingChangeLine is false, initListener installs a listener that catches the Enter key.
     */
    public static void newInstanceForResult(@NonNull Activity activity, int requestCode, @NonNull ContentEditData editData,
                                            boolean usingChangeLine){
        Intent intent = new Intent(activity, ContentEditActivity.class);
        intent.putExtra(KEY_DATA, editData);
        intent.putExtra(KEY_CHANGE_LINE, usingChangeLine);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code for the short-topic picker. onActivityResult handles only this code itself and
     * passes every other code to the base class.
     */
    private final int shortTopicRequestCode = 200; // 短话题请求码
    @BindView(R.id.tv_cancel)
    TextView mTextCancel;
    @BindView(R.id.tv_toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_publish)
    TextView mTextPublish;
    @BindView(R.id.et_content)
    EditText mEditContent;
    @BindView(R.id.tv_count)
    TextView mTextCount;

    @BindView(R.id.iv_short_topic)
    ImageView mImageShortTopic;

    /**
     * inner data.
     */
    private ContentEditData editData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // editData is filled only in initView, so this line needs initView to have run before it.
        mEditContent.setText(editData.text);
    }

    @Override protected int setContentViewId() {  return R.layout.activity_edit_content; }

    @Override
    protected void initView() {
        editData = getIntent().getParcelableExtra(KEY_DATA);
        mTextPublish.setText(R.string.mf_button_finish);
        mToolbarTitle.setText(editData.title);
        mEditContent.setHint(editData.hint);
        // With no short topic the button is removed from the layout, so '#' can then only be typed
        // by hand.
        mImageShortTopic.setVisibility(editData.hasShortTopic?View.VISIBLE:View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        mEditContent.addTextChangedListener(new TextWatcher() {
            // Set before each change and read after it. It is true when the edit inserts at the
            // very end of the text, the only case in which a trailing '#' opens the picker.
            boolean cursorAtEnd;
            CharSequence lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //去除编辑框默认的字体样式
                ForegroundColorSpan[] spans = mEditContent.getEditableText().getSpans(
                        0, mEditContent.getEditableText().length(), ForegroundColorSpan.class);
                // Removes every foreground color span before each change, so new text does not
                // take on the color of earlier styled text.
                if (spans != null && spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        mEditContent.getEditableText().removeSpan(spans[i]);
                    }
                }

                /** 判断输入位置,以 '#号' 结尾时弹出话题选择 */
                if (TextUtils.isEmpty(s)) {
                    cursorAtEnd = true;
                } else {
                    // With "abc" and a key typed after 'c', start is 3, s.length() is 3 and after
                    // is 1, so cursorAtEnd is true. A deletion (after 0) or an edit inside the
                    // text gives false.
                    if (after != 0 && s.length() == start) {
                        cursorAtEnd = true;
                    } else {
                        cursorAtEnd = false;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                Transformation.setEditableFinalTopic(s);
                String currentStr = s.toString();
                updateCount(s.length());
                // Typing '#' after "hi" gives "hi#" with cursorAtEnd true, so the picker opens. A
                // '#' pasted into the middle leaves cursorAtEnd false and opens nothing.
                if (s.length() > 0 && currentStr.endsWith("#") && cursorAtEnd ) {
                        SelectShortTopicActivity.startActivityForResult(ContentEditActivity.this,shortTopicRequestCode);
                }
            }
        });

        // The default of true keeps the normal Enter key; only an explicit false installs the
        // listener.
        if (!getIntent().getBooleanExtra(KEY_CHANGE_LINE, true)) {
            mEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                // Returns true for an Enter key event, marking it handled. Other actions and null
                // events return false.
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    //如果点击了回车键
                    return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                }
            });
        }
    }

    @Override public void initPresenter() {}

    private void updateCount(int count){
        // Shows, for example, "141/140". Past maxCount the counter takes the cff5340 color; at or
        // under it, c999999.
        mTextCount.setText(count+"/"+editData.maxCount);
        if(count>editData.maxCount){
            mTextCount.setTextColor(ContextCompat.getColor(this,R.color.cff5340));
        } else {
            mTextCount.setTextColor(ContextCompat.getColor(this,R.color.c999999));
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish, R.id.iv_short_topic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
            case R.id.tv_publish:  // 完成button操作
                // The live text is copied into editData before the length check, so even a refused
                // finish leaves the new text in editData.
                editData.text = mEditContent.getEditableText().toString();

                // The same limit as the counter: with maxCount 140, 140 characters pass, while 141
                // show a toast and keep the screen open.
                if(editData.text.length()>editData.maxCount){
                    CenterToast.showToast(R.string.mf_tip_text_overflow);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_DATA,editData);
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case  R.id.iv_short_topic:
                // The click does not start the picker itself. Appending '#' at the end fires the
                // text watcher, which opens it.
                mEditContent.getEditableText().append("#");

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case shortTopicRequestCode:  // 如果是话题标签回调
                if (data != null) {
                    String result = data.getStringExtra("r_k");
                    if (!TextUtils.isEmpty(result)){
                        // Completes the '#' already in the text: "hi#" plus "bike" becomes
                        // "hi#bike# ". Because of the trailing space the text no longer ends in
                        // '#', so the watcher does not reopen the picker.
                        result = result + "# ";
                        mEditContent.getEditableText().append(result);
                        // Moves the cursor past the appended topic so typing continues at the end.
                        mEditContent.setSelection(mEditContent.getEditableText().length());
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
