/*
 * Builds a post editor as a vertical stack of text fields with image and topic chips between them,
 * starting from one empty field. Images and topics are inserted after the focused field, each
 * followed by a new field. Pressing delete at the start of a field merges it into the field above.
 * For publishing, the children are flattened into one string with a placeholder per chip, plus
 * photo and topic lists in the same order. initServerData rebuilds the stack from such a string,
 * taking queued URLs and topics front-first as placeholders appear, and text changes or chip
 * removals ask the optional DraftPresent to autosave.
 */
package com.ralrarix.motorfans.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.draft.DraftPresent;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.TopicEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 带话题功能的layout
 */
public class TopicLayout extends LinearLayout {
    private static final String LOG_TAG = "PictureAndTextLayout";
    List<String> topicBuffer = new ArrayList<>();
    /**
     * Filled only by initServerData and stays null until then; getPictureUrl takes entries from
     * the front, one per image placeholder.
     */
    List<String> pendingPictureUrls;
    /**
     * Topic strings in "id@title" form, replaced by initServerData and taken from the front by
     * addNextTopic, one per topic placeholder.
     */
    List<String> pendingTopics = new ArrayList<>();
    DraftPresent draftPresent;
    /**
     * The last field that gained focus or was clicked; the delete-key listeners and mergeEditText
     * compare against it.
     */
    private EditText focusedEditText;
    Context context;
    /**
     * Always this layout; the chip delete listeners use it to remove their own chip.
     */
    ViewGroup container;

    public void setDraftPresent(DraftPresent draftPresent) {
        this.draftPresent = draftPresent;
    }

    /**
     * 触发自动保存草稿
     */
    private void triggerAutoSave(){
        // Without a presenter, edits and chip removals save nothing.
        if (draftPresent != null){
            draftPresent.startAutoSave();
        }
    }

    public TopicLayout(Context context) {
        this(context, null);
    }


