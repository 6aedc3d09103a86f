/*
 * Lets the user pick up to a maximum number of local images, or take a new photo, and returns the
 * chosen file paths to the caller. A worker thread queries the media store and groups jpg, jpeg
 * and png files into folders, with an all-images folder first. It then sends a handler message to
 * the main thread, which builds the grid. selectedImages is shared across all folders, while the
 * grid adapter is replaced whenever another folder is picked from the popup. Camera and browse
 * results are merged back in onActivityResult, and confirming returns the selected paths under
 * KEY_PHOTOS.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.util.Check;
import com.youth.banner.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多选图片界面
 *
 */

public class SelectImageActivity extends Activity {
    @BindView(R.id.tv_folder) TextView mTvCurrentFolder;
    @BindView(R.id.tv_count_left) TextView mTextCountLeft;
    @BindView(R.id.tv_confirm) TextView mTextConfirm;
    @BindView(R.id.gv_image) GridView mGridImage;
    @BindView(R.id.view_bottom) View mViewBottom;

    /**
     * Preference key under which the JSON of the current folder's images is stored before the
     * browse screen opens.
     */
    public static final String KEY_SP = "lyp_image_sp";
    /**
     * Result extra that holds the ArrayList of selected file paths.
     */
    public static final String KEY_PHOTOS ="k_p";
    /**
     * Intent extra names; the starter methods below write the same literal strings.
     */
    private static final String keyMaxCount = "k_m";
    private static final String keyClip = "k_c";
    private static final String keyCameraAllowed = "k_c_a";

    /**
     * Uses the default flags: "k_c" false and "k_c_a" true.
     */
    public static void startActivityForResult(Fragment fragment,int k_m,int requestCode){
        startActivityForResult(fragment,k_m,false,true,requestCode);
    }

    /**
     * The flag passed as k_c is forwarded as the fourth argument, so it is written to the "k_c_a"
     * extra while "k_c" is written as false.
     */
    public static void startActivityForResult(Fragment fragment,int k_m,boolean k_c,int requestCode){
        startActivityForResult(fragment,k_m,false,k_c,requestCode);
    }

    /**
     * Same forwarding as the Fragment overload: the given boolean lands in "k_c_a" and "k_c" is
     * false.
     */
    public static void startActivityForResult(Activity activity,int k_m,boolean k_c,int requestCode){
        startActivityForResult(activity,k_m,false,k_c,requestCode);
    }

    /**
     * Builds the launch intent; the fragment receives the outcome in its own onActivityResult
     * under requestCode.
     */
    public static void startActivityForResult(Fragment fragment,int k_m,boolean k_c,boolean k_a,int requestCode){
        Intent intent = new Intent(fragment.getContext(), SelectImageActivity.class);
        intent.putExtra("k_m",k_m);
        intent.putExtra("k_c",k_c);
        intent.putExtra("k_c_a",k_a);
        fragment.startActivityForResult(intent,requestCode);
    }

