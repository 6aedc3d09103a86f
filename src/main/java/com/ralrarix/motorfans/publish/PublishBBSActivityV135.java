/*
 * Lets a user compose a forum post from a title capped at 30 characters, body text, up to nine
 * photos from the camera or a picker, a chosen forum, and a location fetched once at start. Edits
 * to the title and photos call draftPresent.startAutoSave. saveDraft, this activity's
 * IDraftSaveView method, writes the post through DraftUtil.saveNewDelOld and keeps the returned
 * DraftEntity so the next save replaces it. Publishing first saves the post as a draft, then hands
 * that saved entity to ForumPublishService and closes. Leaving pauses auto-save and, depending on
 * how complete the post is, drops the draft, asks the user, or saves it.
 */
package com.ralrarix.motorfans.publish;

import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.ralrarix.motorfans.BaseActiviy;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.OrangeToast;
import com.ralrarix.motorfans.common.ui.StringUtil;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.ui.selectimg.SelectImageActivity;
import com.ralrarix.motorfans.common.ui.widget.CustomerHorizonScrollview;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftPresent;
import com.ralrarix.motorfans.draft.DraftSaveEvent;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.draft.IDraftSaveView;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.forum.ForumPublishService;
import com.ralrarix.motorfans.forum.fity.GoodsActivity;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.LocationManager;
import com.ralrarix.motorfans.util.callback.GetLocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishBBSActivityV135 extends BaseActiviy implements IDraftSaveView {

    /**
     * Limits how many more images the picker may return, as MAX_PIC_COUNT - photoPaths.size();
     * with 4 photos already attached the picker gets 9 - 4 = 5.
     */
    public static int MAX_PIC_COUNT = 9;
    /**
     * Extra keys written by actionStart and read in onCreate to preselect a forum.
     */
    public static final String INTENT_FORUMID = "INTENT_FORUMID";
    public static final String INTENT_FORUMNAME = "INTENT_FORUMNAME";
    public static final String PHOTOS = "INTENT_PHOTOS";

    /**
     * Request codes that onActivityResult switches on, so each must stay distinct.
     */
    private static final int REQUEST_CAMERA = 0x65;
    private static final int REQUEST_FORUM = 0x66;
    private static final int REQUEST_PICK_IMAGE = 0x67;

    /**
     * Shown only on the first visit, tracked by the "is_first_bbs" preference, and hidden once a
     * forum is picked.
     */
    @BindView(R.id.tv_bbs_select)
    TextView selectBBSTV;   // 选择小团队
    /**
     * Holds the chosen forum name, shortened by StringUtil.ellipsizeStr with 8 as its length
     * argument.
     */
    @BindView(R.id.tv_bbs_info)
    TextView bbsInfoTV;
    @BindView(R.id.id_title)
    TextView titleTV;
    /**
     * Shows the title length as "len/30", updated by the title watcher.
     */
    @BindView(R.id.tv_title_count)
    TextView countTitleTV;  // 标题统计
    @BindView(R.id.et_title)
    EditText titleET;   // 标题输入
    @BindView(R.id.id_edit_title)
    TextView editTitleTV;
    @BindView(R.id.id_right_title)
    TextView rightTitleTV;  // 发布按钮

    /**
     * Photo strip that showPhotos clears and rebuilds on every change.
     */
    @BindView(R.id.id_recommend_view)
    CustomerHorizonScrollview horizonScrollview;
    /**
     * Made visible when photos are shown and hidden again once the last photo is deleted.
     */
    @BindView(R.id.ll_imgs)
    LinearLayout imgsLL;
    @BindView(R.id.id_forum_text)
    EditText contentET;

    /**
     * Temp file the camera app writes into, kept across the round trip so onActivityResult can
     * either add it as a photo or delete it.
     */
    private File cameraFile;
    /**
     * Stay null until the one-shot location callback succeeds, and are copied as they are into
     * every article built here.
     */
    private String latitude, longitude;
    /**
     * Local paths or http URLs; the same list object becomes article.photoUrls, so saved drafts
     * and the publish request share it.
     */
    List<String> photoPaths = new ArrayList<String>();//照片列表
    /**
     * Moved up and down together with photoPaths; intentPhotoSelect checks its limit against this
     * counter.
     */
    private int photoCount;
    /**
     * Set from the launch intent or from the forum picker result; publishing goes to the picker
     * while it is empty.
     */
    private String forumId;

    /**
     * Last draft saved successfully, passed to saveNewDelOld as the old draft on each save; stays
     * null until a save succeeds.
     */
    private DraftEntity draftEntity;
    private DraftPresent draftPresent;

    /**
     * Opens with no forum preselected, so publishing will first send the user to the forum picker.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PublishBBSActivityV135.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_bbs);
        // Must run before any bound view is used below.
        ButterKnife.bind(PublishBBSActivityV135.this);

        // Created before addTitleWatcher, whose afterTextChanged calls startAutoSave on it.
        draftPresent = new DraftPresent(this);

        initTitleViews();
        addTitleWatcher();
        // Asynchronous; publishing right away may carry null coordinates.
        requestLocation();
        // A forum passed in by actionStart is preselected and its name shown.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(INTENT_FORUMID))) {
            forumId = getIntent().getStringExtra(INTENT_FORUMID);
            String forumName = getIntent().getStringExtra(INTENT_FORUMNAME);
            bbsInfoTV.setText(StringUtil.ellipsizeStr(8, forumName));
        }

        // 数据为空，为第一次
        if (TextUtils.isEmpty((String) SharePrefrenceUtil.getInstance().read("is_first_bbs", null))) {
            // The flag is missing on a first visit, so the hint is shown and "1" is stored, which
            // sends later visits to the else branch.
            selectBBSTV.setVisibility(View.VISIBLE);
            SharePrefrenceUtil.getInstance().keep("is_first_bbs", "1");
        } else {
            selectBBSTV.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen with a forum already chosen, so btnPublish can skip the forum picker.
     */
    public static void actionStart(Context context, String forumId, String forumName) {
        Intent intent = new Intent(context, PublishBBSActivityV135.class);
        intent.putExtra(INTENT_FORUMID, forumId);
        intent.putExtra(INTENT_FORUMNAME, forumName);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle is forwarded to the presenter so its auto-save follows the activity's resumed
        // and paused states.
        draftPresent.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        draftPresent.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        draftPresent.onDestroy();
        // Dismisses a loading dialog that may still be up if the activity goes away during a save.
        hideLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, except that the camera's temp file is deleted.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera writes to cameraFile rather than returning data, so its single path
                // is wrapped in a list and added the same way as picker results.
                case REQUEST_CAMERA:
                    if (cameraFile != null) {
                        List<String> path = new ArrayList<String>();
                        path.add(cameraFile.getAbsolutePath());
                        if (!Check.isListNullOrEmpty(path)) {
                            draftPresent.startAutoSave();
                            photoCount += path.size();
                            photoPaths.addAll(path);
                            showPhotos(photoPaths);
                        }
                    }
                    break;
                // forumId takes whatever id comes back; the label and the first-visit hint change
                // only when that id is non-empty.
                case REQUEST_FORUM:
                    if (data != null) {
                        forumId = data.getStringExtra("forumid");
                        String forumname = data.getStringExtra("forumname");
                        if (!TextUtils.isEmpty(forumId)) {
                            bbsInfoTV.setText(StringUtil.ellipsizeStr(8, forumname));
                            selectBBSTV.setVisibility(View.GONE);
                        }
                    }
                    break;
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        // The picker returns its chosen paths as a string list under "k_p".
                        List<String> paths = data.getStringArrayListExtra("k_p");
                        if (!Check.isListNullOrEmpty(paths)) {
                            draftPresent.startAutoSave();
                            photoCount += paths.size();
                            photoPaths.addAll(paths);
                            showPhotos(photoPaths);
                        }
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    /**
     * 发布
     */
    @OnClick(R.id.id_right_title)
    public void btnPublish() {
        // A user who is not logged in goes to login and nothing is checked or saved.
        if (!Utility.checkHasLogin()) {
            Utility.startLogin(this);
        } else {
            String title = titleET.getText().toString().trim();
            String content = contentET.getText().toString().trim();
            // Checks run in order: a title is required, then either text or at least one photo,
            // and a missing forum opens the forum picker instead of showing a toast.
            if (TextUtils.isEmpty(title)) {
                OrangeToast.showToast("请输入帖子标题！");
            } else if (TextUtils.isEmpty(content) && photoPaths.size() == 0) {
                OrangeToast.showToast("请输入内容或插入图片");
            } else if (TextUtils.isEmpty(forumId)) { // 选小团队
                Intent intent = new Intent(this, GoodsActivity.class);
                intent.putExtra("IS_FROM_CLICK", 3);
                intent.putExtra("intent_from", 1);//从发帖页进入
                intent.putExtra("intent_is_show", true);
                startActivityForResult(intent, REQUEST_FORUM);
            } else {
                // Auto-save is paused for the length of this save; the failure branch restarts it.
                showNoCancelLoadingDialog("正在存储草稿...");
                draftPresent.pauseAutoSave();
                final ArticleEntity article = buildArticle();

                // Saves the post as a new draft in place of draftEntity, and the callback then
                // gets the stored entity or null on failure.
                DraftUtil.saveNewDelOld(draftEntity, article, 1, article.photoUrls, new DraftUtil.SaveDraftListener() {
                    @Override
                    public void onFinish(DraftEntity entity) {
                        if (entity == null) {
                            OrangeToast.showToast("发布失败");
                            draftPresent.startAutoSave();
                        } else {
                            // 启动服务发布帖子
                            Intent publishIntent = new Intent(PublishBBSActivityV135.this, ForumPublishService.class);
                            // The service receives the saved DraftEntity, so the post it sends is
                            // the one just stored as a draft.
                            publishIntent.setAction("com.motors.publish");
                            publishIntent.putExtra("draft_entity", entity);
                            startService(publishIntent);
                            EventBus.getDefault().post(new PublishArticleEntity(article.title));
                            finish();
                        }
                        // Runs in both branches, after finish() on success.
                        hideLoadingDialog();
                    }
                });
            }
        }
    }

    /**
     * Reads the current form into a new article; the title is trimmed with line breaks replaced,
     * and photoUrls is the live photoPaths list.
     */
    private ArticleEntity buildArticle() {
        String content = contentET.getText().toString().trim();
        final ArticleEntity article = new ArticleEntity();
        article.createTime = System.currentTimeMillis();
        article.title = StringUtil.replaceChangeLine(titleET.getText().toString().trim());
        article.content = content;
        article.photoUrls = photoPaths;
        article.forumid = forumId;
        article.lat = latitude;
        article.lon = longitude;
        return article;
    }

    /**
     * 退出
     */
    @OnClick(R.id.id_back)
    public void intentFinish() {
        // The back button in the title bar and the system back key share handleExit.
        handleExit();
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    /**
     * 选择小团队
     */
    @OnClick({R.id.ll_select_bbs, R.id.tv_bbs_select})
    public void intentBBS() {
        // Same forum picker launch as in btnPublish; the result arrives under REQUEST_FORUM.
        Intent intent = new Intent(this, GoodsActivity.class);
        intent.putExtra("IS_FROM_CLICK", 3);
        intent.putExtra("intent_from", 1);//从发帖页进入
        intent.putExtra("intent_is_show", true);
        startActivityForResult(intent, REQUEST_FORUM);
    }

    @OnClick(R.id.photo)
    public void intentPhotoSelect() {
        // Refuses once nine photos are counted; otherwise the picker is limited to the remaining
        // slots.
        if (photoCount >= 9) {
            OrangeToast.showToast("最多可选择9张照片!");
            return;
        }
        SelectImageActivity.startActivityForResult(PublishBBSActivityV135.this, MAX_PIC_COUNT - photoPaths.size(), false, REQUEST_PICK_IMAGE);
    }

    /**
     * 选择照片
     */
    @OnClick(R.id.iv_photo)
    public void intentPhoto() {
        // The dialog's first action opens the camera and its second opens the image picker with
        // the remaining slot count.
        DialogUtils.getForumMoreDialogAndEdit(PublishBBSActivityV135.this, new DialogUtils.OnForumMoreAndEditClickListener() {
            @Override
            public void onClickRepot() {
                openCamera();
            }

            @Override
            public void onClickEdit() {
                SelectImageActivity.startActivityForResult(PublishBBSActivityV135.this, MAX_PIC_COUNT - photoPaths.size(), false, REQUEST_PICK_IMAGE);
            }
        }, "拍照", "相册选择", true).show();
    }

    private void initTitleViews() {
        // Relabels the shared title bar for posting and hides its edit button.
        titleTV.setText(getString(R.string.pub_forum));
        editTitleTV.setVisibility(View.GONE);
        rightTitleTV.setText(getString(R.string.pub_forum_btn));
        titleET.setHint("请输入帖子标题(30字)");
    }

    /**
     * Requests a single location fix; on failure latitude and longitude stay as they were, null if
     * no fix arrived.
     */
    private void requestLocation() {
        LocationManager.getInstance().getLocationOnce(new GetLocationListener() {
            @Override
            public void onLocationResult(AMapLocation mapLocation) {
                // The doubles are turned into strings by concatenation, for example 31.2 becomes
                // "31.2".
                latitude = mapLocation.getLatitude() + "";
                longitude = mapLocation.getLongitude() + "";
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void addTitleWatcher() {
        titleET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting text that brings the title to 33 characters shows "33/30", keeps the
                // first 30, and moves a cursor that was at 33 back to 30. The setText call fires
                // this method again with length 30, which does not truncate again.
                Editable editable = titleET.getText();
                int len = editable.length();
                countTitleTV.setText(len + "/30");
                if (len > 30) {
                    // The cursor position is read before setText, which replaces the text and
                    // resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(s);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    titleET.setText(newStr);
                    editable = titleET.getText();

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
                // Any title change, truncation included, starts auto-save.
                draftPresent.startAutoSave();
            }
        });
    }

    /**
     * Rebuilds the whole strip from the list: it clears the old items, then inflates one item per
     * path, loading http URLs remotely with a placeholder and other paths from local storage. An
     * empty list returns early and leaves the strip as it was.
     */
    private void showPhotos(List<String> pagerItems) {
        if (!Check.isListNullOrEmpty(pagerItems)) {
            draftPresent.startAutoSave();
            imgsLL.setVisibility(View.VISIBLE);
            horizonScrollview.clearAllView();
            for (final String path : pagerItems) {
                final View view = LayoutInflater.from(this).inflate(R.layout.item_publish_pick_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.photo);
                ImageView deleteView = (ImageView) view.findViewById(R.id.delete_red);
                // Each thumbnail is 57dp square with a 10dp left margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Utility.dip2px(57), Utility.dip2px(57));
                layoutParams.setMargins(Utility.dip2px(10), 0, 0, 0);
                if (path.startsWith("http")) {
                    ImageLoader.Factory.with(this).loadImg(imageView, path, R.mipmap.article_details);
                } else {
                    ImageLoader.Factory.with(this).loadLocalImageWithCache(imageView, path);
                }
                deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path, lowers the counter and
                        // redraws the strip from the updated list.
                        photoPaths.remove(path);
                        photoCount--;
                        horizonScrollview.removeView(v);
                        showPhotos(photoPaths);

                        // showPhotos returns early on an empty list, so the container has to be
                        // hidden here.
                        if (photoPaths.size() == 0) {
                            imgsLL.setVisibility(View.GONE);
                        }
                    }
                });
                imageView.setLayoutParams(layoutParams);
                horizonScrollview.addItemView(view);
            }
        }
    }

    /**
     * Does nothing when the camera check fails, and shows a toast when no app can take a picture.
     * The temp file's Uri goes in as EXTRA_OUTPUT, so the image lands in cameraFile and not in the
     * result data.
     */
    private void openCamera() {
        if (Check.cameraIsCanUse()) {
            Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (imageCaptureIntent.resolveActivity(getPackageManager()) != null) {
                cameraFile = FileUtils.createTmpImageFile(this, "jpg");
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(imageCaptureIntent, REQUEST_CAMERA);
            } else {
                OrangeToast.showToast(R.string.msg_no_camera);
            }
        }
    }

    private void handleExit() {
        // Pausing first stops auto-save from running while the exit dialog is open; both "keep
        // editing" buttons restart it.
        draftPresent.pauseAutoSave();

        if (!draftPresent.isAutoSave()) {
            finish();
        } else {
            // When auto-save is active there are three cases: a fully empty form drops the draft
            // and closes; a form with no title, or with neither photos nor text, asks whether to
            // discard; anything else offers to save before closing.
            if (isDataNull()) {
                DraftUtil.deleteDraft(draftEntity);
                EventBus.getDefault().post(new DraftSaveEvent(getClass().getName()));
                finish();

            } else if (TextUtils.isEmpty(titleET.getText().toString()) || (Check.isListNullOrEmpty(photoPaths)
                    && TextUtils.isEmpty(contentET.getText().toString().trim()))) {
                // 内容不完整
                new CommonDialog(this, null, "内容不完整，是否保存草稿箱？", "不保存", "填写",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "不保存" deletes the draft, posts DraftSaveEvent with this class
                                // name, and closes.
                                DraftUtil.deleteDraft(draftEntity);
                                EventBus.getDefault().post(new DraftSaveEvent(PublishBBSActivityV135.this.getClass().getName()));
                                finish();
                            }
                        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "填写" keeps the user on the screen and turns auto-save back on.
                        draftPresent.startAutoSave();
                    }
                }).showDialog();
            } else {
                // 内容完整
                Debug.i("test", "back step == 内容完整");
                new CommonDialog(this, null, "这么精彩内容已经保存在草稿箱，分享出来也许会有意外的收获哦！", "确定返回", "再想想",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "确定返回" saves the draft and closes once the save succeeds.
                                saveForumDraft();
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

    @Override
    public boolean isDataNull() {
        // True only when the title, the photo list and the trimmed body are all empty. The title
        // is not trimmed, so a title of only spaces counts as data.
        return !(!TextUtils.isEmpty(titleET.getText().toString())
                || !Check.isListNullOrEmpty(photoPaths)
                || !TextUtils.isEmpty(contentET.getText().toString().trim()));
    }

    @Override
    public void saveDraft() {
        // On success the returned entity becomes draftEntity so the next save replaces it,
        // listeners get a DraftSaveEvent, and the presenter is told. On failure nothing changes.
        final ArticleEntity article = buildArticle();

        DraftUtil.saveNewDelOld(draftEntity, article, 1, article.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity entity) {
                if (entity != null) {
                    draftEntity = entity;
                    EventBus.getDefault().post(new DraftSaveEvent(PublishBBSActivityV135.this.getClass().getName()));
                    draftPresent.autoSaveSuccess();
                }
            }
        });
    }

    /**
     * Builds the article like buildArticle but keeps the raw title, without trimming or line-break
     * replacement. It closes the screen only after a successful save, and on failure stays open
     * with auto-save restarted.
     */
    public void saveForumDraft() {
        showNoCancelLoadingDialog("正在存储草稿...");

        String content = contentET.getText().toString().trim();
        final ArticleEntity article = new ArticleEntity();
        article.createTime = System.currentTimeMillis();
        article.title = titleET.getText().toString();
        article.content = content;
        article.photoUrls = photoPaths;
        article.forumid = forumId;
        article.lat = latitude;
        article.lon = longitude;

        DraftUtil.saveNewDelOld(draftEntity, article, 1, article.photoUrls, new DraftUtil.SaveDraftListener() {
            @Override
            public void onFinish(DraftEntity entity) {
                // The dialog is dismissed first in both branches, before any finish().
                hideLoadingDialog();

                if (entity == null) {
                    OrangeToast.showToast("存入草稿箱失败！");
                    draftPresent.startAutoSave();

                } else {
                    OrangeToast.showToast("已存入草稿箱");
                    EventBus.getDefault().post(new DraftSaveEvent(PublishBBSActivityV135.this.getClass().getName()));

                    finish();
                }
            }
        });
    }
}
