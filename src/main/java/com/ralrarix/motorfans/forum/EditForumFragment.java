/*
 * Edits an already published forum post and saves it as a type-5 draft. onCreate takes the post
 * from either a "draft_entity" or a "ForumBean" argument, and onViewCreated fills the title field
 * and the PictureAndTextLayout from that draft, from a matching on-disk draft the user agrees to
 * use, or from the server data. DraftPresent drives autosave: title edits and added images start
 * it, and its saveDraft hook writes through DraftUtil.saveNewDelOld. The back, release and
 * explicit-save paths pause autosave before showing dialogs or saving. Release saves the draft
 * first and then hands it to ForumPublishService with the edit flag set.
 */
package com.ralrarix.motorfans.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.PictureAndTextLayout;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftPresent;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.draft.IDraftSaveView;
import com.ralrarix.motorfans.draft.MD5;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.event.DraftArticleEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself to DraftPresent as the IDraftSaveView, so the overridden isDataNull and saveDraft
 * are the draft hooks this class supplies.
 */
public class EditForumFragment extends BaseFragment implements IDraftSaveView {
    private static final String TAG = "EditForumFragment";

    private EditText titleEdit;
    private TextView titleCountView;
    private PictureAndTextLayout pictureLayout;
    /**
     * The two request codes tell camera results from album results apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 100;//相机回调
    private static final int REQUEST_PICK_IMAGE = 103;//相册回调
    /**
     * The post being edited. Every save writes the current title, content and images into it in
     * place, and it is replaced when the user accepts a stored draft.
     */
    private ForumEntity.ForumBean forumBean;
    /**
     * Temporary capture target set in openCamera and passed as EXTRA_OUTPUT; it is deleted when
     * the capture does not return RESULT_OK.
     */
    private File cameraImageFile;
    private DraftPresent draftPresent;
    /**
     * The existing draft, or null for a fresh edit. It is passed to saveNewDelOld as the old draft
     * and is updated after a successful autosave, so the next save refers to the newest draft.
     */
    private DraftEntity draftEntity;