    public static void startActivityForResult(Activity activity,int k_m,boolean k_c,boolean k_a,int requestCode){
        Intent intent = new Intent(activity, SelectImageActivity.class);
        intent.putExtra("k_m",k_m);
        intent.putExtra("k_c",k_c);
        intent.putExtra("k_c_a",k_a);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Distinct request codes let onActivityResult tell camera results from browse results.
     */
    private final int requestCamera = 1001;
    private final int requestBrowse = 1002;

    private static final String allImagesFolderName="所有图片";

    /**
     * Filled on the loader thread and first read after the handler message reaches initGrid on the
     * main thread.
     */
    private FolderList folderList;
    /**
     * Created in initGrid; holds the selected entities in the order they were chosen, across all
     * folders.
     */
    private List<ImageEntity> selectedImages;

    private SelectImageAdapter imageAdapter;
    private SelectFolderAdapter folderAdapter;
    private ListPopupWindow folderPopup;

    /**
     * Temp file handed to the camera app and read back when the capture result arrives.
     */
    private File cameraFile;
    private boolean showCameraItem = true;
    private int maxCount = 9;

    /**
     * Bound to the main looper, so initGrid and finish run on the UI thread even though loadImages
     * sends from a worker. Message 1 means the scan finished and -1 means the media query returned
     * no cursor. Any other value returns false, meaning unhandled.
     */
    private WeakHandler handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean ret = true;
            switch (msg.what) {
                case 1:
                    initGrid();
                    break;
                case -1:
                    OrangeToast.showToast("无法找到图片！");
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    ret = false;
                    break;
            }
            return ret;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        ButterKnife.bind(this);
        // Read first so maxCount and showCameraItem are set before the background scan can trigger
        // initGrid.
        readIntentExtras();
        loadImages();
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            // Missing extras fall back to 9 images and a shown camera cell.
            maxCount = getIntent().getIntExtra(keyMaxCount, 9);
            showCameraItem = getIntent().getBooleanExtra(keyCameraAllowed, true);
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera opens only when some app can handle the capture intent; otherwise a toast
        // appears and cameraFile is left as it was.
        if (intent.resolveActivity(getPackageManager()) != null) {
            cameraFile = FileUtils.createTmpImageFile(this, "jpg");
            // A file Uri in EXTRA_OUTPUT makes the camera write the full-size photo into
            // cameraFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(intent, requestCamera);
        } else {
            OrangeToast.showToast(R.string.msg_no_camera);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from either screen change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch(requestCode){
            case requestCamera:{
                if (cameraFile != null) {
                    // when image captured from camera, scan file and add to media store
                    Utility.updateImage2DCIM(this, cameraFile);

                    // The new photo is added as selected and the picker finishes at once,
                    // returning it along with any images chosen before.
                    selectedImages.add(new ImageEntity(cameraFile.getAbsolutePath(), true));
                    onFinishClick();
                }
                break;
            }

            case requestBrowse:{
                if(data==null){
                    return;
                }

                /**
                 * 大图批量处理
                 */
                boolean updateUI=false;
                // The list under "s" is treated as the complete set of paths selected in the
                // current folder; the loops below bring each entity's flag and selectedImages into
                // line with it.
                ArrayList<String> selectedPath = data.getStringArrayListExtra("s");
                // An empty or missing list deselects every entity of the current folder.
                if(Check.isListNullOrEmpty(selectedPath)){
                    if(imageAdapter!=null){
                        for(ImageEntity each:imageAdapter.getDataList()){
                            if(each.isSelect()){
                                each.setSelect(false);
                                selectedImages.remove(each);
                                updateUI=true;
                            }
                        }
                    }
                }else{
                    // Example: the grid holds a, b and c, with a selected, and the result lists
                    // only b. Then a is deselected and removed, b is selected and added, c is
                    // untouched, and updateUI becomes true.
                    for(ImageEntity each:imageAdapter.getDataList()){
                        boolean isSelected=false;
                        for(String thad:selectedPath){
                            if(thad.equals(each.getPath())){
                                isSelected=true;
                                break;
                            }
                        }

                        if(isSelected){
                            if(!each.isSelect()){
                                each.setSelect(true);
                                selectedImages.add(each);
                                updateUI=true;
                            }
                        }else{
                            if(each.isSelect()){
                                each.setSelect(false);
                                selectedImages.remove(each);
                                updateUI=true;
                            }
                        }
                    }
                }


                // When the extra "f" is true, the picker finishes right away with the merged
                // selection.
                if(data.getBooleanExtra("f",false)){
                    onFinishClick();
                    return;
                }

                if(updateUI){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageAdapter.notifyDataSetChanged();
                        }
                    });
                    // Shows how many more images may be picked: maxCount minus the current
                    // selection.
                    mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left), String.valueOf(maxCount - selectedImages.size())));
                }
                break;
            }
        }

    }

    /**
     * 读取SDCard中的图片文件
     */
    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so the media store query and the file checks stay off
                // the UI thread.
                ContentResolver cr = getContentResolver();
                String[] filesProjections = new String[]{
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
                };
                // Rows come newest first by DATE_TAKEN, so every folder list keeps that order.
                Cursor cursorImages = MediaStore.Images.Media.query(
                        cr,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        filesProjections,
                        "",
                        MediaStore.Images.Media.DATE_TAKEN + " DESC ");

                if (null != cursorImages) {
                    folderList = new FolderList();
                    FolderEntity defaultFolder = new FolderEntity(allImagesFolderName,false);
                    FolderEntity folderDCIM = null;

                    while (cursorImages.moveToNext()) {
                        String path = cursorImages.getString(
                                cursorImages.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                        String bucketName = cursorImages.getString(
                                cursorImages.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));

                        // add to folder
                        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(path)){
                            continue;
                        }

                        // Rows whose file no longer exists on disk are skipped.
                        if(!new File(path).exists()){
                            Debug.i("test", path + " == is not exist");
                            continue;
                        }

                        // The text after the last dot is taken as the extension. For example,
                        // "/x/a.JPG" gives "JPG", which passes the case-insensitive check, while a
                        // path with no dot yields the whole path and is dropped.
                        String[] pathSegments = path.split("\\.");
                        if (null==pathSegments || pathSegments.length<1){
                            continue;
                        }
                        String pathSegment =pathSegments[pathSegments.length-1];
                        if (TextUtils.isEmpty(pathSegment)){
                            continue;
                        }
                        boolean isImage = pathSegment.equalsIgnoreCase("jpg")||pathSegment.equalsIgnoreCase("jpeg")||pathSegment.equalsIgnoreCase("png");
                        if (!isImage){
                            continue;
                        }


                        // Each image goes into the all-images folder and also into the folder for
                        // its bucket.
                        ImageEntity image = new ImageEntity(path,false);
                        defaultFolder.getList().add(image);

                        // folderDCIM caches the previous row's folder, so a run of images from one
                        // bucket skips the search. When the bucket changes, the code looks it up
                        // in folderList and creates a folder only if none matches.
                        if (null == folderDCIM) {
                            folderDCIM = new FolderEntity(bucketName,false);
                            folderDCIM.getList().add(image);

                            folderList.addFolder(folderDCIM);
                        } else if (folderDCIM.getBucketName().equals(bucketName)) {
                            folderDCIM.getList().add(image);
                        } else {
                            boolean newFolder = true;
                            for (FolderEntity folderEntity : folderList.getFolders()) {
                                if (folderEntity.getBucketName().equals(bucketName)) {
                                    folderEntity.getList().add(image);
                                    newFolder = false;
                                    folderDCIM = folderEntity;
                                }
                            }

                            if (newFolder) {
                                folderDCIM = new FolderEntity(bucketName,false);
                                folderDCIM.getList().add(image);

                                folderList.addFolder(folderDCIM);
                            }
                        }
                    }

                    // The all-images folder is placed at index 0, which initGrid and onFolderClick
                    // rely on.
                    folderList.insertFolder(0,defaultFolder);

                    cursorImages.close();
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    /**
     * 选中／反选一个选项
     *
     * @param image 被选中／反选的选项
     */
    public void onSecClick(ImageEntity image) {
        if (null == image) {
            return;
        }

        // Selecting is refused once maxCount images are chosen, but deselecting is always allowed.
        // For example, with maxCount 9 and 9 selected, tapping a selected image still removes it.
        if (selectedImages.size() >= maxCount && !image.isSelect()) {
            OrangeToast.showToast(String.format(
                    "您已选择了%s张图片",
                    maxCount));
        } else {
            image.setSelect(!image.isSelect());

            if(!image.isSelect()){
                // Removal compares by identity, so only this exact entity leaves the list, not
                // another entity with an equal path.
                for(int index=0;index<selectedImages.size();index++){
                    ImageEntity each = selectedImages.get(index);
                    if(each==image){
                        selectedImages.remove(index);
                        break;
                    }
                }
            }else{
                selectedImages.add(image);
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.notifyDataSetChanged();
                }
            });
            mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left),
                    String.valueOf(maxCount - selectedImages.size())));
        }
    }

    /**
     * Picks the folder to show first: the folder that findFolderBySign matches for "DCIM" if it
     * has images, otherwise the all-images folder. It writes the chosen folder's name into the
     * folder label.
     */
    private FolderEntity resolveCurrentFolder(){
        FolderEntity folderEntity = folderList.findFolderBySign("DCIM");
        if(null==folderEntity || Check.isListNullOrEmpty(folderEntity.getList())){
            folderEntity = folderList.findFolderBySign(allImagesFolderName);
        }

        if(null!=folderEntity){
            mTvCurrentFolder.setText(folderEntity.getBucketName());
        }

        return folderEntity;
    }

    private void initGrid() {
        selectedImages = new ArrayList<>();

        if (showCameraItem) {
            // The camera cell is an entity with path "-1" placed first in the all-images folder;
            // the click handler recognises it by that path.
            folderList.getFolder(0).getList().add(0, new ImageEntity("-1", false));
        }

        FolderEntity currentFolder = resolveCurrentFolder();
        imageAdapter = new SelectImageAdapter(this, currentFolder.getList());
        mGridImage.setAdapter(imageAdapter);
        // Tapping the camera cell opens the camera unless the limit is reached; tapping any other
        // image opens the browse screen at that position.
        mGridImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageEntity image = imageAdapter.getItem(position);
                Debug.i("test","image path = "+image.getPath());

                if("-1".equals(image.getPath())){
                    if (selectedImages.size() >= maxCount) {
                        OrangeToast.showToast(String.format(
                                "您已选择了%s张图片",
                                maxCount));
                        return;
                    }
                    openCamera();
                }else{
                    if(null==imageAdapter || Check.isListNullOrEmpty(imageAdapter.getDataList())){
                        return;
                    }

                    // hasHead records whether the list starts with the camera cell, so the
                    // position passed along counts that cell.
                    boolean hasHead = "-1".equals(imageAdapter.getDataList().get(0).getPath());
                    JSONArray jsonArray = new JSONArray();
                    for(ImageEntity each:imageAdapter.getDataList()){
                        JSONObject json = each.getJson();
                        if(null==json) continue;
                        if("-1".equals(each.getPath())) continue;
                        jsonArray.put(json);
                    }

                    if(jsonArray.length()<1){return;}
                    // The folder's images, minus the camera cell and any without JSON, are stored
                    // under KEY_SP before the browse screen starts; if none remain, nothing opens.
                    SharePrefrenceUtil.getInstance().keep(KEY_SP, jsonArray.toString());
                    int selectedCount = 0;
                    for(ImageEntity each:imageAdapter.getDataList()){
                        if(each.isSelect()) selectedCount++;
                    }

                    // The browse screen may select up to the limit minus the selections held in
                    // other folders. Example: maxCount 9 with 5 selected overall, 2 of them in
                    // this folder, gives 9 - (5 - 2) = 6.
                    int maxSelectCount=maxCount-(selectedImages.size()-selectedCount);
                    ImageBrowseActivity.startActivityForResult(SelectImageActivity.this,requestBrowse,maxSelectCount,position,hasHead);
                }
            }
        });

        // Nothing is selected yet, so the full maxCount is shown as remaining.
        mTextCountLeft.setText(String.format(getString(R.string.motor_select_image_left), String.valueOf(maxCount)));
    }

    @OnClick(R.id.iv_back) void onCancelClick() {
        onBackPressed();
    }


    @OnClick(R.id.tv_confirm) void onFinishClick() {
        // With nothing selected, the screen closes without setting a result, so the caller
        // receives the default cancelled code.
        if (Check.isListNullOrEmpty(selectedImages)) {
            finish();
        }else{
            ArrayList<String> paths = new ArrayList<>();
            for (ImageEntity image : selectedImages) {
                paths.add(image.getPath());
            }

            Intent intent = new Intent();
            intent.putStringArrayListExtra(KEY_PHOTOS, paths);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @OnClick(R.id.tv_folder) void onFolderClick() {
        // The folders are only ready once initGrid has run after the scan.
        if (imageAdapter == null) {
            return;
        }
        // Folder 0 is the all-images folder, which holds every image found, so an empty one means
        // there is nothing to list.
        if (Check.isListNullOrEmpty(folderList.getFolders()) || Check.isListNullOrEmpty(folderList.getFolder(0).getList())){
            OrangeToast.showToast("您还没有任何图片！");
            return;
        }

        // The popup and its adapter are built once, on first use, sized from the grid's current
        // width and height.
        if (folderPopup == null) {
            folderAdapter = new SelectFolderAdapter(this, folderList.getFolders());
            setupFolderPopup(mGridImage.getWidth(),mGridImage.getHeight());
        }
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.show();
            // 背景变暗
            DisplayUtils.setWindowAlpha(getWindow(), 0.6f);

            // 默认选中第一个
            int selectedPosition =0;
            // The last folder flagged isSec is scrolled into view; when no folder is flagged, the
            // list starts at 0.
            for (int i=0;i<folderList.getFolderCount();i++){
                if(folderList.getFolder(i).isSec()){
                    selectedPosition=i;
                }
            }

            ListView listView = folderPopup.getListView();
            if (listView != null) {
                folderPopup.getListView().setSelection(selectedPosition);
                listView.setDivider(getResources().getDrawable(R.drawable.general_divider_1));
                listView.setDividerHeight(1);
            }
        }
    }

    /**
     * 设置文件夹列表
     */
    private void setupFolderPopup(int width,int widthHeight) {
        // A modal popup anchored to the bottom bar; dismissing it restores the full window alpha
        // that onFolderClick dimmed to 0.6.
        folderPopup = new ListPopupWindow(this);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(width);
        // Example: a grid 800 pixels tall gives a popup 500 pixels tall (800 * 5 / 8).
        folderPopup.setHeight(widthHeight * 5 / 8);
        folderPopup.setAnchorView(mViewBottom);
        folderPopup.setModal(true);
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DisplayUtils.setWindowAlpha(getWindow(), 1f);
            }
        });
        folderPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Exactly one folder ends up flagged isSec; picking the folder that is already
                // flagged only closes the popup and leaves the grid as it is.
                for(int ii=0;ii<folderList.getFolderCount();ii++){
                    if(ii==position){
                        if(folderList.getFolder(ii).isSec()){
                            folderPopup.dismiss();
                            return;
                        }

                        folderList.getFolder(ii).setSec(true);
                    }else{
                        folderList.getFolder(ii).setSec(false);
                    }
                }

                // A new adapter replaces the grid's data. Selected flags live on the entities, so
                // selections made in other folders persist and stay counted in selectedImages.
                imageAdapter = new SelectImageAdapter(
                        SelectImageActivity.this,
                        folderList.getFolder(position).getList());
                mGridImage.setAdapter(imageAdapter);
                mTvCurrentFolder.setText(folderList.getFolder(position).getBucketName());
                folderPopup.dismiss();
            }
        });
    }

}
