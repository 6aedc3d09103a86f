/*
 * Holds a vertical post editor in which text boxes and image views alternate, with a text box
 * after each inserted image. getPublishContent serializes the children by joining the text and
 * writing one fixed marker string per image, and getPublishPhotos lists the image URLs in the same
 * child order. The init methods do the reverse: they drop the starting text box, split the content
 * at each marker and take one URL per marker from pendingPhotoUrls through getPictureUrl, so URLs
 * must be queued in marker order. User text changes and image deletions call
 * draftPresent.startAutoSave, so setPresent must be called before the user edits or deletes an
 * image.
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

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.ForumUtil;
import com.ralrarix.motorfans.draft.DraftPresent;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.RouteDetailEntity;
import com.ralrarix.motorfans.entity.RouteEntity;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

public class PictureAndTextLayout extends LinearLayout {
    private static final String TAG = "PictureAndTextLayout";

    /**
     * Box most recently created by addEditTextAt; addEditText does not update it, so after a
     * rebuild it may not be one of the current children.
     */
    EditText editText;
    ViewGroup root;
    /**
     * Queue of image URLs or paths, consumed from the front by getPictureUrl while content is
     * rebuilt; it stays null until an init method creates it.
     */
    List<String> pendingPhotoUrls;
    DraftPresent draftPresent;
    /**
     * One shared watcher instance is attached to every text box, which lets setTextWithoutWatcher
     * detach it from any box by reference.
     */
    private TextWatcher autoSaveWatcher;

    /**
     * Box that last gained focus or was clicked; a delete key only triggers a merge when it comes
     * from this box.
     */
    private EditText lastFocusedEditText;

    public PictureAndTextLayout(Context context) {
        this(context,null);
    }

    /**
     * setupLayout adds the starting text box at index 0, and every init method relies on that by
     * removing child 0 before rebuilding.
     */
    public PictureAndTextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLayout();
        root = this;
    }

    public void setPresent(DraftPresent present) {
        draftPresent = present;
    }

    private void setupLayout(){
        setOrientation(VERTICAL);
        autoSaveWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every text change in any box, including setText calls made by
                // mergeEditText.
                draftPresent.startAutoSave();
            }
        };
        // With no children yet, this first box is the one that receives the input hint.
        addEditTextAt(0);
    }

    private void setTextWithoutWatcher(EditText et,String text){
        // Detaching the watcher around setText keeps text filled in during a rebuild from starting
        // an autosave.
        et.removeTextChangedListener(autoSaveWatcher);
        et.setText(text);
        et.addTextChangedListener(autoSaveWatcher);
    }

    /**
     * Only the box held in editText is changed, not every text box in the layout.
     */
    public void setEditTextHint(String hint){
        if (editText!=null){
            editText.setHint(hint);
            editText.setHintTextColor(getResources().getColor(R.color.text_999999));
            editText.setTextColor(getResources().getColor(R.color.text_color_primary));
        }

    }

    public EditText getEditText(){
        if(editText!=null){
            return editText;
        }
        return null;
    }

    /**
     * 在指定位置添加editText
     */
    private void addEditTextAt(int position){
        // Inflated with a null parent; addView at the end of this method attaches it at the
        // requested index.
        editText = (EditText)LayoutInflater.from(getContext()).inflate(R.layout.edit_view,null);
        //如果当前已经没有图片了(也就是当前这一个editText是最初的情景)，那么要想点办法把提示显示出来，在后面的图文穿插中就不需要设置提示了
        if(getChildCount()==0){
            // Only the very first box gets the hint; boxes inserted after images stay without one.
            editText.setHint(getResources().getString(R.string.input_content));
        }
        editText.setBackgroundDrawable(null);
        editText.requestFocus();
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete with the cursor at the start of the focused box joins it to the box
                // before it. Returning false below lets the key still do its normal deletion.
                if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                    if(v==lastFocusedEditText){
                        if(((EditText) v).getSelectionStart() == 0){
                            mergeEditText();
                        }
                    }
                }
                return false;
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Keeps lastFocusedEditText in step with focus so the delete-key check above
                    // can compare against it.
                    lastFocusedEditText = (EditText) v;
                }
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocusedEditText = (EditText) v;
            }
        });

        // The watcher is attached only after the box is configured, so nothing here starts an
        // autosave.
        editText.addTextChangedListener(autoSaveWatcher);

        addView(editText,position);
    }

    public void addImageView(List<String> paths){
        // Insertion starts after the first focused text box; if none has focus, insertPos stays 0
        // and the images go right after the first child.
        int insertPos = 0;
        for(int i=0;i<getChildCount();i++){
            if(getChildAt(i) instanceof EditText){
                if (((EditText)getChildAt(i)).hasFocus()){
                    insertPos = i;
                    break;
                }
            }else{
                continue;
            }
        }
        Debug.i(TAG,"insertPos="+insertPos);

        // Each path adds two children, an image and a text box after it, so offsets grow by i*2.
        // With the focus at index 2 and two paths, the children go to indexes 3, 4, 5 and 6.
        for(int i=0;i<paths.size();i++){
            String path = paths.get(i);
            ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());
            // A new local image goes in the second argument of setPhotoPath with the first left
            // null; the init methods put values starting with "http" in the first argument.
            imageWithCloseView.setPhotoPath(null,path);
            imageWithCloseView.setDeleteImgListener(new ImageDeleteListener());
            addView(imageWithCloseView,(insertPos + 1 + i*2));
            addEditTextAt((insertPos + 2 + i*2));
        }
    }

    /**
     * Merges only the first pair of adjacent text boxes found from the top. The second box's text
     * is appended to the first, the first box gets focus with the cursor at its end, and the
     * second box is removed. With no adjacent pair, nothing changes. Example: [T"ab", T"cd"]
     * becomes [T"abcd"].
     */
    public void mergeEditText() {
        for(int i=0;i<getChildCount()-1;i++){
            if(!(getChildAt(i) instanceof  EditText)||!(getChildAt(i+1) instanceof EditText)){
                continue;
            }
            String stringOne = ((EditText)getChildAt(i+1)).getText().toString();
            String combineString = ((EditText)getChildAt(i)).getText().toString() + stringOne;
            ((EditText)getChildAt(i)).setText(combineString);
            getChildAt(i).requestFocus();
            ((EditText)getChildAt(i)).setSelection(((EditText)getChildAt(i)).getText().toString().length());
            removeViewAt(i+1);
            break;
        }
    }

    /**
     * Text boxes add their text as is and each ImageWithCloseView adds the marker, so [T"hi", Img,
     * T""] gives "hi" followed by one marker. Other child types add nothing.
     */
    public String getPublishContent(){
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view instanceof EditText){
                builder.append(((EditText) view).getText().toString());
            }else if(view instanceof ImageWithCloseView){
                builder.append("69eb208ce481723c19516bd14c3abdf9");
            }
        }
        return builder.toString();
    }
    /**
     * The k-th URL matches the k-th marker in getPublishContent, because both walk the children in
     * the same order.
     */
    public  List<String> getPublishPhotos() {
        List<String> list=new ArrayList<>();
        for (int i=0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if(view instanceof ImageWithCloseView){
                final String url=((ImageWithCloseView) view).getPhotoUrl();
                list.add(url);
            }
        }
        return list;
    }

    /**
     * 在末尾添加编辑框，内容非空时填入内容
     * 使用场景：重新编辑情况
     */
    private void addEditText(String content) {
        // Appends at the end, unlike addEditTextAt, and neither requests focus nor updates
        // editText. The listeners capture newEditText directly instead of casting v.
        final EditText newEditText = (EditText) LayoutInflater.from(getContext()).inflate(R.layout.edit_view, null);
        if(getChildCount()==0){
            newEditText.setHint(getResources().getString(R.string.input_content));
        }
        newEditText.setBackgroundDrawable(null);//去除边框
        // Text is set before the watcher is attached below, so filling a box during a rebuild does
        // not start an autosave.
        if(!TextUtils.isEmpty(content)){
            newEditText.setText(content);
        }
        newEditText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                    if(newEditText==lastFocusedEditText){
                        if(newEditText.getSelectionStart()==0){
                            mergeEditText();
                        }
                    }
                }
                return false;
            }
        });
        newEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    lastFocusedEditText = newEditText;
                }
            }
        });
        newEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lastFocusedEditText = newEditText;
            }
        });

        newEditText.addTextChangedListener(autoSaveWatcher);

        addView(newEditText);
    }

    /**
     * 图文混排
     */
    public void initServerData(ForumEntity.ForumBean data) {
        // Rebuilds the editor from a forum post: the URLs in data.img become the queue that
        // getPictureUrl draws from, one per marker.
        pendingPhotoUrls = new ArrayList<>();
        if(data.img!=null){
            pendingPhotoUrls.addAll(data.img);
        }
        //把自带的编辑框移除
        removeViewAt(0);
        String content = data.content;
        //分割线开头的紧接着为编辑框
        if(content.startsWith("69eb208ce481723c19516bd14c3abdf9")) {
            // Content that starts with a marker begins with an image, so an empty box is put first
            // to let the user type above it.
            addEditText("");
        }

        //内容中没有分割线但有图片时，按图片数量在末尾补上分割线
        if (!content.contains("69eb208ce481723c19516bd14c3abdf9")&&data.img!=null && data.img.size()>0) {
            // When images exist but the content has no markers, one marker per image is appended,
            // so all images follow the text. Example: "hello" with 2 images becomes "hello" plus
            // two markers.
            StringBuilder sb = new StringBuilder(content);
            for(int i=0;i<data.img.size();i++){
                sb.append("69eb208ce481723c19516bd14c3abdf9");
            }
            content = sb.toString();
        }
        //循环体中，当出现分割线，则添加图片
        while(content.contains("69eb208ce481723c19516bd14c3abdf9")) {
            // Each pass places the text before the first marker, then one image and an empty box
            // after it, then cuts the content just past that marker. Example: "a", marker, "b"
            // with one URL gives [T"a", Img, T""], and the leftover "b" fills that last box below.
            int index = content.indexOf("69eb208ce481723c19516bd14c3abdf9");
            //分割线前一部分为文字
            String text1 = content.substring(0, index);
            if (!TextUtils.isEmpty(text1)) {
                Debug.i(TAG, text1);
                // If the last child is an empty box, the text fills it instead of adding a second
                // box, so text after an image goes into the box that follows it.
                if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                        && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                    EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                    if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                        setTextWithoutWatcher(lastEdittext,text1);
                    } else {
                        addEditText(text1);
                    }
                } else {
                    addEditText(text1);
                }
            }
            //分割线后一部分为图片
            Debug.i(TAG, "添加图片");

            final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());

            // The URL goes in the first argument; once the queue is empty, getPictureUrl gives
            // null here.
            imageWithCloseView.setPhotoPath(getPictureUrl(), null);

            imageWithCloseView.setDeleteImgListener(new ImageDeleteListener());

            addView(imageWithCloseView);
            //图片后紧跟一个编辑框
            addEditText("");

            content = content.substring(index+"69eb208ce481723c19516bd14c3abdf9".length());
        }
        // Text after the last marker, or the whole content when there is no marker, is placed by
        // the same rule as text1 above.
        if(content.length()>0){
            Debug.i(TAG, content);
            if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                    && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                    setTextWithoutWatcher(lastEdittext,content);
                } else {
                    addEditText(content);
                }
            } else {
                addEditText(content);
            }
        }

    }

    public void initRouteEntity(RouteEntity data) {
        // Rebuilds from a route entity by passing its photo URLs and content to initData.
        initData(data.photoUrls, data.content);
    }

    /**
     * Same rebuild as initServerData, but photoUrls may be null or empty and content without
     * markers adds no images.
     */
    public void initData(List<String> photoUrls, String content) {
        pendingPhotoUrls = new ArrayList<>();
        if(!Check.isListNullOrEmpty(photoUrls)){
            pendingPhotoUrls.addAll(photoUrls);
        }
        //把自带的编辑框移除
        removeViewAt(0);

        if (content.startsWith("69eb208ce481723c19516bd14c3abdf9")){
            addEditText("");
        }
        //循环体中，当出现分割线，则添加图片
        while (content.contains("69eb208ce481723c19516bd14c3abdf9")) {
            int index = content.indexOf("69eb208ce481723c19516bd14c3abdf9");
            //分割线前一部分为文字
            String text1 = content.substring(0, index);
            if (!TextUtils.isEmpty(text1)) {
                Debug.i(TAG, text1);
                if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                        && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                    EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                    if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                        setTextWithoutWatcher(lastEdittext,text1);
                    } else {
                        addEditText(text1);
                    }
                } else {
                    addEditText(text1);
                }
            }
            //分割线后一部分为图片
            Debug.i(TAG, "添加图片");

            final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());

            String imgpath = getPictureUrl();
            // Values that start with "http" go in the first argument of setPhotoPath. Any other
            // value, including null or empty, goes in the second as a local path.
            imageWithCloseView.setPhotoPath(TextUtils.isEmpty(imgpath)
                    || !imgpath.startsWith("http") ? null : imgpath,
                    TextUtils.isEmpty(imgpath)
                            || !imgpath.startsWith("http") ? imgpath : null);

            imageWithCloseView.setDeleteImgListener(new ImageDeleteListener());

            addView(imageWithCloseView);
            //图片后紧跟一个编辑框
            addEditText("");

            content = content.substring(index + "69eb208ce481723c19516bd14c3abdf9".length());
        }
        if (content.length() > 0) {
            Debug.i(TAG, content);
            if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                    && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                    setTextWithoutWatcher(lastEdittext,content);
                } else {
                    addEditText(content);
                }
            } else {
                addEditText(content);
            }
        }

    }

    /**
     * 图文混排
     */
    public void initServerDataWithRoute(RouteDetailEntity.RouteDetailBean data) {
        // Same rebuild as initData, taking data.img and data.content from a route detail; URLs
        // left over once the markers run out stay in pendingPhotoUrls.
        pendingPhotoUrls = new ArrayList<>();
        if(data.img!=null){
            pendingPhotoUrls.addAll(data.img);
        }
        //把自带的编辑框移除
        removeViewAt(0);
        String content = data.content;
        //分割线开头的紧接着为编辑框
        if(content.startsWith("69eb208ce481723c19516bd14c3abdf9")) {
            addEditText("");
        }
        //循环体中，当出现分割线，则添加图片
        while(content.contains("69eb208ce481723c19516bd14c3abdf9")) {
            int index = content.indexOf("69eb208ce481723c19516bd14c3abdf9");
            //分割线前一部分为文字
            String text1 = content.substring(0, index);
            if (!TextUtils.isEmpty(text1)) {
                Debug.i(TAG, text1);
                if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                        && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                    EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                    if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                        setTextWithoutWatcher(lastEdittext,text1);
                    } else {
                        addEditText(text1);
                    }
                } else {
                    addEditText(text1);
                }
            }
            //分割线后一部分为图片
            Debug.i(TAG, "添加图片");

            final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());

            String imgpath = getPictureUrl();
            imageWithCloseView.setPhotoPath(TextUtils.isEmpty(imgpath)
                    || !imgpath.startsWith("http") ? null : imgpath,
                    TextUtils.isEmpty(imgpath)
                            || !imgpath.startsWith("http") ? imgpath : null);

            imageWithCloseView.setDeleteImgListener(new ImageDeleteListener());

            addView(imageWithCloseView);
            //图片后紧跟一个编辑框
            addEditText("");

            content = content.substring(index+"69eb208ce481723c19516bd14c3abdf9".length());
        }
        if(content.length()>0){
            Debug.i(TAG, content);
            if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                    && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                    setTextWithoutWatcher(lastEdittext,content);
                } else {
                    addEditText(content);
                }
            } else {
                addEditText(content);
            }
        }
    }

    public void initServerDataWithForumReply(ForumReplyEntityV3.DataBean data) {

        //截取 图片url列表 与 太平洋贴 url列表
        ArrayList<String> photoUrls = new ArrayList<>();
        ArrayList<String> pacificUrls = new ArrayList<>();
        // ForumUtil.replaceHtmlContent turns wholeMessage into marker content and fills photoUrls
        // and pacificUrls; only photoUrls becomes the queue here.
        String photoedContent = ForumUtil.replaceHtmlContent(data.wholeMessage,photoUrls,pacificUrls);

        pendingPhotoUrls = new ArrayList<>();
        pendingPhotoUrls.addAll(photoUrls);
        //把自带的编辑框移除
        removeViewAt(0);
        String content = photoedContent;
        //分割线开头的紧接着为编辑框
        if(content.startsWith("69eb208ce481723c19516bd14c3abdf9")) {
            addEditText("");
        }
        //循环体中，当出现分割线，则添加图片
        while(content.contains("69eb208ce481723c19516bd14c3abdf9")) {
            int index = content.indexOf("69eb208ce481723c19516bd14c3abdf9");
            //分割线前一部分为文字
            String text1 = content.substring(0, index);
            if (!TextUtils.isEmpty(text1)) {
                Debug.i(TAG, text1);
                if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                        && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                    EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                    if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                        setTextWithoutWatcher(lastEdittext,text1);
                    } else {
                        addEditText(text1);
                    }
                } else {
                    addEditText(text1);
                }
            }
            //分割线后一部分为图片
            Debug.i(TAG, "添加图片");

            String imp = getPictureUrl();

            // A marker with no URL left adds neither an image nor the box after it, so the text
            // before the next marker is placed by the last-box rule.
            if(!TextUtils.isEmpty(imp)) {
                final ImageWithCloseView imageWithCloseView = new ImageWithCloseView(getContext());
                imageWithCloseView.setPhotoPath(TextUtils.isEmpty(imp)
                                || !imp.startsWith("http") ? null : imp,
                        TextUtils.isEmpty(imp)
                                || !imp.startsWith("http") ? imp : null);
                imageWithCloseView.setDeleteImgListener(new ImageDeleteListener());
                addView(imageWithCloseView);

                //图片后紧跟一个编辑框
                addEditText("");
            }

            // The marker is cut even when no image was added, so the loop always moves forward and
            // ends.
            content = content.substring(index+"69eb208ce481723c19516bd14c3abdf9".length());
        }
        if(content.length()>0){
            Debug.i(TAG, content);
            if ((getChildCount() > 0) && getChildAt(getChildCount() - 1) != null
                    && (getChildAt(getChildCount() - 1) instanceof EditText)) {
                EditText lastEdittext = (EditText) getChildAt(getChildCount() - 1);
                if (TextUtils.isEmpty(lastEdittext.getText().toString())) {
                    setTextWithoutWatcher(lastEdittext,content);
                } else {
                    addEditText(content);
                }
            } else {
                addEditText(content);
            }
        }

    }

    /**
     * Removes and returns the head of the queue, or null once it is empty. An init method must
     * have created the list before this is called.
     */
    public String getPictureUrl() {
        if(!pendingPhotoUrls.isEmpty()) {
            return pendingPhotoUrls.remove(0);
        }else{
            return null;
        }
    }

    /**
     * Deleting an image starts an autosave, removes the image view and merges the two text boxes
     * that were on either side of it.
     */
    class ImageDeleteListener implements ImageWithCloseView.DeleteImgListener {

        @Override
        public void deleteImg(View imgView) {
            draftPresent.startAutoSave();
            removeView(imgView);
            // Without this merge, the boxes before and after the deleted image would stay as two
            // separate boxes next to each other.
            mergeEditText();
        }
    }

}
