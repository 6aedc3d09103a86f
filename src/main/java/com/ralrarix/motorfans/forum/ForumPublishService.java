/*
 * Publishes a forum post from a background Service. A start command with the publish action builds
 * an ArticleEntity from the intent or from a draft, uploads local photos one at a time, rewrites
 * the post content with the returned URLs, and then submits the post. Progress and results go out
 * over EventBus: PubProgressEntity steps of 25, then 50 or 75, then 100, and a
 * PublishArticleEntity at the end, while notifyPublishResult deletes or refreshes the draft. The
 * fields article, draft, pendingPhotos, isEdit and publishing carry state across the asynchronous
 * callbacks. The publishing flag keeps a second command from starting while one is in progress,
 * and both failure and success clear article and stop the service.
 */
package com.ralrarix.motorfans.forum;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.PublishResultToast;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.ArticleEntity;
import com.ralrarix.motorfans.entity.ForumEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.event.DraftArticleEntity;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.PublishArticleEntity;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForumPublishService extends Service {
    public static final  String INTENT_ARTICLEENTITY = "ARTICLEENTITY";
    public static final  String DRAFT_ENTITY         = "draft_entity";
    public static final  String FORUM_IS_EDIT        = "FORUM_IS_EDIT";
    public static final  String TAG                  = "ForumPublishService";
    public static final  String ACTION_PUBLISH_ART   = "com.motors.publish";
    /**
     * Working list of photo paths for the current publish. Empty entries are removed, and each
     * uploaded local path is replaced in place by the URL the server returns. handleCommand clears
     * and refills it before a publish that has photos.
     */
    private              List<String> pendingPhotos;
    /**
     * The post being published. The intent extra only fills it when it is null, and a draft extra
     * always overrides it.
     */
    ArticleEntity article;
    private DraftEntity draft;
    private boolean isEdit = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * True from an accepted command until the publish fails or finishes. While it is set, further
     * publish commands return true without doing anything.
     */
    boolean publishing;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A handled command asks for START_STICKY. A null intent or an unhandled command falls
        // back to the default result.
        return intent != null && handleCommand(intent) ? START_STICKY : super.onStartCommand(intent,
                flags, startId);
    }

    /**
     * Returns true when a publish is started or one is already running. Returns false for other
     * actions, or when neither the intent nor the draft yields an article.
     */
    protected boolean handleCommand(Intent intent) {
        String action = intent.getAction();
        if (ACTION_PUBLISH_ART.equals(action)) {
            if (publishing) {
                return true;
            }
            // Read only from a command that starts a publish.
            isEdit = intent.getBooleanExtra(FORUM_IS_EDIT, false);
            if (article == null) {
                Debug.i(TAG, "handleCommand : mArticleEntity == null");
                article = (ArticleEntity) intent.getSerializableExtra(INTENT_ARTICLEENTITY);
            }

            // Draft type 1 already holds an ArticleEntity. Type 5 holds a ForumBean that is mapped
            // field by field, so fid 12 becomes forumid "12". Any other type leaves article as it
            // was.
            if (intent.getSerializableExtra(DRAFT_ENTITY) != null) {
                draft = (DraftEntity) intent.getSerializableExtra(DRAFT_ENTITY);
                if (draft.getType() == 1) {
                    article = (ArticleEntity) (draft.getData());
                } else if (draft.getType() == 5) { // 将ForumEntity转为ArticleEntity
                    ForumEntity.ForumBean forumBean = (ForumEntity.ForumBean) draft.getData();
                    article = new ArticleEntity();
                    article.tid = forumBean.id;
                    article.createTime = System.currentTimeMillis();
                    article.title = forumBean.subject;
                    article.content = forumBean.content;
                    article.photoUrls = forumBean.img;
                    article.forumid = String.valueOf(forumBean.fid);
                }
            }
            if (article == null) {
                Debug.i(TAG, "mArticleEntity == null");
                return false;
            }
            // From here the command counts as a publish in progress, until a callback clears the
            // flag.
            publishing = true;
            EventBus.getDefault().post(new PubProgressEntity(25, 1));
            /*
             * 上传图片，如果需要的话
             */
            if (!Check.isListNullOrEmpty(article.photoUrls)) {
                EventBus.getDefault().post(new PubProgressEntity(50, 1));
                if (pendingPhotos == null) {
                    pendingPhotos = new ArrayList<>();
                }
                // The elements are copied into a separate list, so replacing paths after upload
                // does not change article.photoUrls.
                pendingPhotos.clear();
                pendingPhotos.addAll(article.photoUrls);
                // Only the first upload starts here. Each later upload is started from the
                // previous callback's onAfter, so uploads run strictly one after another.
                uploadPhoto(0);
            } else {
                EventBus.getDefault().post(new PubProgressEntity(75, 1));
                publishArticle();// 没有图片就直接发动态
            }

            return true;
        }
        return false;
    }

    /**
     * Walks pendingPhotos one index per call. An index past the end triggers the publish, an empty
     * path is removed and the same index is retried because the list has shifted, and an entry
     * starting with "http" is treated as already uploaded. For example, with [empty, remote URL,
     * local path], the empty entry goes, the URL is skipped, the local file is uploaded, and index
     * 2 then publishes.
     */
    private void uploadPhoto(final int index) {
        // With a null or empty list the method returns without publishing.
        if (Check.isListNullOrEmpty(pendingPhotos)) {
            return;
        }
        if (index >= pendingPhotos.size()) {
            publishArticle();
            return;
        }
        final String photoPath = pendingPhotos.get(index);
        if (TextUtils.isEmpty(photoPath)) {
            pendingPhotos.remove(index);
            if (pendingPhotos.isEmpty()) {
                publishArticle();
            } else {
                uploadPhoto(index);
            }
            return;
        }
        if (photoPath.startsWith("http")) {
            Debug.i("test", "http index : " + index);
            uploadPhoto(index + 1);
            return;
        }
        // 上传
        final File src = new File(photoPath);
        // The temporary copy is named after the current millisecond and placed in the app's tmp
        // directory.
        final String destPath = FileUtils.getMotorTmpFilePath(MyApplication.getInstance());
        String fileName = System.currentTimeMillis() + ".jpg";
        String absPath = destPath + "/" + fileName;
        final File tempFile = new File(absPath);
        // The re-encoded, orientation-corrected temporary file is uploaded, not the original
        // source file.
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), src, tempFile);
        WebApi.uploadPhotos(absPath, tempFile, true, "thread_detail", new MyCallBack() {
            // These fields are set by onSuccess or onError. onAfter reads them to decide whether
            // to continue the chain or report failure.
            boolean succeeded;
            String  errorText;

            @Override public void onSuccess(String response) {
                if (analyzeResult(response,
                        isEdit ? getString(R.string.forum_edit_failed) : getString(R.string.forum_send_failed),
                        false)) {
                    succeeded = true;
                    UploadFileEntity uploadFileEntity =
                            new Gson().fromJson(response, UploadFileEntity.class);
                    // The local path is swapped for the returned data value, so publishArticle
                    // later sees the server reference.
                    replacePendingPhoto(photoPath, uploadFileEntity.data);
                    // 删除临时文件
                    if (tempFile.exists()) tempFile.delete();
                    Debug.i(TAG, response + "UPLOAD-success V3 : " + photoPath);
                } else {
                    succeeded = false;
                    try {
                        SimpleResult simpleResult =
                                Utility.getGson().fromJson(response, SimpleResult.class);
                        // The server's message becomes the failure text. If the response cannot be
                        // parsed, a fixed fallback text is used instead.
                        errorText = simpleResult.getMessage();
                    } catch (Exception ex) {
                        errorText = "数据解析出错";
                    }
                }
            }

            @Override public void onError(int errorState, String errorMsg) {
                succeeded = false;
                // An empty error message keeps whatever errorText already holds.
                if (!TextUtils.isEmpty(errorMsg)) {
                    errorText = errorMsg;
                }
            }

            @Override public void onAfter(int id) {
                super.onAfter(id);
                // Any failed photo ends the whole publish. The temp file is removed, a failure
                // event is posted, the draft keeps the photo list as it stands now, and the
                // service resets.
                if (!succeeded) {
                    Debug.i(TAG, "onAfter(int id)");
                    if (tempFile.exists()) tempFile.delete();
                    PublishArticleEntity publishArticleEntity =
                            new PublishArticleEntity(false, errorText);
                    publishArticleEntity.isEdit = isEdit;
                    EventBus.getDefault().post(publishArticleEntity);
                    notifyPublishResult(false, errorText);
                    resetState();
                    publishing = false;
                } else {
                    uploadPhoto(index + 1);
                }
            }
        });
    }

    /**
     * Only the first matching entry is changed. Removing and re-adding at the same index keeps the
     * list's length and order.
     */
    private synchronized void replacePendingPhoto(String oldPath, String newPath) {
        for (int i = 0; i < pendingPhotos.size(); i++) {
            if (oldPath.equals(pendingPhotos.get(i))) {
                pendingPhotos.remove(i);
                pendingPhotos.add(i, newPath);
                break;
            }
        }
    }

    /**
     * Sends the post. When there are photos, the content is first passed through transForumData
     * with a copy of the list, so any change that call makes to its list cannot reach
     * pendingPhotos, which notifyPublishResult may still save into the draft.
     */
    private void publishArticle() {
        String pubContent = article.content;
        Debug.i(TAG, "content ==== " + pubContent);

        if (!Check.isListNullOrEmpty(pendingPhotos)) {
            List<String> copyPhotos = new ArrayList<>();
            copyPhotos.addAll(pendingPhotos);
            pubContent = Transformation.transForumData(pubContent, copyPhotos);
        }
        Debug.i(TAG, "pubContent after ===== " + pubContent);

        WebApi.publishForum(article.tid, MyApplication.userInfo.getUid(),
                article.title, pubContent, null, article.forumid, article.lat, article.lon, new MyCallBack() {
                    boolean succeeded;
                    String  errorText;

                    @Override public void onSuccess(String response) {
                        Debug.i(TAG, "publishArticle success: " + response);
                        if (analyzeResult(response, getString(R.string.forum_send_failed),
                                false)) {
                            EventBus.getDefault().post(new PubProgressEntity(100, 1));
                            succeeded = true;
                            // On success a DraftArticleEntity is also posted, along with the 100
                            // progress step.
                            EventBus.getDefault().post(new DraftArticleEntity());
                        } else {
                            succeeded = false;
                            try {
                                SimpleResult simpleResult =
                                        Utility.getGson().fromJson(response, SimpleResult.class);
                                errorText = simpleResult.getMessage();
                            } catch (Exception ex) {
                                errorText = "数据解析出错";
                            }
                        }
                    }

                    @Override public void onError(int errorState, String errorMsg) {
                        super.onError(errorState, errorMsg);
                        succeeded = false;
                        errorText = errorMsg;
                    }

                    @Override public void onAfter(int id) {
                        super.onAfter(id);
                        // Failure resets through resetState. Success posts the result, deletes the
                        // draft through notifyPublishResult, stops the service and clears article.
                        // publishing is cleared in both cases.
                        if (!succeeded) {
                            PublishArticleEntity publishArticleEntity =
                                    new PublishArticleEntity(false, errorText);
                            publishArticleEntity.isEdit = isEdit;
                            EventBus.getDefault().post(publishArticleEntity);
                            notifyPublishResult(false, errorText);
                            resetState();
                        } else {
                            PublishArticleEntity publishArticleEntity =
                                    new PublishArticleEntity(true);
                            publishArticleEntity.isEdit = isEdit;
                            EventBus.getDefault().post(publishArticleEntity);
                            notifyPublishResult(true, "");
                            stopSelf();
                            article = null;
                        }
                        publishing = false;
                    }
                });
    }

    /**
     * notify publish result
     *
     * @param succeed publish result
     * @param errInfo error information
     */
    private void notifyPublishResult(boolean succeed, String errInfo) {
        // Does nothing when the publish did not come from a draft, so no toast or sticky event is
        // shown then.
        if (draft != null) {
            if (succeed) {
                DraftUtil.deleteDraft(draft);
            } else if (!Check.isListNullOrEmpty(pendingPhotos)) {
                switch (draft.getType()) {
                    case 1:
                        ((ArticleEntity) draft.getData()).photoUrls = pendingPhotos;
                        break;
                    case 5:
                        ((ForumEntity.ForumBean) draft.getData()).img = pendingPhotos;
                        break;
                }
                DraftUtil.refreshDraft(draft);
            }
            PublishResultToast.showToast(errInfo, succeed);
            EventBus.getDefault()
                    .postSticky(new PublishResultEvent(succeed, "", "", errInfo));

            // Cleared so that a later publish without a draft extra cannot touch this draft.
            draft = null;
        }
    }

    /**
     * Clearing article makes the next command read its article from the intent again. draft and
     * pendingPhotos are not touched here.
     */
    private void resetState() {
        article = null;
        stopSelf();
    }
}
