/*
 * Runs the screen for writing a forum reply with text and photos, restoring any draft passed in
 * its arguments and saving drafts through DraftPresent and DraftUtil. Reply identifiers come from
 * the arguments, are copied into a PubMomentsEntity by buildEntity, and go out either as a saved
 * draft or, after saving, to PublishPlService. The photo paths live in the PlAdapter's data, where
 * a null entry is the add button; photoCount is a separate counter that each add or remove path
 * updates, and it drives the remaining-photo text. EventBus is registered in onCreate only when
 * arguments exist, and unregistered in onDestroy.
 */
package com.ralrarix.motorfans.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftPresent;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.draft.IDraftSaveView;
import com.ralrarix.motorfans.entity.PubMomentsEntity;
import com.ralrarix.motorfans.event.ImageAndTxtRefreshEvent;
import com.ralrarix.motorfans.event.ImageSelectEntity;
import com.ralrarix.motorfans.event.PhotosRefreshEvent;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its saveDraft and isDataNull override inherited contracts, and DraftPresent is built with this
 * fragment as its view, so the presenter's auto-save ends up calling back into them.
 */
public class PublishPlFragment extends BaseFragment implements IDraftSaveView {

    public static final String TYPE = "type";
    public static final String TRACEID = "traceId";
    /**
     * Extra key that onNewIntent reads for a list of photo paths to append.
     */
    public static final String PHOTOS = "PHOTOS";
    public static final String EDITEDCONTENT = "editedContent";
    /**
     * Argument key for a serialized DraftEntity; onCreate tests the same literal "draft" before
     * reading it with this constant.
     */
    public static final String DRAFT = "draft";

    /**
     * Only a non-OK result with this code is matched explicitly, and it deletes the unused
     * temporary camera file.
     */
    private static final int CAMERA_REQUEST_CODE = 101;

    private EditText releaseEditText;
    private GridView photoGrid;
    private PlAdapter photoAdapter;
    private TextView leftNumText;
    private TextView leftPicText;
    private DraftEntity draftEntity;
    private int fid ;
    private int tid ;
    private int position ;
    private String replyUser;
    private int realityId ;
    /**
     * Temporary JPEG created by openCamera as the capture target; onActivityResult adds its path
     * on success and deletes it when the camera request is not OK.
     */
    private File cameraImageFile;
    private DraftPresent draftPresent;
    /**
     * Filled as strings by the one-shot location callback; they stay null if location fails or has
     * not arrived before buildEntity runs.
     */
    private String lat, lon;

