/*
 * Fragment for composing a forum post from a title, body text and up to nine photos, with
 * auto-saved drafts and publishing through a background service. onCreate reads the arguments
 * (photo paths, prefilled content, forum id, an existing draft). onViewCreated restores the draft
 * into the fields, builds the photo grid, and wires watchers that restart draftPresenter's
 * auto-save. It also asks once for the device location. Photos arrive from the camera, the picker,
 * EventBus events or onNewIntent, and each route either rebuilds or edits the
 * ForumPickPhotoAdapter and adjusts photoCount. releaseForum, saveForumDraft and saveDraft all
 * store through DraftUtil.saveNewDelOld, and handleBack decides whether to drop, keep or prompt
 * about the draft.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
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
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.event.ImageSelectEntity;
import com.ralrarix.motorfans.event.PhotosRefreshEvent;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishForumFragment2 extends BaseFragment implements IDraftSaveView {
    private static final String TAG = "PublishForumFragment2";
    private static final int REQUEST_CODE_CAMERA = 0x65;
    private static final int REQUEST_CODE_SELECT_IMAGE = 0x67;
    public static final String PHOTOS = "PHOTOS";
    public static final String EDITEDCONTENT = "editedContent";
    public static final String FORUMID = "forumid";
    public static final String DRAFT = "draft";
    /**
     * Photo cap used twice: openImageSelector asks the picker for MAX_PIC_COUNT minus the current
     * photos, and ensureAddPlaceholder only adds the empty add slot while below it.
     */
    public static int MAX_PIC_COUNT = 9;
    /**
     * Running photo total checked by the add-photo button; additions increase it, onDeletePicture
     * decreases it, and a replace resets it from the adapter.
     */
    int photoCount = 0;
    private String latitude;
    private String longitude;
    private File cameraImageFile;
    /**
     * Starting photos for the grid: onCreate may swap in the argument list, and onViewCreated
     * appends any draft photos before initGridView hands the list to the adapter.
     */
    List<String> photoPaths = new ArrayList<>();
    /**
     * Rebuilt by toImageItems for the image browser; onImageSelectEntity indexes into it by
     * position, so it must match the list last sent to ImageBrowseActivity.
     */
    ArrayList<ImageItem> selectedItems = new ArrayList<>();
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView titleCountText;

    private GridView photoGrid;
    private ForumPickPhotoAdapter photoAdapter;
    private String initialContent;
    private String forumId;
    /**
     * Draft currently being edited; every save passes it to DraftUtil.saveNewDelOld as the one to
     * replace, and a successful auto-save replaces it with the new draft.
     */
    private DraftEntity draftEntity;
    private DraftPresent draftPresenter;

    public static PublishForumFragment2 newInstance() {
        PublishForumFragment2 fragment = new PublishForumFragment2();
        return fragment;
    }

    /**
     * Reached when the hosting activity is relaunched; expects extras on the intent and appends
     * any PHOTOS list after the photos already shown.
     */
    public void onNewIntent(Intent intent) {
        if (null != intent.getExtras().getStringArrayList(PHOTOS)) {
            appendPhotos(intent.getExtras().getStringArrayList(PHOTOS));
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {


        return inflater.inflate(R.layout.forum_publish_layout2, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers only
        // receive events during that span.
        EventBus.getDefault().register(this);
        draftPresenter = new DraftPresent(this);
        if (getArguments() != null) {
            if (getArguments().getStringArrayList(PHOTOS) != null) {
                // Takes the argument list itself in place of the empty default, so draft photos
                // appended later land in the same list.
                photoPaths = getArguments().getStringArrayList(PHOTOS);
                Debug.i(getLogTag(), "PHOTOS.size = " + photoPaths.size());
            }
            if (null != getArguments().getString(EDITEDCONTENT)) {
                initialContent = getArguments().getString(EDITEDCONTENT);
                Debug.i(getLogTag(), "editedContent = " + initialContent);
            }
            forumId = getArguments().getString(FORUMID);
            Debug.i(TAG, "forumid=" + forumId);
            if (getArguments().getSerializable(PublishForumFragment2.DRAFT) != null) {
                draftEntity = (DraftEntity) getArguments().getSerializable(PublishForumFragment2.DRAFT);
            }
        }
    }

    /**
     * Public entry point for restarting auto-save when a change happens outside this fragment's
     * own text watchers.
     */
    public void dataChanged() {
        draftPresenter.startAutoSave();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded so the presenter can suspend and resume its auto-save
        // timing with the fragment.
        draftPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        draftPresenter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        draftPresenter.onDestroy();
        EventBus.getDefault().unregister(this);
        hideLoadingDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleEdit = (EditText) view.findViewById(R.id.id_title);
        titleCountText = view.findViewById(R.id.tv_title_count);
        contentEdit = (EditText) view.findViewById(R.id.id_forum_text);
        photoGrid = view.findViewById(R.id.gv_photo_selected);

        view.findViewById(R.id.iv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hard limit of 9 checked before offering camera or gallery.
                if (photoCount >= 9) {
                    OrangeToast.showToast("最多可选择9张照片!");
                    return;
                }
                // The first callback opens the camera and the second opens the image selector.
                DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                    @Override
                    public void onClickRepot() {
                        openCamera();
                    }

                    @Override
                    public void onClickEdit() {
                        openImageSelector();
                    }
                }, "拍照", "相册选择", true).show();
            }
        });

        // Restoring a draft overrides the forumId from the arguments. The title is set before its
        // length watcher exists, so the counter is filled in by hand.
        if (null != draftEntity) {
            ArticleEntity entity = (ArticleEntity) draftEntity.getData();
            forumId = entity.forumid;
            titleEdit.setText(entity.title);
            contentEdit.setText(entity.content);
            if (!TextUtils.isEmpty(entity.title)) {
                titleCountText.setText(entity.title.length() + "/30");
            }
            if (entity.photoUrls != null && entity.photoUrls.size() > 0) {
                photoPaths.addAll(entity.photoUrls);
            }
        }

        // Must run after the draft photos are appended, so photoCount includes them.
        initGridView();
        titleEdit.requestFocus();
        // 限制标题长度最大值为30
        titleEdit.addTextChangedListener(new LengthLimitWatcher(titleEdit, 30));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the body restarts the auto-save countdown.
                draftPresenter.startAutoSave();
            }
        });
        // Runs after the content watcher is attached, so prefilled content also starts auto-save.
        // It replaces any body restored from the draft.
        if (!TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent);
        }

        // One-shot location lookup; coordinates are kept as strings, and on failure they stay null
        // and buildArticle stores null.
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation mapLocation) {
                PublishForumFragment2.this.latitude = mapLocation.getLatitude() + "";
                PublishForumFragment2.this.longitude = mapLocation.getLongitude() + "";
            }

            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * Adds the initial paths to photoCount and binds the grid. Tapping the add slot (an empty
     * path) opens the selector. Tapping a photo opens ImageBrowseActivity at that position with
     * every current photo.
     */
    public void initGridView() {
        photoCount += photoPaths.size();
        photoAdapter = new ForumPickPhotoAdapter(photoPaths, getActivity(), this);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                String path = photoAdapter.getItem(pos);
                if (TextUtils.isEmpty(path)) {
                    openImageSelector();
                } else {
                    Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
                    intent.putExtra("isFromType", 0);
                    intent.putExtra("currentPosition", pos);
                    intent.putExtra("imgs", toImageItems(photoAdapter.getPhotoList()));
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * An empty input yields a fresh empty list and leaves selectedItems alone. Otherwise
     * selectedItems is refilled with every path marked selected and returned itself.
     */
    private ArrayList<ImageItem> toImageItems(List<String> photoList) {
        ArrayList<ImageItem> imgs;
        if (Utility.isEmpty(photoList)) {
            imgs = new ArrayList<>();
        } else {
            selectedItems.clear();
            for (int i = 0; i <= photoList.size() - 1; i++) {
                ImageItem item = new ImageItem();
                item.path = photoList.get(i);
                item.isSelect = true;
                selectedItems.add(item);
            }
            imgs = selectedItems;
        }
        return imgs;
    }

    private void openImageSelector() {
        // Limits the picker to the free slots, e.g. 9 − 3 existing photos = 6.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT - photoAdapter.getPhotoList().size(), false, REQUEST_CODE_SELECT_IMAGE);
    }

    /**
     * Both branches put the existing photos first and the new ones after, then bind a new adapter.
     * For example, [a, b] plus picked [c] gives [a, b, c], and photoCount goes from 2 to 3. A
     * cancelled camera shot deletes its temporary file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraImageFile != null) {
                        ArrayList<String> selectedImages = new ArrayList<>();
                        selectedImages.add(cameraImageFile.getAbsolutePath());
                        if (!Check.isListNullOrEmpty(selectedImages)) {
                            draftPresenter.startAutoSave();
                            photoCount += selectedImages.size();
                            selectedImages.addAll(0, photoAdapter.getPhotoList());
                            photoAdapter = new ForumPickPhotoAdapter(selectedImages, getActivity(), this);
                            photoGrid.setAdapter(photoAdapter);
                        }
                    }
                } else {
                    if (cameraImageFile != null && cameraImageFile.exists()) {
                        cameraImageFile.delete();
                    }
                }
                break;
            case REQUEST_CODE_SELECT_IMAGE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns its chosen paths under the "k_p" extra.
                    ArrayList<String> selectedImages = data.getStringArrayListExtra("k_p");
                    if (!Check.isListNullOrEmpty(selectedImages)) {
                        draftPresenter.startAutoSave();
                        photoCount += selectedImages.size();
                        selectedImages.addAll(0, photoAdapter.getPhotoList());
                        photoAdapter = new ForumPickPhotoAdapter(selectedImages, getActivity(), this);
                        photoGrid.setAdapter(photoAdapter);
                    }
                }
                break;
        }
    }

    /**
     * True when there is any photo or non-blank body text; the title is not considered.
     */
    public boolean hasEdit() {
        return photoAdapter.getPhotoCount() > 0 || !TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    /**
     * Requires a login, a non-blank title, and body text or a photo. It then saves the article as
     * a draft and, once saved, hands that draft to ForumPublishService and closes the activity. If
     * the save fails, the user sees an error and auto-save resumes.
     */
    public void releaseForum() {
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(getContext());
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            CustomToast.makeText(getContext(), "请写下标题", Toast.LENGTH_SHORT).show();
            return;
        }
        String content = contentEdit.getText().toString().trim();

        // 两者都没有，不予提交
        if (Utility.isEmpty(photoAdapter.getPhotoList())
                && TextUtils.isEmpty(content)) {
            hideLoadingDialog();
            CustomToast.makeText(getContext(), "请输入内容或插入图片", Toast.LENGTH_SHORT).show();
            return;
        }

        showNoCancelLoadingDialog("正在存储草稿...");
        // Paused so an auto-save cannot run alongside this save and replace the same draft.
        draftPresenter.pauseAutoSave();
        final ArticleEntity article = buildArticle();

        DraftUtil.saveNewDelOld(draftEntity, article, 1, article.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity intent) {
                if (null == intent) {
                    OrangeToast.showToast("发布失败！");
                    draftPresenter.startAutoSave();
                } else {
                    Intent mIntent = new Intent(getContext(), ForumPublishService.class);
                    mIntent.setAction("com.motors.publish");
                    mIntent.putExtra("draft_entity", intent);
                    getActivity().startService(mIntent);
                    // Broadcasts the posted title to other subscribers before the activity closes.
                    EventBus.getDefault().post(new PublishArticleEntity(article.title));
                    getActivity().finish();
                }
                hideLoadingDialog();
            }
        });

    }


    /**
     * When browsing completes, each entry still marked selected keeps the path at the same index
     * in selectedItems. If none remain, the grid is reset to just the add slot. Otherwise the kept
     * paths replace the grid contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImageSelectEntity(ImageSelectEntity entity) {
        if (entity.isComplete && entity.list != null) {
            ArrayList<String> selectedList = new ArrayList<>();
            for (int i = 0; i <= entity.list.size() - 1; i++) {
                if (entity.list.get(i).isSelect) {
                    selectedList.add(selectedItems.get(i).path);
                }
            }
            if (Utility.isEmpty(selectedList)) {
                photoAdapter.getmData().clear();
                photoAdapter.getmData().add(null);
                photoAdapter.notifyDataSetChanged();
                photoCount = photoAdapter.getPhotoCount();
            } else {
                replacePhotos(selectedList);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotosRefreshEvent(PhotosRefreshEvent event) {
        // Only refresh events of type 0 with a non-empty list add photos.
        if (event.isNeedRefresh && !Utility.isEmpty(event.listString) && event.type == 0) {
            appendPhotos(event.listString);
        }
    }

    /**
     * 更新选中的照片
     *
     * @param selectedImages
     */
    private void replacePhotos(ArrayList<String> selectedImages) {
        // Edits the adapter's data in place; clear also removes the add slot, so
        // ensureAddPlaceholder puts it back before the refresh, and photoCount is recomputed from
        // the adapter.
        photoAdapter.getmData().clear();
        photoAdapter.getmData().addAll(0, selectedImages);
        ensureAddPlaceholder();
        photoAdapter.notifyDataSetChanged();
        photoCount = photoAdapter.getPhotoCount();
    }

    /**
     * Mutates the caller's list by placing the current photos in front, then binds a new adapter
     * over it.
     */
    private void appendPhotos(ArrayList<String> selectedImages) {
        if (!Utility.isEmpty(selectedImages)) {
            photoCount += selectedImages.size();
            selectedImages.addAll(0, photoAdapter.getPhotoList());
            photoAdapter = new ForumPickPhotoAdapter(selectedImages, getActivity(), this);
            photoGrid.setAdapter(photoAdapter);
        }
    }

    /**
     * Appends a null add slot only below MAX_PIC_COUNT photos, and only if the data is empty or
     * does not already end in one. With 9 photos no slot is added.
     */
    private void ensureAddPlaceholder() {
        if (photoAdapter.getPhotoList().size() < MAX_PIC_COUNT) {
            if (photoAdapter.getmData().size() > 0) {
                if (!TextUtils.isEmpty((CharSequence) photoAdapter.getmData().get(photoAdapter.getmData().size() - 1))) {
                    photoAdapter.getmData().add(null);
                }
            } else {
                photoAdapter.getmData().add(null);
            }
        }
    }

    /**
     * The title is trimmed and passed through StringUtil.replaceChangeLine. The adapter's photo
     * list is stored directly, and the coordinates may still be null.
     */
    private ArticleEntity buildArticle() {
        // 获取文本
        String content = contentEdit.getText().toString().trim();
        List<String> photos = photoAdapter.getPhotoList();
        ArticleEntity articleEntity = new ArticleEntity();

        articleEntity.createTime = System.currentTimeMillis();
        articleEntity.title = StringUtil.replaceChangeLine(titleEdit.getText().toString().trim());
        articleEntity.content = content;
        articleEntity.photoUrls = photos;
        articleEntity.forumid = forumId;
        articleEntity.lat = latitude;
        articleEntity.lon = longitude;
        return articleEntity;
    }

    /**
     * Unlike buildArticle, stores the title untrimmed and without replaceChangeLine. On success it
     * announces the save and closes the activity; on failure it shows a toast and stays. It does
     * not pause auto-save itself; handleBack has already done so.
     */
    public void saveForumDraft() {
        showNoCancelLoadingDialog("正在存储草稿...");
        //获取文本
        String content = contentEdit.getText().toString().trim();
        List<String> photos = photoAdapter.getPhotoList();
        //保存草稿
        ArticleEntity articleEntity = new ArticleEntity();

        articleEntity.createTime = System.currentTimeMillis();
        articleEntity.title = titleEdit.getText().toString();
        articleEntity.content = content;
        articleEntity.photoUrls = photos;
        articleEntity.forumid = forumId;
        articleEntity.lat = latitude;
        articleEntity.lon = longitude;

        DraftUtil.saveNewDelOld(draftEntity, articleEntity, 1, articleEntity.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity intent) {
                hideLoadingDialog();
                if (null == intent) {
                    OrangeToast.showToast("存入草稿箱失败！");
                } else {
                    OrangeToast.showToast("已存入草稿箱");
                    EventBus.getDefault().post(new DraftSaveEvent(PublishForumFragment2.this.getClass().getName()));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Returns silently when Check.cameraIsCanUse fails. The temporary jpg is kept in
     * cameraImageFile so onActivityResult can read or delete it.
     */
    private void openCamera() {
        // 先检查是否有相机权限
        if (!Check.cameraIsCanUse()) {
            return;
        }
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            cameraImageFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraImageFile));
            startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
        } else {
            // No app can handle the capture intent.
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }

    public void onDeletePicture() {
        // Only the counter is adjusted here.
        photoCount--;

    }

    @Override
    public boolean isDataNull() {
        return TextUtils.isEmpty(titleEdit.getText().toString())
                && Check.isListNullOrEmpty(photoAdapter.getPhotoList())
                && TextUtils.isEmpty(contentEdit.getText().toString().trim());
    }

    @Override
    public void saveDraft() {
        ArticleEntity entity = buildArticle();
        DraftUtil.saveNewDelOld(draftEntity, entity, 1, entity.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity intent) {
                if (null != intent) {
                    draftEntity = intent;
                    EventBus.getDefault().post(new DraftSaveEvent(PublishForumFragment2.this.getClass().getName()));
                    draftPresenter.autoSaveSuccess();
                }
            }
        });
    }

    /**
     * Restarts auto-save on each title edit, shows the "len/max" counter, and cuts text longer
     * than maxLength while keeping the cursor in range.
     */
    class LengthLimitWatcher implements TextWatcher {
        private EditText editText;
        private int maxLength;

        public LengthLimitWatcher(EditText editText, int maxLength) {
            this.editText = editText;
            this.maxLength = maxLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            draftPresenter.startAutoSave();
            Editable editable = editText.getText();
            int len = editable.length();

            titleCountText.setText(len + "/" + maxLength);
            // For example, a paste giving 33 characters shows "33/30" and a toast. The title is
            // cut to its first 30 characters, and a cursor at 33 is clamped to 30.
            if (len > maxLength) {
                CustomToast.makeText(MyApplication.getInstance(), "输入字符不得超过" + maxLength, Toast.LENGTH_SHORT).show();
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                String newStr = str.substring(0, maxLength);
                // setText re-enters this watcher; the nested call sees a length within the limit,
                // so it only refreshes the counter.
                editText.setText(newStr);
                editable = editText.getText();

                int newLen = editable.length();
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                Selection.setSelection(editable, selEndIndex);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Pauses auto-save first. If the presenter reports auto-save off, the activity just closes.
     * Empty input deletes the draft and closes. A title with photos or body asks before saving via
     * saveForumDraft. Anything else asks whether to discard, and choosing to keep editing resumes
     * auto-save.
     */
    void handleBack() {
        draftPresenter.pauseAutoSave();
        Debug.i("test", "back step == pauseAutoSave");
        if (!draftPresenter.isAutoSave()) {
            getActivity().finish();
        } else {
            Debug.i("test", "back step == autoSave true");
            if (isDataNull()) {
                Debug.i("test", "back step == null");
                DraftUtil.deleteDraft(draftEntity);
                EventBus.getDefault().post(new DraftSaveEvent(getClass().getName()));
                getActivity().finish();
            } else if (!TextUtils.isEmpty(titleEdit.getText().toString())
                    && !(Check.isListNullOrEmpty(photoAdapter.getPhotoList()) && TextUtils.isEmpty(contentEdit.getText().toString().trim()))) {
                Debug.i("test", "back step == 内容完整");
                CommonDialog dialog = new CommonDialog(getActivity(), null,
                        "这么精彩内容已经保存在草稿箱，分享出来也许会有意外的收获哦！",
                        "确定返回", "再想想",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                saveForumDraft();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        draftPresenter.startAutoSave();
                    }
                });
                dialog.showDialog();
            } else {
                Debug.i("test", "back step == 内容不完整");
                CommonDialog dialog = new CommonDialog(getActivity(), null,
                        "内容不完整，是否保存草稿箱？",
                        "不保存", "填写",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DraftUtil.deleteDraft(draftEntity);
                                EventBus.getDefault().post(new DraftSaveEvent(PublishForumFragment2.this.getClass().getName()));
                                getActivity().finish();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        draftPresenter.startAutoSave();
                    }
                });
                dialog.showDialog();
            }
        }
    }
}
