/*
 * Edits an existing forum reply inside a host activity: it reads the reply either from a saved
 * draft of type 7 or from a reply bean in the arguments, fills the picture-and-text layout, and
 * lets the user add photos from the camera or an album picker. Text and photos are written back
 * into the shared replyData, which DraftUtil.saveNewDelOld stores as a draft. That happens in
 * three ways: an explicit draft save, a publish that hands the draft to PublishPlService, and
 * background saves driven by DraftPresent. onCreate must set replyData and draftPresent before
 * onViewCreated, since the layout receives the presenter and loadInitialContent reads replyData.
 */
package com.ralrarix.motorfans.forum.edit;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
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
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.forum.PublishPlService;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes itself to DraftPresent as its view. The isDataNull and saveDraft implementations below
 * supply the auto-save data, and the host calls handleBackPressed, releaseForum and
 * saveForumDraft.
 */
public class EditForumReplyFragment extends BaseFragment implements IDraftSaveView{

    private static final String logTag = "PublishForumReplyFragment";

    /**
     * Request codes that let onActivityResult tell a camera result from an album-picker result.
     */
    private static final int requestCodeCamera = 101;
    private static final int requestCodeAlbum = 103;

    private PictureAndTextLayout pictureLayout;
    private EditText titleEdit;
    private DraftPresent draftPresent;

    /**
     * Mutated in place: content and image are overwritten from the layout just before every save,
     * so the saved draft always reflects the current screen.
     */
    private ForumReplyEntityV3.DataBean replyData;
    /**
     * Set by openCamera as the camera's output target and read back in onActivityResult; the file
     * is deleted if the capture does not return RESULT_OK.
     */
    private File cameraImageFile;

    /**
     * Null until a draft exists for this reply. It is passed to every saveNewDelOld call as the
     * previous draft and replaced after a successful auto-save.
     */
    private DraftEntity draftEntity;

    public EditForumReplyFragment() {
    }

    public static EditForumReplyFragment newInstance() {
        return new EditForumReplyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.forum_publish_layout, container, false);
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A draft argument wins over a plain reply bean. A draft whose type is not 7 leaves
        // replyData null, so the activity is finished below.
        if (null != getArguments()){
            if(null != getArguments().getSerializable("draft_entity")){
                this.draftEntity = (DraftEntity)getArguments().getSerializable("draft_entity");
                if(draftEntity.getType() == 7){
                    this.replyData = (ForumReplyEntityV3.DataBean) this.draftEntity.getData();
                }
            }else{
                this.replyData = (ForumReplyEntityV3.DataBean) getArguments().getSerializable("ForumBean_Reply");
            }

        }

