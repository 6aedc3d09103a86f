/*
 * Lets the user pick one picture from the device's images, crop it with UCrop and return the
 * cropped file path under KEY_IMAGE. On create, a background thread reads the MediaStore and
 * groups jpg, jpeg and png files by bucket into a FolderList, with an all-images folder first. It
 * posts the list to the handler, which stores it in folders and fills the grid from the default
 * folder. Tapping a cell starts UCrop with the caller's size, and onActivityResult turns the crop
 * result into this activity's result; the folder label opens a popup that swaps the grid's folder.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.view.bar.BarStyle1;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.youth.banner.WeakHandler;

import java.io.File;

/**
 * 选择照片(只有一张）
 */
public class SelectImageClipActivity extends Activity {

    /**
     * Result extra holding the file path of the cropped image.
     */
    public static final String KEY_IMAGE = "k_i";

    private final String TAG = "SelectImageClipActivity";

    private SelectImageClipAdapter adapter;

    private FolderList folders;

    private SelectFolderAdapter folderAdapter;
    private ListPopupWindow folderPopup;

    private static final String SIZE_EXTRA_KEY = "s";
    private static final String ALL_IMAGES_FOLDER = "所有图片";

    @BindView(R.id.gv_image)
    GridView mGrid;

    @BindView(R.id.tv_intro)
    TextView mTextIntro;

    @BindView(R.id.select_img2_toolbar)
    BarStyle1 mToolBar;

    @BindView(R.id.tv_folder)
    TextView mTvCurrentFolder;

    @BindView(R.id.view_bottom)
    View mViewBottom;

    /**
     * Target size read from the launch intent, used as both the crop aspect ratio and the largest
     * output size; it is 300 by 300 when absent.
     */
    private Point pointSize;

    private static final String INTRO_EXTRA_KEY = "i";

    /**
     * Callers read the cropped path from KEY_IMAGE when the result is RESULT_OK; intro replaces
     * the default hint text, and pointSize may be null.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String intro, Point pointSize) {
        Intent intent = new Intent(activity, SelectImageClipActivity.class);
        intent.putExtra(INTRO_EXTRA_KEY, intro);
        intent.putExtra(SIZE_EXTRA_KEY, pointSize);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, int requestCode, String intro, Point pointSize) {
        Intent intent = new Intent(fragment.getActivity(), SelectImageClipActivity.class);
        intent.putExtra(INTRO_EXTRA_KEY, intro);
        intent.putExtra(SIZE_EXTRA_KEY, pointSize);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image_clip);
        // Binding must come before initView, which uses the toolbar and intro views; image loading
        // runs last and finishes asynchronously through the handler.
        ButterKnife.bind(this);
        initView();
        loadImagesFromMedia();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 69 with RESULT_OK ends this screen with a result; a cancelled crop
        // matches no case and leaves the user on the grid to pick again.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 69) {
                    final Uri resultUri = UCrop.getOutput(data);
                    Intent intent = new Intent();
                    intent.putExtra(KEY_IMAGE, resultUri.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }

                break;

            case UCrop.RESULT_ERROR:
                com.ralrarix.motorfans.common.ui.OrangeToast.showToast("抱歉，图片剪裁遇到问题！");
                Debug.i(TAG, "=== onActivityResult UCrop.RESULT_ERROR");
                // On a crop error a toast is shown and the error taken from the UCrop extra is
                // printed; the screen stays open.
                final Throwable cropError = (Throwable) data.getSerializableExtra(UCrop.EXTRA_ERROR);
                cropError.printStackTrace();
                break;
        }

    }

    private void initView() {
        pointSize = getIntent().getParcelableExtra(SIZE_EXTRA_KEY);
        if (null == pointSize) {
            pointSize = new Point(300, 300);
        }
        mToolBar.displayLeft(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mToolBar.setTitle("相机胶卷");
        mToolBar.showBottomDivider();
        String intro = getIntent().getStringExtra(INTRO_EXTRA_KEY);
        // The hint is always prefixed with "* ", and the spans over 0 to 1 color and bold just
        // that asterisk.
        intro = "* " + (TextUtils.isEmpty(intro) ? "选择一张封面图" : intro);
        SpannableString spannableString = new SpannableString(intro);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cff8400)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextIntro.setText(spannableString);
    }

    /**
     * Prefers the folder with sign "DCIM" if it has images, otherwise the all-images folder, and
     * shows its bucket name in the folder label; the result is null if neither is found.
     */
    private FolderEntity getDefaultFolder() {
        FolderEntity folderEntity = folders.findFolderBySign("DCIM");
        if (folderEntity == null || Check.isListNullOrEmpty(folderEntity.getList())) {
            folderEntity = folders.findFolderBySign(ALL_IMAGES_FOLDER);
        }
        if (folderEntity != null) {
            mTvCurrentFolder.setText(folderEntity.getBucketName());
        }
        return folderEntity;
    }

