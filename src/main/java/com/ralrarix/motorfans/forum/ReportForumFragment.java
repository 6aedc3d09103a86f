/*
 * Runs a report screen where the user writes text and attaches up to nine photos, taken with the
 * camera or chosen in an image picker, and then submits them. The photos live in a
 * ReportForumPicPhotoAdapter whose list can end with a null placeholder cell. Each camera or
 * picker result rebuilds that adapter from the current photos plus the new paths, while photoCount
 * drives the "remaining" label. On submit, httpImgs copies the photos into finalPhotos, and
 * uploadPhotos uploads the local paths one per round, swapping each for its returned URL. When no
 * local path is left, submitReport posts the image beans, led by a text bean, through
 * WebApi.reportForum.
 */
package com.ralrarix.motorfans.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.google.gson.Gson;
import com.ralrarix.motorfans.BaseFragment;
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
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Des：  举报
 */
public class ReportForumFragment extends BaseFragment {
    /**
     * Request code for the camera result in onActivityResult. The picker uses the literal 100, so
     * the two codes must stay different.
     */
    private static final int REQUEST_CODE_CAMERA = 101;
    private EditText contentEditText;
    private ImageView photoButton;
    private TextView wordCountView, picCountView;
    /**
     * The photo button's check and the adapter's placeholder rule compare against a literal 9, not
     * this field, so changing this value alone does not move those limits.
     */
    public static int MAX_PIC_COUNT = 9;
    /**
     * Enforced in afterTextChanged, which cuts the text back to this many characters.
     */
    public static int MAX_WORDS_COUNT = 1000;
    private GridView photoGridView;
    /**
     * Read from the arguments in readArguments. When it is 0, submitReport sends the user's uid in
     * its place.
     */
    private int relatedId;
    private String idType;
    final public static String MOMENT_FILE_NAME = "motor_pub_report.txt";
    /**
     * Set when a submit starts and cleared in the report's onAfter and in the upload failure
     * paths, so a second tap does nothing while requests are in flight.
     */
    boolean isSubmitting;

    /**
     * 照片适配器
     */
    private ReportForumPicPhotoAdapter photoAdapter;

    /**
     * Working copy of the photo paths during one submit. Local paths are replaced in place by
     * uploaded URLs, and the list is cleared on failure, so the next attempt copies again from the
     * adapter.
     */
    private List<String> finalPhotos;

    /**
     * 拍照后的照片引用
     */
    private File tmpPhotoFile;

    /**
     * 话题requestCode
     */
    public final int REQUEST_CODE_TOPIC = 102;

    /**
     * Fragments are recreated through this no-argument constructor, so the values go in the
     * arguments bundle that newInstance sets.
     */
    public ReportForumFragment() {
    }