        // finish() only schedules the close and execution continues, so draftPresent is still
        // built and the later lifecycle calls on it do not hit null.
        if(null == replyData) getActivity().finish();
        draftPresent = new DraftPresent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        draftPresent.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        draftPresent.onResume();
    }


    @Override
    public void onDestroy() {
        // The presenter is torn down before the base fragment. The loading dialog is hidden only
        // while the fragment is still attached.
        draftPresent.onDestroy();
        super.onDestroy();

        if (isAdded()) hideLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View tv_title_count = view.findViewById(R.id.tv_title_count);
        tv_title_count.setVisibility(View.GONE);

        pictureLayout = (PictureAndTextLayout) view.findViewById(R.id.id_picture_textlayout);
        // Depends on onCreate having already created draftPresent.
        pictureLayout.setPresent(draftPresent);

        titleEdit = (EditText) view.findViewById(R.id.id_title);
        // Replies have no title, so the title field, its counter and the divider are all hidden.
        titleEdit.setVisibility(View.GONE);
        View divider=view.findViewById(R.id.view_divider);
        divider.setVisibility(View.GONE);

        view.findViewById(R.id.id_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first dialog option (the onClickRepot callback) opens the camera, and the
                // second (onClickEdit) opens the album selector.
                DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        openCamera();
                    }

                    @Override
                    public void onClickEdit() {
                        openImageSelector();
                    }
                },"拍照","相册选择",true).show();
            }
        });

        this.loadInitialContent();
    }

    /**
     * Chooses what the layout starts with. If the fragment was opened from a draft, that draft's
     * images and text are used. Otherwise it looks in the user's draft folder for a local reply
     * draft for the same thread and post and asks whether to use it, falling back to the server
     * data.
     */
    private void loadInitialContent(){
        boolean isShowed=false;
        if(null != replyData){
            if (null == this.draftEntity){
                // A uid of 0 skips the draft scan entirely and the server data is loaded.
                if(MyApplication.userInfo.getUid() != 0){
                    String encode= MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));
                    // The folder name is the MD5 of the uid string, so each user has a separate
                    // draft folder.
                    File file = new File(DraftUtil.getMotorsDraftPath(MyApplication.getInstance())+encode);
                    if(file.exists()){
                        File[] files = file.listFiles();
                        if(null != files && files.length > 0){
                            // The label lets one break leave the scan after the first matching
                            // file, whether that draft was shown or found unreadable.
                            outer:
                            for (File draftFile : files) {
                                if(draftFile.isFile() && draftFile.getName().startsWith("repet")){
                                    // A file name is split on underscores and parts 1 and 2 are
                                    // compared with tid and pid. For example, "repet_12_345"
                                    // matches tid 12 and pid 345.
                                    try{
                                        String temp = draftFile.getName();
                                        String[] items = temp.split("_");
                                        // Names with fewer than three parts or with non-numeric
                                        // parts throw; the catch below logs the error and moves on
                                        // to the next file.
                                        if(Integer.parseInt(items[1]) == replyData.tid && Integer.parseInt(items[2]) == replyData.pid){// 有相同id的回帖草稿存在
                                            final DraftEntity draftEntity = (DraftEntity)FileUtils.readObjectFromFile(draftFile.getAbsolutePath());
                                            // An unreadable draft is deleted and the scan stops.
                                            // isShowed stays false, so the server data is loaded
                                            // instead.
                                            if(null == draftEntity){ //error
                                                DraftUtil.deleteDraft(draftFile.getName());
                                                break outer;
                                            }

                                            String saveTime = Transformation.dateConverToString(new Date(draftEntity.getTime()), "(yyyy年M月d日H:m)");
                                            // "舍弃草稿" deletes the found draft and loads the server
                                            // data. "使用" adopts the draft, so later saves replace
                                            // it instead of creating another.
                                            CommonDialog dialog = new CommonDialog(getActivity(), null, "是否使用草稿？草稿保存时间" + saveTime, "舍弃草稿", "使用",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            DraftUtil.deleteDraft(draftEntity);
                                                            pictureLayout.initServerDataWithForumReply(replyData); //初始化
                                                        }}, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EditForumReplyFragment.this.draftEntity = draftEntity;
                                                    replyData = (ForumReplyEntityV3.DataBean)draftEntity.getData();
                                                    pictureLayout.initData(replyData.image,replyData.content);
                                                }
                                            });
                                            // The dialog cannot be dismissed, because the layout
                                            // stays empty until one of the two buttons fills it.
                                            dialog.setCancelable(false);
                                            dialog.showDialog();
                                            isShowed = true;
                                            break outer;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }

                // Reached when there is no uid, no folder, no matching file, or the draft was
                // unreadable.
                if(isShowed == false){
                    pictureLayout.initServerDataWithForumReply(replyData); //初始化
                }
            }else{
                pictureLayout.initData(replyData.image,replyData.content);
            }
        }
    }

    private void openImageSelector() {
            // The picker returns its result under requestCodeAlbum, with the chosen paths in the
            // "k_p" extra.
            SelectImageActivity.startActivityForResult(this,9,false,requestCodeAlbum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder builder;
        builder = new StringBuilder();
        // In both cases the paths are logged, missing files only produce a log line, auto-save is
        // started, and the paths are handed to the layout. For example, a camera capture adds a
        // single path to the layout.
        switch (requestCode) {
            case requestCodeCamera: {
                if (resultCode == Activity.RESULT_OK) {
                    if (null != cameraImageFile) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(cameraImageFile.getAbsolutePath());

                        for (int i = 0; i < list.size(); i++) {
                            Debug.i(getLogTag(), "选取的图片路径:" + list.get(i));
                            File file = new File(list.get(i));
                            if (!file.exists()) Debug.i(getLogTag(), "糟糕，图片不存在 " + list.get(i));
                        }

                        draftPresent.startAutoSave();
                        pictureLayout.addImageView(list);

                    }
                } else {
                    // A cancelled or failed capture leaves an unused temp file, which is removed
                    // here.
                    if (null != cameraImageFile && cameraImageFile.exists()) {
                        cameraImageFile.delete();
                    }
                }

            } break;

            case requestCodeAlbum: {
                if (resultCode == Activity.RESULT_OK) {
                    // Without data or the "k_p" list, the album result is ignored.
                    if (null != data && null != data.getStringArrayListExtra("k_p")) {
                        List<String> list = data.getStringArrayListExtra("k_p");
                        for (int i = 0; i < list.size(); i++) {
                            Debug.i(getLogTag(), "选取的图片路径:" + list.get(i));
                            File file = new File(list.get(i));
                            if (!file.exists()) Debug.i(getLogTag(), "糟糕，图片不存在 " + list.get(i));
                        }

                        draftPresent.startAutoSave();
                        pictureLayout.addImageView(list);

                    }
                }
            } break;
        }

        Debug.i(getLogTag(), builder.toString());
    }








    /**
     * Only the text counts here, so a reply with photos but no text returns false.
     */
    public boolean hasEdit() {


        String content = pictureLayout.getPublishContent();
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        return true;
    }

    /**
     * Publishes by first saving the reply as a type-7 draft and then giving that draft to
     * PublishPlService. Text or at least one photo is required.
     */
    public void releaseForum() {
        List<String> photo = getPubPhotos();
        String content = getPubContent();
        boolean contentIsEmpty = TextUtils.isEmpty(content);
        boolean phoneIsEmpty = photo.size() > 0 ? false : true;


        if (contentIsEmpty && phoneIsEmpty) {
            CustomToast.makeText(getActivity(), "不能发布空帖子", Toast.LENGTH_SHORT).show();
            return;
        }

        // Auto-save is paused so it cannot write a competing draft while this save is in progress.
        this.draftPresent.pauseAutoSave(); //停止自动保存
        this.showNoCancelLoadingDialog("正在存储草稿...");
        replyData.content = content;
        replyData.image = photo;
        DraftUtil.saveNewDelOld(draftEntity, replyData, 7, replyData.image, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity entity) {
                // If the save fails, the loading dialog is closed and auto-save resumes, so the
                // user can retry. If it succeeds, the service is started with the stored draft and
                // the activity closes.
                if (entity == null) {
                    OrangeToast.showToast("发布失败");
                    hideLoadingDialog();
                    draftPresent.startAutoSave();
                } else {
                    Intent intent = new Intent(getContext(), PublishPlService.class);
                    intent.setAction("com.motors.moment");
                    intent.putExtra("draft_entity", entity);
                    getActivity().startService(intent);
                    getActivity().finish();
                }
            }
        });
    }

    public String getPubContent() {
        return pictureLayout.getPublishContent();
    }

    public List<String> getPubPhotos() {
        return pictureLayout.getPublishPhotos();
    }

    /**
     * Unlike releaseForum, this requires text (via hasEdit) and does not pause auto-save itself.
     * On failure auto-save is restarted.
     */
    public void saveForumDraft() {

        if (!this.hasEdit()) {
            CustomToast.makeText(getContext(), "请写下内容或选择图片", Toast.LENGTH_SHORT).show();
            return;
        }

        this.showNoCancelLoadingDialog("正在存储草稿...");
        List<String> photos = this.getPubPhotos();
        String content = this.getPubContent();
        replyData.content = content;
        replyData.image = photos;
        DraftUtil.saveNewDelOld(draftEntity, replyData, 7, replyData.image, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity entity) {
                if (entity == null) {
                    Debug.e(getLogTag(), "saveDraft failed");
                    OrangeToast.showToast("存入草稿箱失败！");
                    hideLoadingDialog();
                    draftPresent.startAutoSave();
                } else {
                    OrangeToast.showToast("已存入草稿箱");
                    hideLoadingDialog();
                    // The event carries this class's name so that listeners can tell which screen
                    // changed the drafts.
                    EventBus.getDefault().post(new DraftSaveEvent(EditForumReplyFragment.this.getClass().getName()));
                    getActivity().finish();
                }
            }
        });


    }

    private void openCamera() {
        // If Check.cameraIsCanUse reports no usable camera, nothing happens and the user gets no
        // message.
        if(Check.cameraIsCanUse()){
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // A new temp jpg is created for each capture and passed to the camera as a file
                // Uri. The camera writes the picture there, and onActivityResult reads the path
                // back from cameraImageFile.
                cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(takePictureIntent, requestCodeCamera);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }

    }


    //以下方法是自动保存接口实现

    @Override
    public boolean isDataNull(){
        // The inverse of hasEdit: only the text is checked, and photos are ignored.
        String content = pictureLayout.getPublishContent();
        if (TextUtils.isEmpty(content)) {
            return true;
        }

        return false;
    }

    /**
     * Background save. On success the returned entity becomes draftEntity, so the next save
     * replaces it, and the presenter is told the save worked. A failure is silent.
     */
    @Override
    public void saveDraft() {
        final List<String> photos = getPubPhotos();
        String content = getPubContent();

        replyData.content = content;
        replyData.image = photos;
        DraftUtil.saveNewDelOld(draftEntity, replyData, 7, photos, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity entity) {
                if (entity != null) {
                    draftEntity = entity;

                    EventBus.getDefault().post(new DraftSaveEvent(EditForumReplyFragment.this.getClass().getName()));
                    draftPresent.autoSaveSuccess();
                }
            }
        });
    }



    /**
     * Auto-save is paused before the branch so that no background save runs while the user
     * decides. If draftPresent.isAutoSave() is false, the screen simply closes.
     */
    void handleBackPressed() {
        draftPresent.pauseAutoSave(); //停止自动保存
        Debug.i("test", "back step == pauseAutoSave");
        if (!draftPresent.isAutoSave()) {
            getActivity().finish();
        } else {
            Debug.i("test", "back step == autoSave true");
            // With no text, the stored draft is deleted and listeners are notified before closing,
            // even if photos were added.
            if (isDataNull()) { //没有正文
                Debug.i("test", "back step == null");
                DraftUtil.deleteDraft(draftEntity);
                EventBus.getDefault().post(new DraftSaveEvent(this.getClass().getName()));
                getActivity().finish();
            } else { //有正文
                Debug.i("test", "back step == 内容完整");
                // "确定返回" saves the draft through saveForumDraft, which closes the screen on
                // success. "再想想" keeps the user here and resumes auto-save.
                CommonDialog dialog = new CommonDialog(getActivity(), null,
                        "这么精彩内容已经保存在草稿箱，分享出来也许会有意外的收获哦！", "确定返回", "再想想",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveForumDraft();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        draftPresent.startAutoSave();
                    }
                }
                );
                dialog.showDialog();
            }
        }
    }

}