    /**
     * Called on the main thread from the handler once folders is set, since getDefaultFolder reads
     * it.
     */
    private void setupGridAdapter() {
        FolderEntity folderEntity = getDefaultFolder();
        adapter = new SelectImageClipAdapter(folderEntity.getList());
        mGrid.setAdapter(adapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Uri sourceUri = Uri.fromFile(new File(adapter.getItem(position)));
                String destinatedPath = FileUtils.getStorageRootPath(SelectImageClipActivity.this);
                // A timestamp in the name gives each crop its own output file under the storage
                // root, and the parent folders are created if missing.
                destinatedPath = destinatedPath + "/MotorFans/image/motor_select_clip" + System.currentTimeMillis() + ".jpg";
                File file = new File(destinatedPath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri destinationUri = Uri.fromFile(file);
                UCrop.Options options = new UCrop.Options();
                options.setAllowedGestures(UCropActivity.SCALE, 0, 0);
                options.setHideBottomControls(true);

                // Aspect and maximum size both come from pointSize, so the default 300 by 300
                // gives a square of at most 300 px a side; the result returns through
                // onActivityResult.
                UCrop.of(sourceUri, destinationUri)
                        .withAspectRatio(pointSize.x, pointSize.y)
                        .withMaxResultSize(pointSize.x, pointSize.y)
                        .withOptions(options)
                        .start(SelectImageClipActivity.this);

            }
        });
    }

    /**
     * Receives the loader thread's outcome on the main thread. What 1 carries the FolderList; -1
     * means the query returned no cursor, and the screen then closes as cancelled. Other codes are
     * left unhandled.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    folders = (FolderList) msg.obj;
                    setupGridAdapter();
                    break;
                case -1:
                    OrangeToast.showToast("无法找到图片！");
                    setResult(RESULT_CANCELED);
                    finish();
                    break;
                default:
                    return false;
            }
            return true;
        }
    });

    /**
     * Queries the path and bucket name of external images, newest first by date taken, off the
     * main thread. The FolderList is built in a local variable here and reaches the activity field
     * only through the handler.
     */
    private void loadImagesFromMedia() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = getContentResolver();
                String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
                Cursor cursor = MediaStore.Images.Media.query(contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "", "datetaken DESC ");
                if (null != cursor) {
                    final FolderList folders = new FolderList();
                    FolderEntity allImageFolder = new FolderEntity(ALL_IMAGES_FOLDER, false);
                    FolderEntity folderEntity = null;
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        // Rows without a bucket name or path are skipped, as are files no longer
                        // on disk.
                        if (TextUtils.isEmpty(bucketName) || TextUtils.isEmpty(path)) continue;
                        //如果图片已经不存在，就过滤掉
                        if (!new File(path).exists()) {
                            Debug.i("test", path + " == is not exist");
                            continue;
                        }
                        //这里过滤后缀不是jpg，png，jpeg的文件和没有后缀名的文件
                        String[] strings = path.split("\\.");
                        if (null == strings || strings.length < 1) {
                            continue;
                        }
                        // The extension is the text after the last dot; a path with no dot yields
                        // the whole path here, which then fails the check below.
                        String fileFix = strings[strings.length - 1];
                        if (TextUtils.isEmpty(fileFix)) continue;
                        if (!(fileFix.equalsIgnoreCase("jpg") || fileFix.equalsIgnoreCase("jpeg") || fileFix.equalsIgnoreCase("png")))
                            continue;
                        // Every kept image goes into the all-images folder and into its bucket's
                        // folder.
                        ImageEntity imageEntity = new ImageEntity(path, false);
                        allImageFolder.getList().add(imageEntity);
                        // folderEntity is the folder used for the previous image, so runs of
                        // images from the same bucket skip the search.
                        if (folderEntity == null) {
                            folderEntity = new FolderEntity(bucketName, false);
                            folderEntity.getList().add(imageEntity);
                            folders.addFolder(folderEntity);
                        } else {
                            if (folderEntity.getBucketName().equals(bucketName)) {
                                folderEntity.getList().add(imageEntity);
                            } else {
                                // Searches every folder: the one whose name matches gets the image
                                // and becomes the current folder, while the reassignments on
                                // non-matching folders leave the current folder unchanged. With no
                                // match, a new folder is added. For buckets A, A, B, A: A is
                                // created, the second A takes the fast path, B is created, and the
                                // last A is found by the search.
                                boolean noFinded = true;
                                for (FolderEntity folder : folders.getFolders()) {
                                    if (folder.getBucketName().equals(bucketName)) {
                                        folder.getList().add(imageEntity);
                                        noFinded = false;
                                    } else {
                                        folder = folderEntity;
                                    }
                                    folderEntity = folder;
                                }
                                if (noFinded) {
                                    folderEntity = new FolderEntity(bucketName, false);
                                    folderEntity.getList().add(imageEntity);
                                    folders.addFolder(folderEntity);
                                }
                            }
                        }
                    }
                    // The all-images folder is inserted only after the loop, so it always sits at
                    // index 0 in the popup. The folders are built in a local list on this thread
                    // and handed to the main thread in the message.
                    folders.insertFolder(0, allImageFolder);
                    cursor.close();
                    handler.sendMessage(Message.obtain(null, 1, folders));
                } else {
                    // A null cursor reports failure, which closes the screen.
                    handler.sendEmptyMessage(-1);
                }
            }
        }).start();
    }

    @OnClick(R.id.folder_area)
    void onFolderClick() {
        // The guard covers a click before loading has finished and a device with no images, since
        // folder 0 is the all-images folder.
        if (folders == null
                || Check.isListNullOrEmpty(folders.getFolders())
                || Check.isListNullOrEmpty(folders.getFolder(0).getList())) {
            OrangeToast.showToast("您还没有任何图片！");
            return;
        }
        // The popup and its adapter are built once, on the first click, and sized from the grid's
        // size at that moment.
        if (folderPopup == null) {
            folderAdapter = new SelectFolderAdapter(this, folders.getFolders());
            showFolderPopup(mGrid.getWidth(), mGrid.getHeight());
        }
        if (folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            folderPopup.show();
            // Dims the window while the list shows; the dismiss listener restores full alpha.
            DisplayUtils.setWindowAlpha(getWindow(), 0.6f);
            // Scrolls the list to the last folder marked selected, or to row 0 when none is, as at
            // start, since the default folder is never marked.
            int pos = 0;
            for (int i = 0; i < folders.getFolderCount(); i++) {
                if (folders.getFolder(i).isSec()) {
                    pos = i;
                }
            }
            ListView listView = folderPopup.getListView();
            if (null != listView) {
                folderPopup.getListView().setSelection(pos);
                listView.setDivider(getResources().getDrawable(R.drawable.general_divider_1));
                listView.setDividerHeight(1);
            }
        }
    }

    /**
     * The list is as wide as the grid and five eighths as tall (e.g. 500 px for an 800 px grid),
     * anchored to the bottom bar and modal.
     */
    private void showFolderPopup(int width, int height) {
        folderPopup = new ListPopupWindow(this);
        folderPopup.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
        folderPopup.setAdapter(folderAdapter);
        folderPopup.setWidth(width);
        folderPopup.setHeight(height * 5 / 8);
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
                // Marks only the tapped folder as selected; tapping the folder already marked just
                // closes the list without rebuilding the grid. The default folder shown at start
                // is not marked, so the first pick always rebuilds.
                for (int i = 0; i < folders.getFolderCount(); i++) {
                    if (i == position) {
                        if (folders.getFolder(i).isSec()) {
                            folderPopup.dismiss();
                            return;
                        }
                        folders.getFolder(i).setSec(true);
                    } else {
                        folders.getFolder(i).setSec(false);
                    }
                }
                // A new adapter is built for the chosen folder's list, and the label is updated to
                // its name.
                adapter = new SelectImageClipAdapter(folders.getFolder(position).getList());
                mGrid.setAdapter(adapter);
                mTvCurrentFolder.setText(folders.getFolder(position).getBucketName());
                folderPopup.dismiss();
            }
        });
    }

}
