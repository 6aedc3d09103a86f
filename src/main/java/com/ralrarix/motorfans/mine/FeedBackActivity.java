/*
 * Feedback screen: the user types up to MAX_WORDS_COUNT characters and attaches up to
 * MAX_PIC_COUNT photos, taken with the camera or chosen in a picker. The photo paths live in a
 * SettingFeedAdapter that is rebuilt each time photos are added, and selectedPicCount drives the
 * "remaining" label. On submit, httpImgs copies the paths into finalPhotos, and uploadNextPhoto
 * uploads one local file per request, swapping its path for the returned URL. Only when no local
 * path remains does submitFeedback post the text and image list as JSON. The submitting flag
 * blocks a second submit until a request finishes or fails.
 */
package com.ralrarix.motorfans.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.CustomToast;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.ImageItem;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.imgbrowse.ImageBrowseActivity;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActiviy implements View.OnClickListener {
    private String logTag = "JDD@FeedBackActivity";
    private ImageView backView;
    private TextView titleView;
    private EditText infoEdit;
    private TextView submitView;
    /**
     * Remaining photo slots are always shown as MAX_PIC_COUNT minus selectedPicCount.
     */
    public static int MAX_PIC_COUNT = 9;
    private static int GRID_COLUMN_COUNT = 14;
    private ImageView addPhotoView;
    /**
     * Raised when the picker or camera returns photos and lowered by onDeletePicture.
     */
    int selectedPicCount = 0;
    /**
     * 剩余可输入字数
     */
    private TextView wordCountView;
    /**
     * 剩余选择图片数
     */
    private TextView picCountView;
    private GridView photoGrid;
    private SettingFeedAdapter photoAdapter;
    /**
     * Starting list for the grid; it is empty here, so initGridVeiw adds nothing to
     * selectedPicCount.
     */
    List<String> photoPaths = new ArrayList<>();
    ArrayList<ImageItem> imageItems = new ArrayList<>();
    /**
     * Set in httpImgs and cleared when the feedback request ends or a photo upload fails.
     */
    boolean submitting;
    /**
     * Working copy of the photo list during a submit; uploaded entries are replaced by their
     * remote URLs, and the list is cleared after a failure.
     */
    private List<String> finalPhotos;
    public static int MAX_WORDS_COUNT = 1000;
    int wordCount = 0;
    private static final int REQUEST_CODE_CAMERA = 101;
    /**
     * Temp file that the camera writes into; openCamera creates it before the capture starts.
     */
    private File cameraFile;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker branch does not look at resultCode and only acts when the result carries the
        // "k_p" path list.
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMG:
                if (null != data && null != data.getStringArrayListExtra("k_p")) {
                    //获取选择的路径集合
                    List<String> photoList = data.getStringArrayListExtra("k_p");

                    //将已有图片路径插入到新选图片路径之前
                    if (!Utility.isEmpty(photoList)) {
                        // With 2 photos already shown and 3 picked, the count becomes 5 and the
                        // label shows 4, and the new adapter lists the 2 old paths before the 3
                        // new ones.
                        selectedPicCount += photoList.size();
                        picCountView.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
                        photoList.addAll(0, photoAdapter.getPhotoList());
                        photoAdapter = new SettingFeedAdapter(photoList, this, this, GRID_COLUMN_COUNT);
                        photoGrid.setAdapter(photoAdapter);
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    if (cameraFile != null) {
                        List<String> photoList = new ArrayList<>();
                        photoList.add(cameraFile.getAbsolutePath());
                        selectedPicCount += photoList.size();
                        picCountView.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
                        photoList.addAll(0, photoAdapter.getPhotoList());
                        photoAdapter = new SettingFeedAdapter(photoList, this, this, GRID_COLUMN_COUNT);
                        photoGrid.setAdapter(photoAdapter);
                    }
                } else {
                    // A cancelled or failed capture leaves an unused temp file, which is removed
                    // here.
                    if(cameraFile != null && cameraFile.exists()) {
                        cameraFile.delete();
                    }
                }
                break;
        }
    }

    private void initViews() {
        backView = (ImageView) findViewById(R.id.id_back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.id_title);
        titleView.setText(R.string.feedback);

        infoEdit = (EditText) findViewById(R.id.et_info);
        submitView = (TextView) findViewById(R.id.btn_reset);
        submitView.setVisibility(View.VISIBLE);
        submitView.setText("提交");
        submitView.setOnClickListener(this);
        wordCountView = (TextView) findViewById(R.id.tv_left_num_conut);
        photoGrid = (GridView) findViewById(R.id.gv_photo_selected);
        picCountView = (TextView) findViewById(R.id.tv_left_pic_conut);
        picCountView.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountView.setText(String.valueOf(MAX_WORDS_COUNT));

        addPhotoView = (ImageView) findViewById(R.id.iv_photo);
        addPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the count has reached 9, a toast is shown instead of the camera or album
                // chooser.
                if (selectedPicCount == 9) {
                    OrangeToast.showToast("最多可选择9张照片!");
                } else {
                    showPhotoChooser();
                }
            }
        });
        registerReleaseEditTextListener();
        initGridVeiw();
        // A uid of 0 is treated as not logged in: the login screen opens and this activity
        // finishes right after its views were set up.
        if (MyApplication.userInfo.getUid() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            CustomToast.makeText(this, "请先登录", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    public void initGridVeiw() {
        selectedPicCount += photoPaths.size();
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
        photoAdapter = new SettingFeedAdapter(photoPaths, this, this, GRID_COLUMN_COUNT);
        photoGrid.setAdapter(photoAdapter);

        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                String path = photoAdapter.getItem(pos);
                // An item with an empty path opens the picker; any other item opens the image
                // browser at that position, with every current path.
                if (TextUtils.isEmpty(path)) {
                    openImageSelector();
                } else {
                    Intent intent = new Intent(FeedBackActivity.this, ImageBrowseActivity.class);
                    intent.putExtra("isFromType", 0);
                    intent.putExtra("currentPosition", pos);
                    intent.putExtra("imgs", convertToImageItems(photoAdapter.getPhotoList()));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Reuses the imageItems field and clears it on each call; an empty input returns a new empty
     * list instead.
     */
    private ArrayList<ImageItem> convertToImageItems(List<String> value) {
        if (Utility.isEmpty(value)) {
            return new ArrayList<>();
        }
        imageItems.clear();
        for (int i = 0; i <= value.size() - 1; i++) {
            ImageItem item = new ImageItem();
            item.path = value.get(i);
            item.isSelect = true;
            imageItems.add(item);
        }
        return imageItems;
    }

    public void registerReleaseEditTextListener() {

        infoEdit.addTextChangedListener(new TextWatcher() {
            // changedText is set in onTextChanged and read in afterTextChanged to check the length
            // limit.
            CharSequence changedText;
            boolean inputAtEnd;
            int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Debug.i("test", "before = " + s);
                // Every ForegroundColorSpan is stripped from the editable before each change.
                ForegroundColorSpan[] spans = infoEdit.getEditableText()
                        .getSpans(0, infoEdit.getEditableText().length(), ForegroundColorSpan.class);
                if (spans != null && spans.length > 0) {
                    for (int i = 0; i < spans.length; i++) {
                        infoEdit.getEditableText().removeSpan(spans[i]);
                    }

                }
                if (TextUtils.isEmpty(s)) {
                    inputAtEnd = true;
                } else {
                    if (after == 0) {// 删除
                        inputAtEnd = false;
                    } else {
                        if (s.length() == start) {// 在末尾输入
                            inputAtEnd = true;
                        } else {
                            inputAtEnd = false;
                        }
                    }

                }

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                Debug.i("test", "onTextChanged = " + arg0);
                this.changedText = arg0;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting to a length of 1005 briefly shows -5; the delete below then sets off
                // this watcher again at 1000 characters, which shows 0.
                wordCount = s.length();
                int last = MAX_WORDS_COUNT - wordCount;
                wordCountView.setText(String.valueOf(last));
                if (changedText.length() > MAX_WORDS_COUNT) {
                    CustomToast.makeText(FeedBackActivity.this, "输入字数不得超过" + MAX_WORDS_COUNT, Toast.LENGTH_SHORT).show();
                    selectionEnd = infoEdit.getSelectionEnd();
                    // Both branches cut the text back to its first MAX_WORDS_COUNT characters;
                    // they differ only in whether selectionEnd is also moved.
                    if (selectionEnd == s.length()) {
                        s.delete(MAX_WORDS_COUNT, selectionEnd);
                        selectionEnd = MAX_WORDS_COUNT;
                    } else {
                        s.delete(MAX_WORDS_COUNT, s.length());
                    }
                }
                // 赋值正常的content
                Transformation.setEditableFinalTopic(s);

            }
        });
    }

    public void onDeletePicture() {
        // Lowers the count by one for each removed photo and refreshes the remaining label.
        selectedPicCount -= 1;
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - selectedPicCount));
    }

    private static final int REQUEST_CODE_SELECT_IMG = 100;


    /**
     * 呼起图片选择器
     */
    private void openImageSelector() {
        // The picker's limit is the free slots: with 4 photos in the grid it allows 5 more.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT - photoAdapter.getPhotoList().size(), false, false, REQUEST_CODE_SELECT_IMG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.btn_reset:
                // Taps on submit while a submit is in progress are ignored.
                if (!submitting) {
                    httpImgs();
                }
                break;
        }
    }

    public void httpImgs() {
        List<String> photoList = photoAdapter.getPhotoList();
        // Text that is empty after trimming shows a prompt and sends nothing, and no loading
        // dialog is opened.
        boolean isTitleEmpty = TextUtils.isEmpty(infoEdit.getText().toString().trim());

        boolean isPhotoEmpty = photoList.size() <= 0 ? true : false;

        if (isTitleEmpty) {
            OrangeToast.showToast("您的宝贵意见，会让我们更加完美！", Toast.LENGTH_SHORT);
        } else {
            showNoCancelLoadingDialog("正在提交反馈数据...");
            submitting = true;
            // With photos attached, the upload chain runs first; without them, the feedback is
            // posted straight away with only the text.
            if (!isPhotoEmpty) {
                prepareUpload();
            } else {
                submitFeedback(new ArrayList<ContentBean>());
            }
        }

    }

    private void submitFeedback(@NonNull List<ContentBean> remoteImagePath) {
        String request;

        final String title = infoEdit.getText().toString();

        // The untrimmed text goes in as the first bean, ahead of the image beans, if anything is
        // left once spaces are removed.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title.replaceAll(" ", ""))) {
            remoteImagePath.add(0, ContentBean.createTextBean(title));
        }


        // The JSON array of text and image beans is posted with the current uid.
        request = GsonUtil.toJson(remoteImagePath);

        WebApi.feedBack(MyApplication.userInfo.getUid(), request, new MyCallBack() {
            boolean succeeded;
            String message;

            @Override
            public void onSuccess(String response) {

                SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                message = result.getMessage().replace("\n", "");
                boolean success = analyzeResult(response, getString(R.string.report_error), false);
                // On success the screen closes; otherwise onAfter hides the dialog and clears
                // finalPhotos, and analyzeResult's outcome decides which path runs.
                if (success) {
                    succeeded = true;
                    OrangeToast.showToast("反馈成功");
                    FeedBackActivity.this.finish();
                } else
                    succeeded = false;
            }

            @Override
            public void onError(int errorState, String errorMsg) {
                super.onError(errorState, errorMsg);

                OrangeToast.showToast(TextUtils.isEmpty(errorMsg) ? "反馈失败" : errorMsg);
                hideLoadingDialog();
                succeeded = false;
            }

            @Override
            public void onAfter(int id) {
                // Hides the loading dialog and re-enables submit; after a failure, finalPhotos is
                // emptied so the next submit rebuilds it from the adapter.
                super.onAfter(id);
                FeedBackActivity.this.hideLoadingDialog();
                if (!succeeded) {
                    if (finalPhotos != null) {
                        finalPhotos.clear();
                    }
                }
                submitting = false;
            }
        });

    }

    private void prepareUpload() {
        // Created on first use, then refilled from the adapter so each submit starts from the
        // photos shown in the grid.
        if (finalPhotos == null) {
            finalPhotos = new ArrayList<>();
        }
        finalPhotos.clear();
        finalPhotos.addAll(photoAdapter.getPhotoList());
        uploadNextPhoto();
    }

    /**
     * 逐张上传本地图片，全部上传完成后提交反馈
     */
    private void uploadNextPhoto() {
        // Loops through callbacks: each pass uploads the first local path, and a successful upload
        // calls this method again. For example, [a.jpg, remote, b.jpg] uploads a.jpg, then b.jpg,
        // then submits three image beans.
        Debug.i("test", "finalPhotos size = " + finalPhotos.size());
        int i = 0;
        String localPath = null;
        for (; i < finalPhotos.size(); i++) {
            // Entries starting with "http" count as already uploaded.
            if (!finalPhotos.get(i).startsWith("http")) {
                Debug.i("test", "pic local index = " + i);
                localPath = finalPhotos.get(i);
                break;
            }
        }
        // No local path is left, so every entry is now a remote URL and the feedback can be sent.
        if (TextUtils.isEmpty(localPath)) {
            List<ContentBean> urls = new ArrayList<>();
            StringBuilder builder = new StringBuilder();
            for (i = 0; i < finalPhotos.size(); i++) {
                ContentBean bean = ContentBean.createImageBean(finalPhotos.get(i));
                urls.add(bean);
            }
            Debug.i(getLogTag(), "allPhotoUploaded urls: " + builder.toString());
            submitFeedback(urls);
        } else {
            final File photo = new File(localPath);
            // The compressed, re-oriented copy goes to a temp file named after the current time in
            // milliseconds, and the upload sends this copy.
            final String compressPath = FileUtils.getMotorTmpFilePath(MyApplication.getInstance()) + "/"
                    + System.currentTimeMillis() + ".jpg";
            final File file = new File(compressPath);
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), photo, file);

            // The callback matches the finalPhotos entry by this original local path, not by the
            // compressed copy's path.
            final String originalPath = localPath;
            WebApi.uploadPhotos(localPath, file, true, "feedback_detail", new MyCallBack() {
                boolean succeeded;
                String message;

                @Override
                public void onSuccess(String response) {
                    SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                    message = result.getMessage().replace("\n", "");
                    boolean success = analyzeResult(response, getString(R.string.report_error), false);
                    if (success) {
                        succeeded = true;
                        Gson gson = new Gson();
                        UploadFileEntity imageEntity = gson.fromJson(response, UploadFileEntity.class);
                        // The URL returned by the server replaces the local path, so the next pass
                        // skips this entry.
                        replacePhotoUrl(originalPath, imageEntity.data);
                        File tmp = new File(compressPath);
                        if (tmp.exists())
                            tmp.delete();
                    } else {
                        succeeded = false;
                        // A failed upload re-enables submit, and onAfter then shows the message,
                        // hides the dialog and clears finalPhotos.
                        submitting = false;
                    }
                }

                @Override
                public void onError(int errorState, String errorMsg) {
                    message = TextUtils.isEmpty(errorMsg) ? getString(R.string.report_error) : errorMsg;
                    succeeded = false;
                    submitting = false;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                    if (!succeeded) {
                        Debug.i(getLogTag(), "onAfter(int id)");
                        FeedBackActivity.this.hideLoadingDialog();
                        OrangeToast.showToast(TextUtils.isEmpty(message) ? getString(R.string.report_error) : message);
                        if (finalPhotos != null) {
                            finalPhotos.clear();
                        }
                    } else {
                        // Continues the chain only after a successful upload, so uploads never
                        // overlap.
                        uploadNextPhoto();
                    }
                }
            });
        }
    }

    /**
     * Replaces only the first matching entry; if one local path is listed twice, the second copy
     * stays local and is uploaded on a later pass.
     */
    private synchronized void replacePhotoUrl(String key, String url) {
        int size = finalPhotos.size();
        for (int index = 0; index < size; index++) {
            if (key.equals(finalPhotos.get(index))) {
                finalPhotos.remove(index);
                finalPhotos.add(index, url);
                break;
            }
        }
    }

    private void showPhotoChooser() {
        // The first option opens the camera and the second opens the album picker.
        DialogUtils.getForumMoreDialogAndEdit(FeedBackActivity.this,
                new DialogUtils.OnForumMoreAndEditClickListener() {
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

    /**
     * 打开相机拍照，照片保存到临时文件
     */
    private void openCamera() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, a toast is shown and no temp file is created.
        if (capture.resolveActivity(getPackageManager()) != null) {
            cameraFile = FileUtils.createTmpImageFile(this,"jpg");
            // The camera is told to write the full photo into cameraFile, which onActivityResult
            // then adds to the grid.
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(capture, REQUEST_CODE_CAMERA);
        } else {
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }
}