    public TopicLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
        this.context = context;
        container = this;
    }

    /**
     * 初始化编辑view
     */
    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        // Every instance starts with one empty field at index 0; initServerData removes it before
        // rebuilding.
        addEditViewAt(0);
    }

    /**
     * 在指定位置添加编辑view
     *
     * @param pos
     */
    private void addEditViewAt(int pos) {
        final EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.edit_view, null);
        // Only a field added to an empty layout gets the hint, so later fields stay blank.
        if (getChildCount() == 0){
            editText.setHint(getResources().getString(R.string.input_content));
        }
        //删除默认的背景，否则在EditText获取到焦点的时候底部会有一条线
        editText.setBackgroundDrawable(null);
        //因为是在图片的地方创建的新增加的EditView，所以要获取焦点
        editText.requestFocus();
        //设置 del 的监听事件，点击del的时候合并两个EditText的内容
        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //监听del事件，也就是按键的删除按钮
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    //获取光标的起始位置
                    int selectionStart = editText.getSelectionStart();
                    //当获取焦点的时候
                    if (editText == focusedEditText) {
                        //光标此时的位置为0，也就是在开头位置
                        if (0 == selectionStart) {
                            //处理合并问题
                            mergeEditText();
                        }
                    }
                }
                // Returning false lets the EditText still handle the key, so delete erases
                // characters normally when the cursor is not at 0.
                return false;
            }
        });
        //设置焦点变更监听事件
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果获取焦点，就记录当前的editView
                if (hasFocus) {
                    // Both focus gain and a click update the tracked field, so delete can merge
                    // whichever field the user is in.
                    focusedEditText = editText;
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusedEditText = editText;
            }
        });

        //editText文字变化监听
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Also fires for the setText in mergeEditText, so a merge starts an autosave.
            @Override
            public void afterTextChanged(Editable arg0) {
                //文字变化时触发自动保存草稿
                triggerAutoSave();
            }
        });
        // Inserting at pos shifts every later child down by one.
        addView(editText, pos);
    }

    /**
     * 添加图片
     *
     * @param photoList 图片列表
     */
    public void addImageView(List<String> photoList) {
        //找到当前的编辑的view
        int editId = 0;
        // Finds the focused field by hasFocus rather than focusedEditText; if none has focus,
        // editId stays 0 and insertion goes after the first child.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                if (((EditText) getChildAt(i)).hasFocus()) {
                    editId = i;
                    break;
                }
            }
        }
        Debug.i(LOG_TAG, "insertPos=" + editId);
        for (int i = 0; i < photoList.size(); i++) {
            String path = photoList.get(i);
            final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());
            imageWithCloseView.setPhotoPath(null, path);
            imageWithCloseView.setDeleteImgListener(new ImageWithCloseView.DeleteImgListener() {
                @Override
                public void deleteImg(View view) {
                    triggerAutoSave();  //触发自动保存
                    container.removeView(imageWithCloseView);
                }
            });
            // Each photo takes two slots, image then field. With the focused field at index 2 and
            // two photos: image 3, field 4, image 5, field 6.
            addView(imageWithCloseView, editId + 1 + i * 2);
            addEditViewAt(editId + 2 + i * 2);
        }
    }

    /**
     * 添加话题
     */
    public void addForm(List<ForumEntity.ForumBean> forumBean) {
        //找到当前的编辑的view
        int editId = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                if (((EditText) getChildAt(i)).hasFocus()) {
                    editId = i;
                    break;
                }
            }
        }
        Debug.i(LOG_TAG, "insertPos=" + editId);
        for (int i = 0; i < forumBean.size(); i++) {
            final TopicWithCloseView topicWithCloseView = new TopicWithCloseView(getContext());
            // The numeric tid becomes a string through concatenation, so getIds later returns it
            // as text.
            topicWithCloseView.setTextView(forumBean.get(i).tid + "", forumBean.get(i).subject);
            topicWithCloseView.setDeleteImgListener(new TopicWithCloseView.DeleteImgListener() {
                @Override
                public void deleteImg(View view) {
                    triggerAutoSave();  //触发自动保存
                    container.removeView(topicWithCloseView);
                }
            });
            // Same two-slot layout as addImageView: topic chip, then a new field after it.
            addView(topicWithCloseView, editId + 1 + i * 2);
            addEditViewAt(editId + 2 + i * 2);
        }
    }

    /**
     * 合并文本
     */
    public void mergeEditText() {
        // Merges the focused EditText into the EditText just before it, if there is one. A
        // pair appears once an image or topic between them is deleted. With ["ab", "cd"] the
        // result is "ab"+"cd" = "abcd", the cursor goes to 4 and the second field is removed.
        for (int i = 0; i < getChildCount() - 1; i++) {
            // Merging happens only when the child before the focused field is a text field; if a
            // chip sits there, nothing changes.
            if (getChildAt(i) instanceof EditText) {
                if (getChildAt(i + 1) == focusedEditText) {
                    String str1 = ((EditText) getChildAt(i + 1)).getText().toString();
                    String str2 = ((EditText) getChildAt(i)).getText().toString();
                    String mergeText = str2 + str1;
                    ((EditText) getChildAt(i)).setText(mergeText);
                    getChildAt(i).requestFocus();
                    ((EditText) getChildAt(i)).setSelection(((EditText) getChildAt(i)).getText().toString().length());
                    // The second field is removed only after focus has moved to the merged field.
                    removeViewAt(i + 1);
                    // Stop here, since removing a child has shifted the indices the loop relies
                    // on.
                    break;
                }
            }
        }
    }

    /**
     * 获取发布详细内容拼接，图片和话题以占位符代替
     */
    public String getPublishContent() {
        // Text is copied as typed, and each chip becomes a fixed placeholder. For ["hi", image,
        // "x"] the result is "hi", the image placeholder, then "x".
        String value = "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof EditText) {
                String editTextStr = ((EditText) view).getText().toString();
                stringBuilder.append(editTextStr);
            } else if (view instanceof ImageWithCloseView) {
                stringBuilder.append("69eb208ce481723c19516bd14c3abdf9");
            } else if (view instanceof TopicWithCloseView) {
                // getPublishForum and getPublishPhotos walk the children in the same order, so the
                // n-th topic or image placeholder matches the n-th entry of the matching list.
                stringBuilder.append("topic2017topic");
            }
        }
        value = stringBuilder.toString();
        return value;
    }

    /**
     * 获取话题内容 数组
     */
    public List<String> getPublishForum() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            //找到话题
            if (view instanceof TopicWithCloseView) {
                TopicWithCloseView view2 = (TopicWithCloseView) view;
                // Stored as "id@title", the form addNextTopic splits when content is loaded back.
                String value = view2.getIds() + "@" + view2.getTitle();
                tags.add(value + "");
            }
        }
        return tags;
    }

    /**
     * 获取图片地址 数组
     */
    public List<String> getPublishPhotos() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            //找到图片
            if (view instanceof ImageWithCloseView) {
                // One URL per image chip, in top-to-bottom order.
                tags.add(((ImageWithCloseView) view).getPhotoUrl());
            }
        }
        return tags;
    }

    /**
     * 生成文本输入框
     */
    private void addEditText(String content) {
        // Unlike addEditViewAt, this appends at the end, fills in the given text and does not
        // request focus.
        final EditText editText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.edit_view, null);
        if (getChildCount() == 0){
            editText.setHint(getResources().getString(R.string.input_content));
        }
        //删除默认的背景，否则在EditText获取到焦点的时候底部会有一条线
        editText.setBackgroundDrawable(null);
        //显示当前的内容
        if (!TextUtils.isEmpty(content)) {
            // The text watcher is added only after this text is set, so loading content does not
            // start an autosave.
            editText.setText(content);
        }
        //设置 del 的监听事件，点击del的时候合并两个EditText的内容
        editText.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //监听del事件，也就是按键的删除按钮
                if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    //获取光标的起始位置
                    int selectionStart = editText.getSelectionStart();
                    //当获取焦点的时候
                    if (editText == focusedEditText) {
                        //光标此时的位置为0，也就是在开头位置
                        if (0 == selectionStart) {
                            //处理合并问题
                            mergeEditText();
                        }
                    }
                }
                return false;
            }
        });
        //设置焦点变更监听事件
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果获取焦点，就记录当前的editView
                if (hasFocus) {
                    focusedEditText = editText;
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusedEditText = editText;
            }
        });

        //editText文字变化监听
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                //文字变化时触发自动保存草稿
                triggerAutoSave();
            }
        });
        addView(editText);
    }

    public void initServerData(TopicEntity.TopicBean topicBean) {
        // Both queues are replaced, so entries left from an earlier load are discarded.
        this.pendingTopics = new ArrayList<>();
        this.pendingPictureUrls = new ArrayList<>();
        this.pendingTopics.addAll(topicBean.topic);
        this.pendingPictureUrls.addAll(topicBean.img);
        //替换头部的编辑view
        removeViewAt(0);
        // By this point the constructor's empty field is gone, so every child comes from the
        // content string.
        String value = topicBean.content;
        // A leading placeholder gets an empty field before the first chip, so there is somewhere
        // to type above it.
        if (value.startsWith("69eb208ce481723c19516bd14c3abdf9")) {
            addEditText("");
        }
        if (value.startsWith("topic2017topic")) {
            addEditText("");
        }
        //逐个处理图片占位符
        while (value.contains("69eb208ce481723c19516bd14c3abdf9")) {
            // Each pass handles the text before the next image placeholder and then the image
            // itself.
            int index = value.indexOf("69eb208ce481723c19516bd14c3abdf9");
            String str1 = value.substring(0, index);
            if (!TextUtils.isEmpty(str1)) {
                Debug.i(LOG_TAG, str1);
                // Text before the image may hold topic placeholders, which addContentText turns
                // into chips.
                addContentText(str1);
            }
            Debug.i(LOG_TAG, "添加图片");
            final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());
            // Images get URLs in queue order, so the n-th image placeholder gets the n-th entry of
            // topicBean.img.
            String photoUrl = getPictureUrl();
            // Values starting with "http" go to the first argument of setPhotoPath, and everything
            // else to the second.
            if (photoUrl.startsWith("http")) {
                imageWithCloseView.setPhotoPath(photoUrl, null);
            } else {
                imageWithCloseView.setPhotoPath(null, photoUrl);
            }
            imageWithCloseView.setDeleteImgListener(new ImageWithCloseView.DeleteImgListener() {
                @Override
                public void deleteImg(View view) {
                    triggerAutoSave();  //触发自动保存
                    container.removeView(imageWithCloseView);
                }
            });
            addView(imageWithCloseView);
            String rest = value.substring(index + "69eb208ce481723c19516bd14c3abdf9".length());
            // An empty field follows the image when nothing comes after it or another placeholder
            // comes right after it; otherwise the next text makes the field.
            if (rest.isEmpty() || rest.startsWith("69eb208ce481723c19516bd14c3abdf9") || rest.startsWith("topic2017topic")) {
                addEditText("");
            }
            //截掉已处理的部分
            int length = str1.length() + "69eb208ce481723c19516bd14c3abdf9".length();
            // str1.length() equals index, so this drops everything through the image placeholder.
            // For "a" + placeholder + "b", value becomes "b".
            value = value.substring(length);
        }
        // Text after the last image, or the whole content if there were no images, still goes
        // through topic handling.
        if (value.length() > 0) {
            Debug.i(LOG_TAG, value);
            addContentText(value);
        }
    }

    /**
     * Turns a run of text into fields with a topic chip per topic placeholder; text between
     * placeholders becomes its own field.
     */
    private void addContentText(String str) {
        Debug.i(LOG_TAG, "添加 topic ···TOPIC");
        if (str.contains("topic2017topic")) {
            //逐个处理topic占位符
            while (str.contains("topic2017topic")) {
                int index = str.indexOf("topic2017topic");
                String str1 = str.substring(0, index);
                if (!TextUtils.isEmpty(str1)) {
                    Debug.i(LOG_TAG, str1);
                    addEditText(str1);
                }
                Debug.i(LOG_TAG, "添加 topic ···TOPIC");
                // Takes the next queued topic, so topics map to placeholders in the order they
                // were saved.
                addNextTopic();
                //截掉已处理的部分
                int length = str1.length() + "topic2017topic".length();
                str = str.substring(length);
            }
            // Always adds a field after the last topic, empty if nothing follows. For "x" +
            // placeholder the children are field "x", chip, empty field.
            addEditText(str);
        } else {
            addEditText(str);
        }
    }

    private void addTextView(String str1) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 20;
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.common_text_level_2));
        textView.setLineSpacing(20f, 1f);
        textView.setText(str1);
        addView(textView);
    }

    /**
     * Returns null once the queue is empty.
     */
    public String getPictureUrl() {
        String url = null;
        if (!pendingPictureUrls.isEmpty()) {
            url = pendingPictureUrls.remove(0);
        }
        return url;
    }

    /**
     * When the queue is empty, no chip is added for the placeholder.
     */
    private void addNextTopic() {
        String topicString = null;
        if (!pendingTopics.isEmpty()) {
            topicString = pendingTopics.remove(0);
        }
        if (topicString != null) {
            Debug.i(LOG_TAG + topicString + "---add");
            final TopicWithCloseView topicWithCloseView = new TopicWithCloseView(getContext());
            //"话题ID@话题名"
            String[] topicParts = topicString.split("@", 2);
            topicWithCloseView.setTextView(topicParts[0], topicParts.length > 1 ? topicParts[1] : "");
            topicWithCloseView.setDeleteImgListener(new TopicWithCloseView.DeleteImgListener() {
                @Override
                public void deleteImg(View view) {
                    triggerAutoSave();  //触发自动保存
                    container.removeView(topicWithCloseView);
                }
            });
            addView(topicWithCloseView);
        }
    }
}