    /**
     * The bundle keys "relatedid" and "idtype" must match the keys that readArguments reads.
     */
    public static ReportForumFragment newInstance(int relatedId, String idType) {
        ReportForumFragment fragment = new ReportForumFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("relatedid", relatedId);
        bundle.putString("idtype", idType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forum_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentEditText = (EditText) view.findViewById(R.id.et_release_text);
        wordCountView = (TextView) view.findViewById(R.id.tv_left_num_conut);
        photoGridView = (GridView) view.findViewById(R.id.gv_photo_selected);
        picCountView = (TextView) view.findViewById(R.id.tv_left_pic_conut);
        // Both labels show how many are left, so they start at the full limits.
        picCountView.setText(String.valueOf(MAX_PIC_COUNT));
        wordCountView.setText(String.valueOf(MAX_WORDS_COUNT));
        photoButton = (ImageView) view.findViewById(R.id.iv_photo);
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When all nine slots are used, a toast is shown in place of the source dialog.
                if (photoCount == 9) {
                    OrangeToast.showToast("最多可选择9张照片!");
                } else {
                    // The first callback of the dialog (labelled take photo) opens the camera, and
                    // the second (choose from album) opens the picker.
                    DialogUtils.getForumMoreDialogAndEdit(getContext(), new DialogUtils.OnForumMoreAndEditClickListener() {
                                @Override
                                public void onClickRepot() {
                                    openCamera();
                                }

                                @Override
                                public void onClickEdit() {
                                    openImagePicker();
                                }
                            }
                            , "拍照", "相册选择", true).show();
                }
            }
        });
        // Runs after all views above are bound, because initGridVeiw writes to picCountView and
        // photoGridView.
        registerReleaseEditTextListener();
        initGridVeiw();
    }

    //打开相机
    private void openCamera() {
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent. Without one, a toast is shown.
        if (imageCaptureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // The temp file is created before launch and kept in a field, so onActivityResult can
            // find the picture that the camera wrote to EXTRA_OUTPUT.
            tmpPhotoFile = FileUtils.createTmpImageFile(getActivity(), "jpg");
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpPhotoFile));
            startActivityForResult(imageCaptureIntent, REQUEST_CODE_CAMERA);
        } else {
            OrangeToast.showToast(R.string.msg_no_camera);
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here so that relatedId is set before onViewCreated builds the
        // adapter.
        readArguments();
    }

    /**
     * Count of attached photos, kept apart from the adapter's list: results add to it, and
     * onDeletePicture takes one away.
     */
    int photoCount = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Picker result. There is no resultCode check, so a cancel is recognised only by
            // missing data or an empty "k_p" list.
            case 100:
                if (data != null && data.getStringArrayListExtra("k_p") != null) {
                    List<String> filepath = data.getStringArrayListExtra("k_p");
                    if (!Utility.isEmpty(filepath)) {
                        // Example: with 2 photos held and 3 picked, photoCount goes to 5 and the
                        // label shows 9 - 5 = 4.
                        photoCount += filepath.size();
                        picCountView.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
                        // The existing photos go in front, so newly picked ones follow them in
                        // order. getPhotoList has already stripped the placeholder.
                        filepath.addAll(0, photoAdapter.getPhotoList());
                        // A new adapter is built so that its init re-adds the trailing placeholder
                        // only while fewer than nine photos are held.
                        photoAdapter = new ReportForumPicPhotoAdapter(filepath, getActivity(), relatedId, this);
                        photoGridView.setAdapter(photoAdapter);
                    }
                }
                break;
            case REQUEST_CODE_CAMERA:
                // On success, the captured file's path is added after the current photos, the same
                // way as for picker results.
                if (resultCode == Activity.RESULT_OK) {
                    if (tmpPhotoFile != null) {
                        List<String> photoLists = new ArrayList<>();
                        photoLists.add(tmpPhotoFile.getAbsolutePath());
                        photoCount += photoLists.size();
                        picCountView.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
                        photoLists.addAll(0, photoAdapter.getPhotoList());

                        photoAdapter = new ReportForumPicPhotoAdapter(photoLists, getActivity(), relatedId, this);
                        photoGridView.setAdapter(photoAdapter);
                    }
                } else {
                    // On cancel or failure, the empty temp file created by openCamera is removed.
                    if (tmpPhotoFile != null && tmpPhotoFile.exists()) {
                        tmpPhotoFile.delete();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments, relatedId stays 0 and idType stays null.
        if (bundle != null) {
            relatedId = bundle.getInt("relatedid");
            idType = bundle.getString("idtype");
            Debug.i(getLogTag(), "relatedid:" + relatedId + "  idtype=" + idType);
        }
    }

    /**
     * The starting photo list. It is empty, so setup leaves photoCount at 0 and the adapter begins
     * with only its placeholder.
     */
    List<String> selectedPhotos = new ArrayList<>();

    public void initGridVeiw() {
        photoCount += selectedPhotos.size();
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
        photoAdapter = new ReportForumPicPhotoAdapter(selectedPhotos, getActivity(), relatedId, this);
        photoGridView.setAdapter(photoAdapter);
        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder cell holds null, so tapping it opens the picker. Tapping a real
                // photo opens the browser at that position with every photo.
                if (TextUtils.isEmpty(photoAdapter.getItem(position))) {
                    openImagePicker();
                } else {
                    Intent intent = new Intent(getActivity(), ImageBrowseActivity.class);
                    intent.putExtra("isFromType", 0);
                    intent.putExtra("currentPosition", position);
                    intent.putExtra("imgs", toImageItems(photoAdapter.getPhotoList()));
                    getActivity().startActivity(intent);
                }
            }
        });
    }

    private void openImagePicker() {
        // Asks for at most the free slots: with 3 photos attached, the picker allows 6 more.
        // Request code 100 matches the case in onActivityResult.
        SelectImageActivity.startActivityForResult(this, MAX_PIC_COUNT - photoAdapter.getPhotoList().size(), false, 100);
    }

    /**
     * A buffer reused by toImageItems. Each call clears and refills it, so a list returned earlier
     * changes on the next call.
     */
    ArrayList<ImageItem> selectedImageItems = new ArrayList<>();

    private ArrayList<ImageItem> toImageItems(List<String> photoList) {
        // Null or empty input gives a fresh empty list and leaves the buffer untouched.
        if (Utility.isEmpty(photoList)) {
            return new ArrayList<>();
        }
        selectedImageItems.clear();
        for (int i = 0; i <= photoList.size() - 1; i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.path = photoList.get(i);
            imageItem.isSelect = true;
            selectedImageItems.add(imageItem);
        }
        return selectedImageItems;
    }

    int wordCount = 0;

    public void registerReleaseEditTextListener() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            private boolean textEmpty;
            CharSequence lastText;
            private int cursorEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Debug.i("test", "before = " + s);

                // Removes every foreground color span before each edit. setEditableFinalTopic then
                // runs again on the text after each change.
                ForegroundColorSpan[] spans = contentEditText.getEditableText().getSpans(0, contentEditText.getEditableText().length(), ForegroundColorSpan.class);
                if (spans != null && spans.length > 0) {
                    for (int a = 0; a < spans.length; a++) {
                        contentEditText.getEditableText().removeSpan(spans[a]);
                    }
                }

                if (TextUtils.isEmpty(s)) {
                    textEmpty = true;
                } else {
                    if (after == 0) {
                        textEmpty = false;
                    } else {
                        textEmpty = s.length() == start ? true : false;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Debug.i("test", "onTextChanged = " + s);
                // Kept for afterTextChanged, which checks its length against the limit.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting up to 1005 characters first shows -5. The delete below then
                // fires this watcher again, and that nested pass shows 0.
                wordCount = s.length();
                int realTimeCount = MAX_WORDS_COUNT - wordCount;
                wordCountView.setText(String.valueOf(realTimeCount));
                if (lastText.length() > MAX_WORDS_COUNT) {
                    CustomToast.makeText(getContext(), "输入字数不得超过" + MAX_WORDS_COUNT, Toast.LENGTH_SHORT).show();
                    cursorEnd = contentEditText.getSelectionEnd();
                    // Both branches cut the text to its first MAX_WORDS_COUNT characters. When the
                    // cursor is at the end, cursorEnd equals s.length(), so the two deletes match.
                    if (cursorEnd == s.length()) {
                        s.delete(MAX_WORDS_COUNT, cursorEnd);
                        cursorEnd = MAX_WORDS_COUNT;// 记录下此时光标所在的位置，防止光标跳转
                    } else {
                        s.delete(MAX_WORDS_COUNT, s.length());
                    }
                }
                // Runs after any cut, so it sees the final text.
                Transformation.setEditableFinalTopic(s);
            }

        });
    }

    /**
     * Called by the adapter's delete badge after it removes an entry, so the counter and label
     * stay in step with the grid.
     */
    public void onDeletePicture() {
        photoCount--;
        picCountView.setText(String.valueOf(MAX_PIC_COUNT - photoCount));
    }

    /**
     * 提交内容
     */
    public void httpImgs() {
        // Ignores taps while a submit is running. The flag is cleared when an upload fails and in
        // the report onAfter.
        if (isSubmitting) return;
        // Photos without the placeholder. Text counts as empty if only whitespace is left after
        // trim.
        List<String> uploadMultiPic = photoAdapter.getPhotoList();
        boolean textEmpty = TextUtils.isEmpty(contentEditText.getText().toString().trim());
        boolean noPic = uploadMultiPic.size() <= 0;
        if (textEmpty && noPic) {
            OrangeToast.showToast("举报内容不能为空");
            return;
        }

        // The dialog and the flag are set before any request. The callbacks of the upload or
        // report requests undo them.
        showLoadingDialog("正在提交数据...");
        isSubmitting = true;
        //判断图片是否上传
        if (!noPic) {
            // With photos, the upload chain runs first and ends in submitReport. Without photos,
            // the report is sent at once with no image beans.
            collectPhotos();
        } else {
            submitReport(new ArrayList<ContentBean>());
        }
    }


    /**
     * 收集已添加的照片
     */
    private void collectPhotos() {
        if (finalPhotos == null) {
            finalPhotos = new ArrayList<>();
        }
        // Clear and refill from the adapter. The adapter still holds the local paths, so every
        // attempt uploads them again.
        finalPhotos.clear();
        finalPhotos.addAll(photoAdapter.getPhotoList());
        uploadPhotos();
    }

    /**
     * 提交所有的信息：图片，文字，
     * 全部上传完后，提交数据
     */
    private void submitReport(@NonNull List<ContentBean> contentList) {
        String editTxt = contentEditText.getText().toString();
        // The text goes first, ahead of the image beans. Only spaces are stripped for this check,
        // so text made only of other whitespace still passes.
        if (!TextUtils.isEmpty(editTxt) && !TextUtils.isEmpty(editTxt.replaceAll(" ", ""))) {
            contentList.add(0, ContentBean.createTextBean(editTxt));
        }
        // The arguments are the uid, the content beans as JSON, relatedId (or the uid when
        // relatedId is 0), idType and the callback.
        WebApi.reportForum(
                MyApplication.userInfo.getUid(),
                GsonUtil.toJson(contentList),
                // 获取话题id，有则传话题id，没有，传uid
                relatedId == 0 ? MyApplication.userInfo.getUid() : relatedId,
                idType,
                new MyCallBack() {
                    String message;
                    boolean succeeded = false;

                    @Override
                    public void onSuccess(String result) {
                        message = Utility.getGson().fromJson(result, SimpleResult.class).getMessage().replace("\n", "");
                        // Whether the request succeeded is decided by analyzeResult, with
                        // report_error as its fallback message.
                        boolean success = analyzeResult(result, getString(R.string.report_error), false);
                        if (success) {
                            succeeded = true;
                            // The success toast changes with whether the user has a mobile number
                            // on file.
                            if (TextUtils.isEmpty(MyApplication.userInfo.getMobile())) {
                                OrangeToast.showToast("举报成功，绑定手机，获取最新消息");
                            } else {
                                OrangeToast.showToast("举报成功");
                            }
                            if (contentEditText != null) {
                                CommonUtil.hideInputMethod(contentEditText.getContext(), contentEditText.getWindowToken());
                            }
                            // A successful report closes the host activity.
                            getActivity().finish();
                        } else {
                            succeeded = false;
                        }
                    }

                    @Override
                    public void onError(int id, String errorDesc) {
                        super.onError(id, errorDesc);
                        String msg = TextUtils.isEmpty(errorDesc) ? "提交失败，请稍候重试" : errorDesc;
                        OrangeToast.showToast(msg);
                        hideLoadingDialog();
                        succeeded = false;
                    }

                    @Override
                    public void onAfter(int id) {
                        // The dialog and the flag are reset here for every outcome. On failure,
                        // finalPhotos is also emptied so that the next submit copies it again.
                        super.onAfter(id);
                        hideLoadingDialog();
                        isSubmitting = false;
                        if (!succeeded) {
                            if (finalPhotos != null) {
                                finalPhotos.clear();
                            } else {
                                Debug.i(getLogTag(), "deleteFile = " + MOMENT_FILE_NAME);
                            }
                        }
                    }
                });
    }

    /**
     * 上传图片，一张一张的上传
     * 将本地转为网络
     */
    private void uploadPhotos() {
        Debug.i("test", "finalPhotos size = " + finalPhotos.size());
        String picPath = null;
        // An entry that does not start with "http" is a local file still waiting to upload. Only
        // the first one is taken in each round.
        for (int i = 0; i < finalPhotos.size(); i++) {
            if (!finalPhotos.get(i).startsWith("http")) {
                Debug.i("test", "pic local index = " + i);
                picPath = finalPhotos.get(i);
                break;
            }
        }
        if (TextUtils.isEmpty(picPath)) {
            //全部上传成功
            List<ContentBean> contentBeanList = new ArrayList<>();
            StringBuilder urlsStr = new StringBuilder();
            for (int i = 0; i < finalPhotos.size(); i++) {
                ContentBean imageBean = ContentBean.createImageBean(finalPhotos.get(i));
                contentBeanList.add(imageBean);
            }
            Debug.i(getLogTag(), "allPhotoUploaded urls: " + urlsStr.toString());
            submitReport(contentBeanList);
        } else {
            // The original path is kept so that replacePhoto can find the entry that this upload
            // replaces.
            final String originPath = picPath;
            File sendFile = new File(picPath);
            // Each image is re-encoded with corrected orientation into a temp file named by the
            // current millis, and that copy is uploaded. The copy is deleted once the upload
            // ends, whether it succeeds or fails.
            final String tmpPath = FileUtils.getMotorTmpFilePath(MyApplication.getInstance()) + "/" + System.currentTimeMillis() + ".jpg";
            File tmpFile = new File(tmpPath);
            // The picture is decoded into the temp file before the request, and that file is what
            // gets sent.
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), sendFile, tmpFile);

            WebApi.uploadPhotos(picPath, tmpFile, true, "report_detail", new MyCallBack() {
                String message;
                boolean succeeded = false;

                @Override
                public void onSuccess(String result) {
                    message = Utility.getGson().fromJson(result, SimpleResult.class).getMessage().replace("\n", "");
                    boolean success = analyzeResult(result, getString(R.string.report_error), false);
                    if (success) {
                        succeeded = true;
                        // 把成功的替换掉
                        UploadFileEntity uploadFileEntity = new Gson().fromJson(result, UploadFileEntity.class);
                        // The next round treats an entry as uploaded only if it starts with
                        // "http". If the returned value lacks that prefix, the same entry is
                        // picked again.
                        replacePhoto(originPath, uploadFileEntity.data);

                        File file = new File(tmpPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    } else {
                        succeeded = false;
                    }
                }

                @Override
                public void onError(int id, String errorDesc) {
                    // Shows the error and releases the dialog and the flag. Deleting the temp file
                    // is left to onAfter.
                    message = TextUtils.isEmpty(errorDesc) ? getString(R.string.report_error) : errorDesc;
                    OrangeToast.showToast(message);
                    hideLoadingDialog();
                    succeeded = false;
                    isSubmitting = false;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);
                    // The next round starts from here, so each upload begins only after the last
                    // one has finished. On failure the chain stops and the temp file is removed.
                    if (!succeeded) {
                        Debug.i(getLogTag(), "onAfter(int id)");
                        File file = new File(tmpPath);
                        if (file.exists()) {
                            file.delete();
                        }
                        hideLoadingDialog();
                        isSubmitting = false;
                        if (finalPhotos != null) {
                            finalPhotos.clear();
                        }
                    } else {
                        uploadPhotos();
                    }
                }
            });
        }
    }

    /**
     * 替换处理中的图片
     *
     * @param oldPath
     * @param netPath
     */
    private synchronized void replacePhoto(String oldPath, String netPath) {
        // Only the first equal entry is replaced. A path attached twice has its second copy
        // uploaded in a later round.
        for (int i = 0; i < finalPhotos.size(); i++) {
            if (oldPath.equals(finalPhotos.get(i))) {
                finalPhotos.remove(i);
                finalPhotos.add(i, netPath);
                break;
            }
        }
    }
}