    /**
     * Returns a fragment with no arguments. A caller must set "draft_entity" or "ForumBean" before
     * onCreate, or forumBean stays null and the host activity is finished.
     */
    public static EditForumFragment newInstance() {
        EditForumFragment fragment = new EditForumFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_publish_layout, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        draftPresent = new DraftPresent(this);
        // A draft argument takes priority over a ForumBean argument. A draft whose type is not 5
        // leaves forumBean null, which closes the screen below.
        if (getArguments() != null) {
            if (getArguments().getSerializable("draft_entity") != null) {
                draftEntity = (DraftEntity) getArguments().getSerializable("draft_entity");
                if (draftEntity.getType() == 5) {
                    forumBean = (ForumEntity.ForumBean) draftEntity.getData();
                }
            } else {
                forumBean = (ForumEntity.ForumBean) getArguments().getSerializable("ForumBean");
            }
        }
        // finish() does not stop the remaining lifecycle calls, but restoreContent does nothing
        // while forumBean is null.
        if (forumBean == null) {
            getActivity().finish();
        } else {
            if (forumBean != null) {
                Debug.i("EditForumFragment", "编辑已发布帖子 forumBean=" + forumBean.subject);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Autosave timing follows the fragment's visibility through these forwarded pause and
        // resume calls.
        draftPresent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        draftPresent.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down before super.onDestroy, and the loading dialog is hidden only
        // while the fragment is still attached.
        draftPresent.onDestroy();
        super.onDestroy();
        if (isAdded()) {
            hideLoadingDialog();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pictureLayout = (PictureAndTextLayout) view.findViewById(R.id.id_picture_textlayout);
        // The layout gets the same presenter, so changes made inside it can be tied to the same
        // autosave cycle.
        pictureLayout.setPresent(draftPresent);
        titleEdit = (EditText) view.findViewById(R.id.id_title);
        titleCountView = (TextView) view.findViewById(R.id.tv_title_count);
        view.findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options dialog maps its first callback, onClickRepot, to the camera and its
                // second, onClickEdit, to the album picker.
                DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        //拍照
                        openCamera();
                    }

                    @Override
                    public void onClickEdit() {
                        openImagePicker();
                    }
                }, "拍照", "相册选择", true).show();
            }
        });
        titleEdit.requestFocus();
        // Runs after every view reference is set, because restoreContent writes into the title
        // field and the picture layout.
        restoreContent();
    }

    /**
     * Each restore path calls this exactly once, after the title has been set. Adding the watcher
     * only then keeps the initial setText from triggering startAutoSave, and the counter starts at
     * the loaded length, for example "12/30".
     */
    private void setupTitleLimit() {
        titleEdit.addTextChangedListener(new TitleLengthWatcher(titleEdit, 30));
        titleEdit.setSelection(titleEdit.getText().length());//光标出现在文字最后
        titleCountView.setText(titleEdit.getText().length() + "/30");
    }

    /**
     * Chooses the initial content. A passed-in draft is shown directly; otherwise the user's draft
     * folder is searched for a draft of this post, and the server data is used when none is found.
     */
    private void restoreContent() {

        boolean isRestored = false;

        // Draft content is loaded with initData from its image list and content string, not with
        // initServerData.
        if (draftEntity != null && forumBean != null) {
            titleEdit.setText(forumBean.subject);
            pictureLayout.initData(forumBean.img, forumBean.content);
            setupTitleLimit();
        } else if (forumBean != null) {
            // Only a logged-in user (uid not 0) is searched, in a folder named by the MD5 of the
            // uid under the draft path.
            if (MyApplication.userInfo.getUid() != 0) {
                String uid = MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));
                File file = new File(DraftUtil.getMotorsDraftPath(
                        MyApplication.getInstance()) + uid);
                if (file.exists()) {
                    File[] fileList = file.listFiles();
                    if (fileList != null && fileList.length > 0) {

                        for (File draftFile : fileList) {
                            // A matching file starts with "pubet" and has the post id as its
                            // second "_" segment; a name like pubet_42_x gives id 42. A bad number
                            // or a missing segment throws, is caught, and that file is skipped.
                            if (draftFile.isFile() && draftFile.getName().startsWith("pubet")) {
                                try {
                                    int id = Integer.parseInt(draftFile.getName().split("_")[1]);
                                    if (id == forumBean.id) {
                                        final DraftEntity tmpEntity = (DraftEntity) FileUtils.readObjectFromFile(draftFile.getAbsolutePath());
                                        // An unreadable draft is deleted and the search stops.
                                        // isRestored stays false, so the server data is loaded
                                        // below.
                                        if (tmpEntity == null) {
                                            DraftUtil.deleteDraft(draftFile.getName());
                                            break;
                                        }
                                        String s = Transformation.dateConverToString(new Date(tmpEntity.getTime()), "(yyyy年M月d日H:m)");

                                        // The dialog cannot be cancelled, so the user must pick
                                        // one. "Discard" deletes the draft and loads the server
                                        // data; "use" adopts the draft as draftEntity and its post
                                        // as forumBean.
                                        CommonDialog commonDialog = new CommonDialog(getActivity(), null, "是否使用草稿？草稿保存时间" + s,
                                                "舍弃草稿", "使用", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //取消，删除草稿
                                                DraftUtil.deleteDraft(tmpEntity);
                                                titleEdit.setText(forumBean.subject);
                                                pictureLayout.initServerData(forumBean);
                                                setupTitleLimit();
                                            }
                                        }, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //确认
                                                draftEntity = tmpEntity;
                                                forumBean = (ForumEntity.ForumBean) tmpEntity.getData();
                                                titleEdit.setText(forumBean.subject);
                                                pictureLayout.initData(forumBean.img, forumBean.content);
                                                setupTitleLimit();
                                            }
                                        });
                                        commonDialog.setCancelable(false);
                                        commonDialog.showDialog();
                                        // Set before the user answers, so the server data is not
                                        // loaded now; whichever dialog button is pressed fills the
                                        // views.
                                        isRestored = true;//有草稿
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
            // Reached when no user is logged in, no folder or matching file exists, or the draft
            // read failed.
            if (!isRestored) {

                titleEdit.setText(forumBean.subject);
                pictureLayout.initServerData(forumBean);
                setupTitleLimit();
            }
        }
    }

    //打开图库
    private void openImagePicker() {
        // Results come back to onActivityResult under REQUEST_PICK_IMAGE, as a path list in the
        // "k_p" extra.
        SelectImageActivity.startActivityForResult(this, 9, false, REQUEST_PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder debugResult = new StringBuilder();
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    // Autosave is started before the photo is added, so the new image is part of
                    // the next automatic save.
                    if (cameraImageFile != null) {
                        draftPresent.startAutoSave();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cameraImageFile.getAbsolutePath());
                        pictureLayout.addImageView(list);
                    }
                } else {
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        cameraImageFile.delete();
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:
                // Picked paths are added even when a file is missing; a missing file is only
                // logged.
                if (resultCode == Activity.RESULT_OK && data != null && data.getStringArrayListExtra("k_p") != null) {
                    List<String> tempPhotos = data.getStringArrayListExtra("k_p");
                    for (int i = 0; i < tempPhotos.size(); i++) {
                        Debug.i(getLogTag(), "选取的图片路径:" + tempPhotos.get(i));
                        if (!new File(tempPhotos.get(i)).exists()) {
                            Debug.i(getLogTag(), "糟糕，图片不存在 " + tempPhotos.get(i));
                        }
                    }
                    draftPresent.startAutoSave();
                    pictureLayout.addImageView(tempPhotos);
                }
                break;
            default:
                break;
        }
        Debug.i(getLogTag(), debugResult.toString());
    }

    //是否已经编辑
    public boolean hasEdit() {
        boolean isEdit = false;

        if (forumBean != null) {//已发布的编辑
            Debug.i("EditForumFragment", "编辑已发布帖子 forumBean=" + forumBean.subject);
            if (!(titleEdit.getText().toString().equals(forumBean.subject) && pictureLayout.getPublishContent().equals(forumBean.content))) {
                isEdit = true;
            }
        } else {//新建或草稿
            if (!TextUtils.isEmpty(titleEdit.getText().toString()) || !TextUtils.isEmpty(pictureLayout.getPublishContent())) {
                isEdit = true;
            }
        }
        return isEdit;
    }

    /**
     * Needs a non-blank trimmed title and non-empty content, and each failure only shows a toast.
     * On success, autosave is paused, the post fields are updated and a type-5 draft is saved.
     * When the save succeeds, ForumPublishService is started with that draft and FORUM_IS_EDIT set
     * to true, and the screen closes; when it fails, autosave resumes.
     */
    public void releaseForum() {
        if (forumBean != null) {
            int tid = 0;
            String forumid = "";
            long createTime = 0;
            if (forumBean != null) {
                tid = forumBean.id;
                forumid = String.valueOf(forumBean.fid);
                // The post id and board id come from forumBean, and the creation time is the
                // moment of release.
                createTime = System.currentTimeMillis();
            }
            if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {

                CustomToast.makeText(getContext(), "请写下标题", Toast.LENGTH_SHORT).show();

            } else {
                String publishContent = getPubContent();
                List<String> photoUrls = getPubPhotos();
                if (TextUtils.isEmpty(publishContent)) {
                    CustomToast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    showNoCancelLoadingDialog("正在存储草稿...");
                    draftPresent.pauseAutoSave();
                    // The title is trimmed and passed through StringUtil.replaceChangeLine before
                    // being stored in the post and the article entity.
                    forumBean.subject = StringUtil.replaceChangeLine(titleEdit.getText().toString().trim());
                    forumBean.content = publishContent;
                    forumBean.img = photoUrls;
                    final ArticleEntity entity = new ArticleEntity();
                    entity.tid = tid;
                    entity.createTime = createTime;
                    entity.title = StringUtil.replaceChangeLine(titleEdit.getText().toString().trim());
                    entity.content = publishContent;
                    entity.photoUrls = photoUrls;
                    entity.forumid = forumid;

                    Debug.l(getLogTag(), "pub-ArticleEntity = " + "content : " + publishContent + "  photoUrls.size() : " + photoUrls.size());

                    DraftUtil.saveNewDelOld(draftEntity, forumBean, 5, forumBean.img, new DraftUtil.SaveDraftListener() {
                        @Override
                        public void onFinish(DraftEntity draft) {
                            hideLoadingDialog();
                            if (draft != null) {
                                Intent intent = new Intent(getContext(), ForumPublishService.class);
                                intent.setAction("com.motors.publish");
                                intent.putExtra("draft_entity", draft);
                                intent.putExtra("FORUM_IS_EDIT", true);
                                getActivity().startService(intent);
                                getActivity().finish();
                            } else {
                                draftPresent.startAutoSave();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Both getters read from the picture layout, so title and content are always taken from the
     * live views.
     */
    public String getPubContent() {
        return pictureLayout.getPublishContent();
    }

    public List<String> getPubPhotos() {
        return pictureLayout.getPublishPhotos();
    }

    /**
     * Opens the camera only when Check.cameraIsCanUse allows it and some app handles image
     * capture. A toast is shown only in the second case.
     */
    private void openCamera() {
        if (Check.cameraIsCanUse()) {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(captureIntent, REQUEST_CAMERA);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    /**
     * Explicit save used by the back dialog. The title check is untrimmed, so a title of only
     * spaces passes and is then saved trimmed. When forumBean is null, nothing happens after the
     * checks.
     */
    public void saveForumDraft() {
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {

            CustomToast.makeText(getContext(), "请写下标题", Toast.LENGTH_SHORT).show();

        } else {
            String publishContent = getPubContent();
            List<String> photoUrls = getPubPhotos();
            if (TextUtils.isEmpty(publishContent)) {
                CustomToast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            } else {//即有标题，也有内容
                if (forumBean != null) {
                    showNoCancelLoadingDialog("正在存储草稿...");
                    forumBean.subject = titleEdit.getText().toString().trim();
                    forumBean.content = publishContent;
                    forumBean.img = photoUrls;
                    DraftUtil.saveNewDelOld(draftEntity, forumBean, 5, forumBean.img,
                            new DraftUtil.SaveDraftListener() {
                                @Override
                                public void onFinish(DraftEntity entity) {

                                    // On failure the screen stays open with the edits intact,
                                    // and autosave resumes.
                                    if (entity == null) {
                                        hideLoadingDialog();
                                        OrangeToast.showToast("存入草稿箱失败");
                                        draftPresent.startAutoSave();
                                        return;
                                    }
                                    // On success, draft listeners are notified and the screen is
                                    // closed. A failed save keeps the screen open, as the comment
                                    // above explains.
                                    EventBus.getDefault().post(new DraftArticleEntity());
                                    hideLoadingDialog();
                                    OrangeToast.showToast("已存入草稿箱");
                                    EventBus.getDefault().post(new DraftSaveEvent(EditForumFragment.this.getClass().getName()));
                                    getActivity().finish();
                                }
                            });
                }
            }
        }
    }

    /**
     * Autosave is paused first, so no background save runs while a dialog is open. Here
     * startAutoSave is called only by title changes, added images, the dialogs' keep-editing
     * buttons and a failed release or draft save.
     */
    void handleBackPress() {
        draftPresent.pauseAutoSave();
        Debug.i("test", "back step == pauseAutoSave");

        // When DraftPresent reports autosave as off, the screen closes without a dialog or a save.
        if (!draftPresent.isAutoSave()) {
            getActivity().finish();
        } else {
            Debug.i("test", "back step == autoSave true");
            // When both the title and the content are empty, any stored draft is deleted before
            // closing.
            if (isDataNull()) {//标题和内容都为空
                Debug.i("test", "back step == null");
                DraftUtil.deleteDraft(draftEntity);
                EventBus.getDefault().post(new DraftSaveEvent(getClass().getName()));//内容为空，不需发送，这里也可以不发
                getActivity().finish();
            } else {//存在标题或内容
                // When both are present, the left button saves through saveForumDraft and closes;
                // the right button keeps editing. When one of them is missing, the left button
                // deletes the draft and closes, and the right button keeps editing.
                if (!TextUtils.isEmpty(titleEdit.getText().toString()) && !TextUtils.isEmpty(pictureLayout.getPublishContent())) {//标题和内容都不为空
                    Debug.i("test", "back step == 内容完整");
                    new CommonDialog(getActivity(), null, "这么精彩内容已经保存在草稿箱，分享出来也许会有意外的收获哦！",
                            "确定返回", "再想想", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveForumDraft();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            draftPresent.startAutoSave();//自动保存
                        }
                    }).showDialog();
                } else {//有一个以上为空
                    Debug.i("test", "back step == 内容不完整");
                    new CommonDialog(getActivity(), null, "内容不完整，是否保存草稿箱？", "不保存", "填写", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //左按钮(不保存)
                            DraftUtil.deleteDraft(draftEntity);
                            EventBus.getDefault().post(new DraftSaveEvent(EditForumFragment.this.getClass().getName()));
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //右按钮（填写）
                            //自动保存
                            draftPresent.startAutoSave();
                        }
                    }).showDialog();
                }
            }
        }
    }

    @Override
    public boolean isDataNull() {
        return TextUtils.isEmpty(titleEdit.getText().toString()) && TextUtils.isEmpty(pictureLayout.getPublishContent());
    }

    @Override
    public void saveDraft() {
        if (forumBean != null) {
            final String publishContent = getPubContent();
            final List<String> photoUrls = getPubPhotos();
            forumBean.subject = titleEdit.getText().toString().trim();
            forumBean.content = publishContent;
            forumBean.img = photoUrls;
            DraftUtil.saveNewDelOld(draftEntity, forumBean, 5, forumBean.img,
                    new DraftUtil.SaveDraftListener() {
                        @Override
                        public void onFinish(DraftEntity entity) {

                            if (entity != null) {
                                draftEntity = entity;
                                EventBus.getDefault().post(new DraftSaveEvent(EditForumFragment.this.getClass().getName()));
                                draftPresent.autoSaveSuccess();
                            }
                        }
                    });
        }
    }

    /**
     * Enforces a maximum title length by cutting off the extra text and updates the "len/max"
     * counter on each change.
     */
    class TitleLengthWatcher implements TextWatcher {

        private EditText editText;
        private int maxLength;

        public TitleLengthWatcher(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every title change starts autosave, including the truncating setText below.
            draftPresent.startAutoSave();
            Editable editable = editText.getText();
            int len = editable.length();
            titleCountView.setText(len + "/" + maxLength);
            // For example, with a maximum of 30 and a paste that makes 35 characters, the first 30
            // are kept. A cursor at 35 moves to 30, and a cursor at 10 stays at 10. The nested
            // setText runs this method again with a length of 30, which refreshes the counter and
            // does not cut any further.
            if (len > maxLength) {
                OrangeToast.showToast("输入字符不得超过");
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
