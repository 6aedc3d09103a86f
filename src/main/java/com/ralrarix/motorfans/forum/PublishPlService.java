/*
 * Publishes a forum reply, or an edit of one, in the background as a started service.
 * handleCommand builds the reply from a draft, an edit extra or a plain extra, then uploads each
 * local photo in turn, swaps in the returned URLs, and submits the rewritten content. The fields
 * moment, pendingPhotos, draft and publishing are shared by all the network callbacks. Progress
 * and results go out over EventBus as PubProgressEntity steps of 25, 50 or 75 and 100, a
 * SubmitCommentEvent and a sticky PublishResultEvent. On failure the draft is saved again with the
 * current photo list.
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
import com.ralrarix.motorfans.entity.ForumReplyEntityV3;
import com.ralrarix.motorfans.entity.PubMomentsEntity;
import com.ralrarix.motorfans.entity.SimpleResult;
import com.ralrarix.motorfans.entity.UploadFileEntity;
import com.ralrarix.motorfans.event.PubProgressEntity;
import com.ralrarix.motorfans.event.SubmitCommentEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishPlService extends Service {

    /**
     * Extra key for a PubMomentsEntity passed directly; it is read only when neither a draft nor
     * an edit extra is present.
     */
    public static final String INTENT_ARTICLEENTITY = "PL";
    public static final String TAG = "PublishPlService";
    /**
     * Extra key for a ForumReplyEntityV3.DataBean being edited; fromReplyBean converts it into
     * moment.
     */
    public static final String REPLY_EDIT = "RE";
    /**
     * The reply being published; set to null after a successful submit.
     */
    PubMomentsEntity moment;
    /**
     * True from the start of a job until a callback ends it; while true, further publish commands
     * are accepted but ignored.
     */
    boolean publishing;
    /**
     * Working copy of the photo list, where each local path is replaced at its own index by its
     * uploaded URL.
     */
    private List<String> pendingPhotos;
    /**
     * Draft this job came from, or null; finishPublish uses it to delete or re-save the draft and
     * clears it afterwards.
     */
    private DraftEntity draft;
    /**
     * Temp file name removed after a successful submit.
     */
    public static final String MOMENT_FILE_NAME = "PL.txt";
    public static final String DRAFT_ENTITY = "draft_entity";
    public static final String ACTION_PUBLISH_MOMENT = "com.motors.moment";


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * START_STICKY is returned only when handleCommand accepted the intent; a null intent or an
     * unknown action gets the default result.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null && handleCommand(intent))
            return START_STICKY;
        else
            return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sources are tried in a fixed order: the draft extra, then REPLY_EDIT, then
     * INTENT_ARTICLEENTITY. Returns true for the publish action even when it starts nothing
     * because a job is already running.
     */
    protected boolean handleCommand(Intent intent){
        if (ACTION_PUBLISH_MOMENT.equals(intent.getAction())) {
            if (publishing) return true;
            if (intent.getSerializableExtra(DRAFT_ENTITY)!=null){
                draft = (DraftEntity) intent.getSerializableExtra(DRAFT_ENTITY);
                // Draft type 2 holds a PubMomentsEntity and type 7 holds a reply bean; any other
                // type leaves moment as it was.
                switch (draft.getType()){
                    case 2:
                        moment= (PubMomentsEntity) draft.getData();
                        break;
                    case 7:
                        fromReplyBean((ForumReplyEntityV3.DataBean) draft.getData());
                        break;
                    default:
                }


            }else if (intent.getSerializableExtra(REPLY_EDIT)!=null){
                fromReplyBean((ForumReplyEntityV3.DataBean) intent.getSerializableExtra(REPLY_EDIT));
            }
            else{
                moment = (PubMomentsEntity) intent.getSerializableExtra(INTENT_ARTICLEENTITY);
            }

            // A null moment here means the extras held nothing usable; false is returned and
            // publishing stays false.
            if (moment == null) {
                Debug.i(TAG, "articleEntity == null");
                return false;
            }
            publishing = true;
            EventBus.getDefault().post(new PubProgressEntity(25, 2));
            // With photos the progress goes 25 then 50 before uploading; without photos it goes 25
            // then 75, and the content is sent unchanged.
            if (!Utility.isEmpty(moment.photoUrls)) {
                EventBus.getDefault().post(new PubProgressEntity(50, 2));
                preparePhotos();
            } else {
                EventBus.getDefault().post(new PubProgressEntity(75, 2));
                publishMoment(moment.content);
            }

            return true;
        }
        return false;

    }

    /**
     * A null bean leaves moment unchanged. Otherwise a new entity is filled from the bean, and
     * type 2 marks it as an edit for publishMoment.
     */
    private void fromReplyBean(ForumReplyEntityV3.DataBean data) {
        if (data!=null){
            moment=new PubMomentsEntity();

            moment.content=data.content;
moment.photoUrls=data.image;
moment.fid=data.fid;
moment.tid=data.tid;
moment.realityid=data.realityid;
moment.pid=data.pid;
            moment.position=data.position;
            moment.lat=data.lat;
            moment.lon=data.lon;
            moment.type=2;

        }
    }

    /**
     * 图片预处理
     */
    private void preparePhotos() {

        // The list is copied rather than shared, so replacing paths changes only pendingPhotos,
        // not moment.photoUrls.
        if (pendingPhotos == null) pendingPhotos = new ArrayList<>();
        pendingPhotos.clear();
        pendingPhotos.addAll(moment.photoUrls);
        uploadNextPhoto();
    }

    /**
     * 依次上传每张图片
     */
    private void uploadNextPhoto() {
        Debug.i("test", "upload size = " + pendingPhotos.size());
        /**
         * 查找第一张本地图片，本地图片路径不是以"http"开头
         */

        String localPhotoPath = null;
        int localIndex = -1;
        for (int i = 0; i < pendingPhotos.size(); i++) {
            String photoPath = pendingPhotos.get(i);
            if (!photoPath.startsWith("http")) {
                localPhotoPath = photoPath;
                localIndex = i;
                Debug.i("test", "local index = " + localIndex);
                break;
            }
        }
        if (!TextUtils.isEmpty(localPhotoPath)) {
            // 还有本地图片没上传
            File file = new File(localPhotoPath);
            // The photo is decoded with its orientation corrected into a timestamped jpg in the
            // app's temp folder. That copy, not the original, is uploaded, and it is deleted on
            // success.
            String picFolder = FileUtils.getMotorTmpFilePath(MyApplication.getInstance());
            String path = picFolder + "/" + System.currentTimeMillis() + ".jpg";
            final File tmpFile = new File(path);
            FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), file, tmpFile);
            final String localPath = localPhotoPath;
            WebApi.uploadPhotos(path, tmpFile, true, "thread_detail", new MyCallBack() {

                // Per-request state: onSuccess or onError record the outcome, and onAfter acts on
                // it.
                String errorMessage;
                boolean uploadSucceeded;

                @Override
                public void onSuccess(String response) {
                    // The data field of an accepted response is the new URL, and it replaces the
                    // local path in pendingPhotos.
                    if (analyzeResult(response, getString(R.string.forum_replay_send_failed), false)) {
                        uploadSucceeded = true;
                        UploadFileEntity uploadEntity = new Gson().fromJson(response, UploadFileEntity.class);
                        String newUrl = uploadEntity.data;
                        replacePhotoUrl(localPath, newUrl);
                        File tmp = new File(path);
                        if (tmp.exists()) {
                            Debug.i("test", "del: "+tmp.delete());
                        }
                        Debug.i(TAG, "UPLOAD-success : " + localPath);
                    } else {
                        uploadSucceeded = false;
                        try {
                            // The server's message becomes the error text, with a fixed fallback
                            // if the response cannot be parsed.
                            SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                            errorMessage = result.getMessage();
                        } catch (Exception e) {
                            errorMessage = "数据解析出错";
                        }
                    }
                }

                @Override
                public void onError(int errorState, String exception) {
                    super.onError(errorState, exception);
                    errorMessage = exception;
                    uploadSucceeded = false;
                }

                @Override
                public void onAfter(int id) {
                    super.onAfter(id);

                    // finishPublish runs before the list is cleared, so the saved draft sees the
                    // URLs uploaded so far. The job then ends with publishing reset and the
                    // service stopped. On success the recursion moves to the next local photo.
                    if (!uploadSucceeded) {
                        Debug.i(TAG, "onAfter(int id)");
                        SubmitCommentEvent event = new SubmitCommentEvent(false, errorMessage);
                        EventBus.getDefault().post(event);
                        finishPublish(false, errorMessage);
                        if (pendingPhotos != null) {
                            pendingPhotos.clear();
                        }
                        publishing = false;
                        stopSelf();
                    } else {
                        uploadNextPhoto();
                    }
                }
            });
        } else {
            // 所有图片都上传成功了
            String content = moment.content;
            Debug.i(TAG, "content before = " + content);
            // Once no local paths remain, the content is passed with a copy of the final URL list
            // through Transformation.transForumData, and the result is what gets submitted.
            if (!Check.isListNullOrEmpty(pendingPhotos)) {
                List<String> tempLists = new ArrayList<>();
                tempLists.addAll(pendingPhotos);
                content = Transformation.transForumData(content, tempLists);
            }
            Debug.i(TAG, "content after = " + content);
            publishMoment(content);
        }
    }


    /**
     * Only the first entry equal to the local path is replaced, at the same index, so photo order
     * is kept. A duplicate path is found again by the next scan and uploaded separately.
     */
    private synchronized void replacePhotoUrl(String local, String url) {

        for (int i = 0; i < pendingPhotos.size(); i++) {
            String path = pendingPhotos.get(i);
            if (local.equals(path)) {
                pendingPhotos.remove(i);
                pendingPhotos.add(i, url);
                break;
            }
        }
    }

    private void publishMoment(String content) {

        Debug.i(TAG, "publishTravelMoment:0000 " + content);
        // With null content no request is made, and none of the end-of-job steps below run.
        if (content != null) {
            // replyUser is blanked before sending, so the event's subject below is always empty.
            moment.replyUser = "";
            boolean isEdit = (moment.type == 2);
            WebApi.commentForumV3(MyApplication.userInfo.getUid(), content,
                    moment.replyUser, moment.tid, moment.fid, moment.realityid, moment.lat, moment.lon, moment.pid, isEdit,
                    new MyCallBack() {

                        String errorMessage;
                        boolean uploadSucceeded;


                        @Override
                        public void onSuccess(String response) {
                            if (analyzeResult(response, getString(R.string.forum_replay_send_failed), false)) {
                                uploadSucceeded = true;
                                EventBus.getDefault().post(new PubProgressEntity(100, 2));
                                SubmitCommentEvent event = new SubmitCommentEvent(true, "");
                                // The success event carries moment.content, with null turned into
                                // "", not the transformed text. isPl is true when realityid is
                                // nonzero.
                                event.position = moment.position;
                                if (TextUtils.isEmpty(moment.content))
                                    moment.content = "";
                                event.msg = moment.content;
                                Debug.i("test", "local content: " + content);
                                // pendingPhotos is null or empty when the reply had no photos, so
                                // an empty list is sent instead.
                                if (Check.isListNullOrEmpty(pendingPhotos)) {
                                    event.imgUrl = new ArrayList<String>();
                                } else {
                                    event.imgUrl = pendingPhotos;
                                }
                                event.subject = moment.replyUser;
                                if (moment.type == 2) {
                                    event.setEditPl(true);
                                }
                                event.isPl = moment.realityid != 0;               //是否评论跟帖

                                EventBus.getDefault().post(event);
                            } else {
                                uploadSucceeded = false;
                                try {
                                    SimpleResult result = Utility.getGson().fromJson(response, SimpleResult.class);
                                    errorMessage = result.getMessage();
                                } catch (Exception e) {
                                    errorMessage = "数据解析出错";
                                }
                            }
                        }

                        @Override
                        public void onError(int errorState, String exception) {
                            super.onError(errorState, exception);
                            errorMessage = exception;
                            uploadSucceeded = false;
                        }

                        @Override
                        public void onAfter(int id) {
                            super.onAfter(id);
                            // Failure posts a failed event and re-saves the draft. Success deletes
                            // the temp file and the draft, reports success and drops moment. Both
                            // branches then reset publishing and stop the service.
                            if (!uploadSucceeded) {
                                SubmitCommentEvent event = new SubmitCommentEvent(false, errorMessage);
                                EventBus.getDefault().post(event);
                                finishPublish(false, errorMessage);
                                if (pendingPhotos != null) {
                                    pendingPhotos.clear();
                                }
                            } else {
                                FileUtils.deleteTmpFile(MOMENT_FILE_NAME);
                                Debug.i(TAG, "deleteFile = " + MOMENT_FILE_NAME);
                                DraftUtil.deleteDraft(draft);
                                finishPublish(true, "");
                                moment = null;
                            }
                            publishing = false;
                            stopSelf();
                        }
                    });
        }
    }

    /**
     * Does nothing unless the job came from a draft, so replies started from plain extras get no
     * toast and no PublishResultEvent. On failure the current photo list is written back into the
     * draft's data by type before refreshDraft.
     */
    private void finishPublish(boolean isSuccess, String errorMessage) {
        if (draft != null) {
            if (isSuccess) {
                DraftUtil.deleteDraft(draft);
            } else {
                switch (draft.getType()){
                    case 2:
                        moment= (PubMomentsEntity) draft.getData();
                        moment.photoUrls=pendingPhotos;
                        break;
                    case 7:
                        ((ForumReplyEntityV3.DataBean) draft.getData()).image=pendingPhotos;
                        break;
                }

                DraftUtil.refreshDraft(draft);
            }
            PublishResultToast.showToast(errorMessage, isSuccess);
            // The event is posted as sticky, so a subscriber that registers after the service
            // stops still receives it.
            EventBus.getDefault().postSticky(new PublishResultEvent(isSuccess, "", "", errorMessage));

            draft = null;
        }
    }

}