    /**
     * Kept beside the adapter's list rather than derived from it; remaining photos shown to the
     * user are MAX_PIC_COUNT minus this value.
     */
    int photoCount = 0;//自添加的图片数
    public static int MAX_WORDS_COUNT = 1000;//文本输入框的字数的最大值
    public static int MAX_PIC_COUNT = 9;//输入框中能插入图片的最大数
    int wordCount = 0;//已输入的字数
    private final int IMAGE_REQUEST_CODE = 100;
    /**
     * Initial list handed to the first PlAdapter; initGridVeiw fills it with any draft photos.
     */
    List<String> selectedPaths = new ArrayList<>();
    /**
     * Shared buffer refilled by toImageItems; onImageSelectEntity indexes into it by position, so
     * the event's list must be in the same order as the last toImageItems call.
     */
    ArrayList<ImageItem> selectedImageItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments carry either a whole draft, whose data is cast to PubMomentsEntity, or the
        // reply fields one by one; missing int keys read as 0. With no arguments the host activity
        // is finished and draftPresent stays null.
        if(getArguments()!=null){
            Bundle args = getArguments();
            if (args.getSerializable("draft") != null) {
                draftEntity = (DraftEntity) args.getSerializable(DRAFT);
                PubMomentsEntity pubMomentsEntity = (PubMomentsEntity) draftEntity.getData();
                fid = pubMomentsEntity.fid;
                tid = pubMomentsEntity.tid;
                position = pubMomentsEntity.position;
                replyUser = pubMomentsEntity.replyUser;
                realityId = pubMomentsEntity.realityid;
            } else {
                fid = args.getInt("fid");
                tid = args.getInt("tid");
                position = args.getInt("POSITION");
                replyUser = args.getString("reply_user");
                realityId = args.getInt("realityid");
                Debug.i(getLogTag(), "fid = " + fid + "  tid = " + tid);
                Debug.i(getLogTag(), "position =  " + position);
                Debug.i(getLogTag(), "-replyUser = " + replyUser + "----  realityid = " + realityId);
            }
            // The presenter and the EventBus subscription exist only on the arguments path; every
            // later draftPresent call depends on it.
            draftPresent = new DraftPresent(this);
            EventBus.getDefault().register(this);
        }else{
            getActivity().finish();
        }
    }

    /**
     * Sets no arguments, so the caller must call setArguments before the fragment is created, or
     * onCreate finishes the activity.
     */
    public static PublishPlFragment newInstance(){
        PublishPlFragment newTempicFragment = new PublishPlFragment();
        return newTempicFragment;
    }

    public void onNewIntent(Intent intent) {
        // Reads extras directly, so the intent is expected to carry an extras bundle.
        if (intent.getExtras().getStringArrayList(PHOTOS) != null)
            appendPhotos(intent.getExtras().getStringArrayList(PHOTOS));
    }

    public void dataChanged() {
        // Restarts the presenter's auto-save timer so the latest change is picked up.
        draftPresent.startAutoSave();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.publish_forum_reply_fragment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        releaseEditText = (EditText)v.findViewById(R.id.et_release_text);
        releaseEditText.setHint("请输入回帖内容...");
        // 草稿箱中的数据回显
        if(draftEntity!=null) {
            PubMomentsEntity pubMomentsEntity = (PubMomentsEntity) draftEntity.getData();
            if (!TextUtils.isEmpty(pubMomentsEntity.content)) {
                releaseEditText.setText(pubMomentsEntity.content);
            }
        }
        leftNumText = (TextView) v.findViewById(R.id.tv_left_num_conut);
        photoGrid = (GridView) v.findViewById(R.id.gv_photo_selected);
        leftPicText = (TextView)v.findViewById(R.id.tv_left_pic_conut);

        v.findViewById(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal 9 matches MAX_PIC_COUNT; at or over it the dialog is not shown.
                if(photoCount >= 9){
                    OrangeToast.showToast("最多可选择9张照片!");
                }else {
                    // The first option of this dialog maps to the camera through onClickRepot, the
                    // second to the album picker through onClickEdit.
                    DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                        @Override
                        public void onClickRepot() {
                            openCamera();

                        }

                        @Override
                        public void onClickEdit() {
                            launchImageSelect();
                        }
                    }, "拍照", "相册选择", true).show();
                }
            }
        });
        // Provisional value: initGridVeiw below overwrites it once draft photos are counted.
        leftPicText.setText(String.valueOf(PublishPlFragment.MAX_PIC_COUNT));
        leftNumText.setText(String.valueOf(PublishPlFragment.MAX_WORDS_COUNT));
        registerReleaseEditTextListener();
        initGridVeiw();
        // 获取用户当前位置
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation mapLocation) {
                lat = "" + mapLocation.getLatitude();
                lon = "" + mapLocation.getLongitude();
                Debug.i(getLogTag(), "mLat: " + lat + " mLon: " + lon);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void launchImageSelect() {
        // The selection limit comes from the adapter's photo list, not photoCount; with 3 photos
        // shown the picker may return at most 9 - 3 = 6.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT-photoAdapter.getPhotoList().size(), false, IMAGE_REQUEST_CODE);
    }

    /**
     * Must run after the views are found; it adds draft photos to selectedPaths, sets photoCount
     * from them and builds the first adapter. A second call would add the draft photos and count
     * them again.
     */
    public void initGridVeiw() {
        //草稿箱中的图片初始化
        if(draftEntity!=null) {
            PubMomentsEntity pubMomentsEntity = (PubMomentsEntity) draftEntity.getData();
            if (pubMomentsEntity.photoUrls != null && pubMomentsEntity.photoUrls.size() > 0) {
                selectedPaths.addAll(pubMomentsEntity.photoUrls);
            }
        }
        photoCount+=selectedPaths.size();
        leftPicText.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
        // 实例化图片适配器
        photoAdapter = new PlAdapter(selectedPaths, getActivity(), 0, this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                //区分加号和图
                if(TextUtils.isEmpty(photoAdapter.getItem(pos))){
                   launchImageSelect();
                }else{
                    ImageBrowseActivity.startActivity(getActivity(),0,pos,toImageItems(photoAdapter.getPhotoList()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause and resume are forwarded so the presenter can hold and restart auto-save with the
        // fragment's visibility.
        draftPresent.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        draftPresent.onPause();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the superclass, and the EventBus subscription is
        // dropped after it.
        draftPresent.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private ArrayList<ImageItem> toImageItems(List<String> list){
        // Empty input gets a fresh list; otherwise the shared selectedImageItems field is cleared,
        // refilled with every path marked selected, and returned itself.
        if(Utility.isEmpty(list)) return new ArrayList<>();
        selectedImageItems.clear();
        for (int i = 0 ; i < list.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = list.get(i);
            imageItem.isSelect = true;
            selectedImageItems.add(imageItem);
        }
        return selectedImageItems;
    }
    /**
     * 是否编辑过
     */
    public boolean hasEdit(){
        // True when the adapter counts at least one photo or the text is not blank after trimming
        // whitespace.
        return photoAdapter.getPhotoCount() > 0 || !TextUtils.isEmpty(releaseEditText.getText().toString().trim());

    }

    /**
     * Publishing first saves the content as a draft and only hands that saved draft to the
     * service, so a failed save never reaches the service.
     */
    public void onClickPublish(){
        if (isDataNull()) {
            OrangeToast.showToast("不能发布空帖子");
        } else{
            draftPresent.startAutoSave();
            showNoCancelLoadingDialog("正在存储草稿...");

            PubMomentsEntity mPubMomentsEntity = buildEntity();
            // Needed because isDataNull strips only spaces: text of only newlines and no photos
            // passes that check, but hasEdit trims it to empty, so buildEntity shows a toast and
            // returns null.
            if (mPubMomentsEntity == null) {
                hideLoadingDialog();
                return;
            }

            // The current draft, if any, is passed as the old one; the type argument 2 is the same
            // in all three save calls here.
            DraftUtil.saveNewDelOld(draftEntity, mPubMomentsEntity, 2, mPubMomentsEntity.photoUrls, new DraftUtil.SaveDraftListener() {
                @Override
                public void onFinish(DraftEntity entity) {
                    if (entity == null) {
                        OrangeToast.showToast("发布失败！");
                        hideLoadingDialog();
                    } else{
                        // On success the loading dialog is left up because the activity finishes
                        // right after starting the service with the saved draft.
                        Intent intent = new Intent(getContext(), PublishPlService.class);
                        intent.setAction("com.motors.moment");
                        intent.putExtra("draft_entity", entity);
                        getActivity().startService(intent);
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public boolean isDataNull() {
        // True only when the text without spaces is empty and the photo list is null or empty.
        return TextUtils.isEmpty(releaseEditText.getText().toString().replaceAll(" ", ""))
                && Check.isListNullOrEmpty(photoAdapter.getPhotoList());
    }

    @Override
    public void saveDraft() {
        PubMomentsEntity entity = buildEntity();
        if(entity == null) return;
        DraftUtil.saveNewDelOld(draftEntity, entity, 2, entity.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity d) {
                if (d != null) {
                    draftEntity = d;
                    EventBus.getDefault().postSticky(new DraftSaveEvent(PublishPlFragment.this.getClass().getName()));
                    draftPresent.autoSaveSuccess();
                }
            }
        });
    }

    /**
     * 构建pubEntity
     */
    private PubMomentsEntity buildEntity(){
        // Returns null and shows a toast when nothing is edited; otherwise copies the trimmed
        // text, the adapter's photo list, the reply identifiers and the current location strings.
        PubMomentsEntity mPubMomentsEntity=null;
        if (!hasEdit()) {
            OrangeToast.showToast("请写下内容或选择图片");
        }else{
            List<String> pic = photoAdapter.getPhotoList();
            String content = releaseEditText.getText().toString().trim();

            mPubMomentsEntity = new PubMomentsEntity();
            mPubMomentsEntity.content = content;
            mPubMomentsEntity.photoUrls = pic;

            mPubMomentsEntity.fid = fid;
            mPubMomentsEntity.tid = tid;
            mPubMomentsEntity.position = position;
            mPubMomentsEntity.replyUser = replyUser;
            mPubMomentsEntity.realityid = realityId;

            mPubMomentsEntity.lat = lat;
            mPubMomentsEntity.lon = lon;
        }
        return mPubMomentsEntity;
    }

    /**
     * Explicit save from the back dialog; buildEntity repeats the hasEdit check just passed, so
     * its result is used without a null check. On success the activity finishes.
     */
    public void savePublishDraft() {
        if (!hasEdit()) {
            CustomToast.makeText(getContext(), "请写下内容或选择图片", Toast.LENGTH_SHORT).show();
        } else{
            showLoadingDialog("正在存入草稿...");
            PubMomentsEntity mPubMomentsEntity = buildEntity();
            DraftUtil.saveNewDelOld(draftEntity, mPubMomentsEntity, 2, mPubMomentsEntity.photoUrls, new DraftUtil.SaveDraftListener() {
                @Override
                public void onFinish(DraftEntity entity) {
                    if (entity == null) {
                        OrangeToast.showToast("存入草稿箱失败！");
                        hideLoadingDialog();
                    } else{
                        OrangeToast.showToast("已存入草稿箱");
                        hideLoadingDialog();
                        EventBus.getDefault().postSticky(new DraftSaveEvent(PublishPlFragment.this.getClass().getName()));
                        getActivity().finish();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery result: each returned path is only logged if missing, not removed. With 3 photos
        // and 2 picked, photoCount becomes 5, the label shows 4, and the new adapter gets the 3
        // old paths followed by the 2 new ones.
        if (requestCode == IMAGE_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            if (data.getStringArrayListExtra("k_p") != null) {
                List<String> mCurrentPicList = data.getStringArrayListExtra("k_p");
                for (int i = 0; i < mCurrentPicList.size(); i++) {
                    Debug.i(getLogTag(), "选取的图片路径:" + mCurrentPicList.get(i));
                    File file = new File(mCurrentPicList.get(i));
                    if (!file.exists()) {
                        Debug.i(getLogTag(), "糟糕，图片不存在 " + mCurrentPicList.get(i));
                    }
                }
                draftPresent.startAutoSave();
                photoCount += mCurrentPicList.size();
                leftPicText.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
                mCurrentPicList.addAll(0, photoAdapter.getPhotoList());
                photoAdapter = new PlAdapter(mCurrentPicList, getActivity(), 0, this);
                photoGrid.setAdapter(photoAdapter);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            if (cameraImageFile != null) {
                List<String> mCurrentPicList = new ArrayList<>();
                mCurrentPicList.add(cameraImageFile.getAbsolutePath());
                for (int i = 0; i < mCurrentPicList.size(); i++) {
                    Debug.i(getLogTag(), "选取的图片路径:" + mCurrentPicList.get(i));
                    File file = new File(mCurrentPicList.get(i));
                    if (!file.exists()) {
                        Debug.i(getLogTag(), "糟糕，图片不存在 " + mCurrentPicList.get(i));
                    }
                }
                draftPresent.startAutoSave();
                photoCount += mCurrentPicList.size();
                leftPicText.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
                mCurrentPicList.addAll(0, photoAdapter.getPhotoList());
                photoAdapter = new PlAdapter(mCurrentPicList, getActivity(), 0, this);
                photoGrid.setAdapter(photoAdapter);
            }
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (cameraImageFile != null && cameraImageFile.exists()) {
                cameraImageFile.delete();
            }
        }
    }

    public void registerReleaseEditTextListener() {
        // The watcher recounts on every change, so the remaining count can go below zero until the
        // excess is cut.
        releaseEditText.addTextChangedListener(new TextWatcher() {
            CharSequence s;
            int selectionPos;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.s = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including the truncation below, restarts auto-save.
                draftPresent.startAutoSave();
                wordCount = s.length();
                int leftCounts = PublishPlFragment.MAX_WORDS_COUNT - wordCount;
                leftNumText.setText(String.valueOf(leftCounts));

                // Over the limit the text is cut back to MAX_WORDS_COUNT. With 1005 characters and
                // the cursor at the end, characters 1000 to 1005 go and the cursor moves to 1000;
                // with the cursor at 500, the tail from 1000 is cut and the cursor stays at 500.
                if (this.s.length() > PublishPlFragment.MAX_WORDS_COUNT) {
                    CustomToast.makeText(getContext(), "输入字数不得超过" + PublishPlFragment.MAX_WORDS_COUNT
                            , Toast.LENGTH_SHORT).show();

                    selectionPos = releaseEditText.getSelectionEnd();
                    if (selectionPos == s.length()) {
                        s.delete(MAX_WORDS_COUNT, selectionPos);
                        selectionPos = MAX_WORDS_COUNT;
                    } else {
                        s.delete(MAX_WORDS_COUNT, s.length());
                        selectionPos = Math.min(selectionPos, MAX_WORDS_COUNT);
                    }
                    // setText fires the watcher again, but the text is now within the limit, so
                    // that pass only updates the count.
                    releaseEditText.setText(s);
                    releaseEditText.setSelection(selectionPos);

                }
            }
        });
    }

    public void onDeletePicture() {
        // Only the counter and label change; the photo itself is not removed from the adapter
        // here.
        photoCount -= 1;
        leftPicText.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageAndTxtRefreshEvent(ImageAndTxtRefreshEvent event){
        // A null list is ignored; an empty one leaves just the add button, and photoCount is then
        // read back from the adapter.
        if(event.imgList != null){

            if(Utility.isEmpty(event.imgList)){
                photoAdapter.getmData().clear();
                photoAdapter.getmData().add(null);
                photoAdapter.notifyDataSetChanged();
                photoCount = photoAdapter.getPhotoCount();
            }else{
                replacePhotos(event.imgList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosRefreshEvent(PhotosRefreshEvent event){
        // Appends only when a refresh is asked for, the list is non-empty and its type is 0, the
        // same type this fragment passes to PlAdapter.
        if(event.isNeedRefresh && !Utility.isEmpty(event.listString) && event.type == 0){
            appendPhotos(event.listString);
        }
    }

    private void replacePhotos(List<String> listString){
        // Edits the adapter's backing list in place instead of building a new adapter, then
        // restores the add button if there is room and recounts photoCount from the adapter.
        photoAdapter.getmData().clear();
        photoAdapter.getmData().addAll(0, listString);
        ensureAddButton();
        photoAdapter.notifyDataSetChanged();
        photoCount = photoAdapter.getPhotoCount();
    }

    private void appendPhotos(ArrayList<String> listString){
        if(!Utility.isEmpty(listString)){
            photoCount += listString.size();
            leftPicText.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
            // The caller's list is modified: the existing photos are put in front of it and it
            // becomes the new adapter's data. With 2 existing and 3 incoming, the result is 5
            // paths in that order.
            listString.addAll(0, photoAdapter.getPhotoList());
            photoAdapter = new PlAdapter(listString, getActivity(), 0, this);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelectEntity(ImageSelectEntity event){
        // Keeps the paths whose items are still selected, looked up by index in
        // selectedImageItems; deselecting everything leaves only the add button.
        if(event.isComplete && event.list != null){
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < event.list.size(); i++) {
                if(event.list.get(i).isSelect){
                    arrayList.add(selectedImageItems.get(i).path);
                }
            }

            if(Utility.isEmpty(arrayList)){
                photoAdapter.getmData().clear();
                photoAdapter.getmData().add(null);
                photoAdapter.notifyDataSetChanged();
                photoCount = photoAdapter.getPhotoCount();
            }else{
                replacePhotos(arrayList);
            }
        }
    }

    // 未达到图片上限时在末尾补上添加按钮（null 项）
    private void ensureAddButton(){
        // With 9 photos no button is added; with 4 photos ending in a path a null is appended; a
        // list already ending in null is left as is, so the button never appears twice.
        if(photoAdapter.getPhotoList().size() < PublishPlFragment.MAX_PIC_COUNT){
            if(photoAdapter.getmData().size() > 0){
                if(!TextUtils.isEmpty((CharSequence) photoAdapter.getmData().get(photoAdapter.getmData().size() - 1))){
                    photoAdapter.getmData().add(null);
                }
            }else{
                photoAdapter.getmData().add(null);
            }
        }
    }

    private void openCamera() {
        // Proceeds only if the camera check passes and some app can handle the capture intent; the
        // temporary file's Uri is passed as the output target.
        if (Check.cameraIsCanUse()) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
                startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    void handleBack(){
        //暂停自动保存
        draftPresent.pauseAutoSave();
        Debug.i("test", "back step == pauseAutoSave");
        if(!draftPresent.isAutoSave()){
            getActivity().finish();
        }else{
            Debug.i("test", "back step == autoSave true");
            // Empty content removes the current draft and posts a sticky DraftSaveEvent before
            // closing.
            if(isDataNull()){
                Debug.i("test", "back step == null");
                DraftUtil.deleteDraft(draftEntity);
                EventBus.getDefault().postSticky(new DraftSaveEvent(this.getClass().getName()));
                getActivity().finish();
            }else{
                Debug.i("test", "back step == 内容完整");
                // Confirming saves the draft and closes through savePublishDraft; choosing to stay
                // restarts the auto-save that was paused above.
                new CommonDialog(getActivity(), null,
                        "这么精彩内容已经保存在草稿箱，分享出来也许会有意外的收获哦！",
                        "确定返回", "再想想",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                savePublishDraft();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        draftPresent.startAutoSave();
                    }
                }).showDialog();
            }
        }
    }
}
