/*
 * Uploads a post in the background. It takes a PublishParams object, uploads each local image in
 * its content one at a time, replaces each local path with the returned URL, and then sends the
 * post itself. The steps chain through callbacks: handleCommand, prepareImages, uploadImageAt and
 * uploadImage once per image, publishContent, and finally finishPublish, which every success and
 * failure path reaches. finishPublish deletes or writes the draft, shows the result toast, posts a
 * PublishResultEvent and stops the service. The publishing flag limits the service to one post at
 * a time.
 */
package com.ralrarix.motorfans.edit;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.util.CommonUtil;
import com.zenderen.android.util.OrangeToast;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.api.PublishApiManager;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.entity.UserInfoEntity;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.event.TokenErrorEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PublishService extends Service{

    private static final String DRAFT_ID_KEY = "f";
    private static final String PARAMS_KEY = "d";
    /**
     * Handed to DraftUtil in finishPublish. It is null when the caller gave an empty id, because
     * the extra is then left out.
     */
    private String draftId;// 草稿id
    private PublishParams publishParams;// 包含所有上传参数
    /**
     * Holds the same ContentBean objects as publishParams.content, so writing a URL into an item
     * here also changes the post content.
     */
    private ArrayList<ContentBean> imagesToUpload;//需上传的图片数据
    private boolean publishing;// 是否正在发送

    public static void newInstance(@NonNull Context context, @Nullable String draftId ,@NonNull PublishParams publishParams){
        Intent intent = new Intent(context,PublishService.class);
        if(!TextUtils.isEmpty(draftId))intent.putExtra(DRAFT_ID_KEY,draftId);
        intent.putExtra(PARAMS_KEY,(Parcelable) publishParams);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY comes back whenever handleCommand returns true, which includes turning a
        // request away. A null intent or missing params fall back to the default return.
        return handleCommand(intent)?Service.START_STICKY:super.onStartCommand(intent,flags,startId);
    }

    protected boolean handleCommand(Intent intent) {
        if(intent==null) return false;
        // While a post is in progress, a new request only shows a toast. It is not queued and its
        // params are dropped.
        if(publishing){
            OrangeToast.showToast("后台有文章正在发布，当前文章已为您存至草稿箱！");
        }else {
            // 初始化参数
            publishParams = (PublishParams) intent.getSerializableExtra(PARAMS_KEY);
            if(publishParams==null) return false;
            draftId = intent.getStringExtra(DRAFT_ID_KEY);
            // Set before any network call, so a request that arrives during the upload is turned
            // away.
            publishing = true;
            prepareImages();
            if (Check.isListNullOrEmpty(imagesToUpload)){
                publishContent();
            } else {
                uploadImageAt(0);// 上传图片
            }
        }
        return true;
    }

    private void prepareImages(){
        imagesToUpload = new ArrayList<>();
        for (int i = 0; i < publishParams.content.size(); i++) {
            ContentBean itemData = publishParams.content.get(i);
            // An item of type "3" with no text is treated as a plain image item of type "2".
            if("3".equals(itemData.type)&&TextUtils.isEmpty(itemData.content)){
                // 没有文字说明，当作文章图片
                itemData.type = "2";
            }
            if("3".equals(itemData.type)||"2".equals(itemData.type)){
                if(TextUtils.isEmpty(itemData.img)){
                    // Removing an item shifts later items down, and i-- makes the loop look at
                    // this index again. With [text, empty image, local image], index 1 is removed,
                    // i goes back to 0, and the next pass reads the former index 2 at index 1.
                    publishParams.content.remove(i);// 去除为空项
                    i--;
                } else if(!itemData.img.startsWith("http")){// 若不是以http打头，那就为本地图片，需要上传
                    imagesToUpload.add(itemData);
                }
            }
        }
    }

    private void uploadImageAt(int index){
        // Called first with 0, then with index+1 after each upload. With two images, indices 0 and
        // 1 upload, and index 2 moves on to publishContent.
        if(index>imagesToUpload.size()-1){
            publishContent();
        } else {
            uploadImage(index);
        }
    }

    @SuppressLint("CheckResult")
    private void uploadImage(final int index){
        final ContentBean imgItem = imagesToUpload.get(index);
        ArrayMap<String , String> paramsMap = new ArrayMap<>();
        paramsMap.put("autherid",publishParams.authorId);
        if (!TextUtils.isEmpty(publishParams.type)) {
            // ask_self posts mark their images topic_detail, and every other non-empty type marks
            // them essay_detail. An empty type sends no type field.
            paramsMap.put("type", "ask_self".equals(publishParams.type) ? "topic_detail" : "essay_detail");
        }

        //行摄骑遇不加水印
        if ("travel_detail".equals(publishParams.type) ||
                "riding_detail".equals(publishParams.type) ||
                "chat_detail".equals(publishParams.type)
        ) {
            // Only these three post types send watermark "0".
            paramsMap.put("watermark", String.valueOf(0));
        }
        File file = new File(imgItem.img);
        // The original is decoded, turned to match its orientation and written to a new temp jpg
        // named by the current time. That copy is what gets uploaded.
        String tmpFilePath = FileUtils.getMotorTmpFilePath(MyApplication.getInstance()) + "/" + System.currentTimeMillis() + ".jpg";
        File tmpFile = new File(tmpFilePath);
        FileUtils.decodeSaveAndAdjustOrientation(MyApplication.getInstance(), file, tmpFile);

        RequestBody picFile = RequestBody.create(MediaType.parse("image/jpeg"), tmpFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", tmpFilePath, picFile);

        PublishApiManager.getApi().uploadPicture(paramsMap,body)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onImageUploaded(data);
                    }

                    public void onImageUploaded(String imageUrl){
                        // An empty URL counts as a failed upload and ends the whole publish.
                        // Otherwise the item takes the URL and the next index starts.
                        if (TextUtils.isEmpty(imageUrl)) {
                            finishPublish(false, "","上传图片失败");
                        } else {
                            imgItem.img = imageUrl;
                            uploadImageAt(index+1);
                        }
                    }

                    // Left empty so no toast is shown from here; the result is reported through
                    // finishPublish.
                    @Override protected void showToastSafely(int code) {/*nothing*/}

                    @Override
                    protected void onFailureCode(int code, Result<String> result) {
                        // Error codes from the server are turned into a RetrofitException so they
                        // take the same onFailure path as network errors.
                        onFailure(new RetrofitException(CommonUtil.toInt(result.code),result.msg));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        finishPublish(false,"",e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        // An invalid token clears the stored user, posts logout events and ends
                        // the publish as failed, so the post is written as a draft.
                        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        EventBus.getDefault().post(new LoginEvent(false));
                        finishPublish(false,"", "身份已失效，请重新登录！");
                    }
                });

    }

    private Flowable<Result<String>> createPublishRequest(){
        // ask_self posts use their own endpoint. Other posts go to commonPublish when id is empty
        // and to editPublish when it is set.
        if ("ask_self".equals(publishParams.type)){
            return PublishApiManager.getApi().askPublish(publishParams.getParamMap());
        } else  {
            return TextUtils.isEmpty(publishParams.id)
                    ? PublishApiManager.getApi().commonPublish(publishParams.getParamMap())
                    : PublishApiManager.getApi().editPublish(publishParams.getParamMap());
        }
    }

    @SuppressLint("CheckResult")
    private void publishContent(){

        // 短话题添加到第一段文字前
        l1:if(!TextUtils.isEmpty(publishParams.shortTopic)&&(
                "car_detail".equals(publishParams.type)||"activity".equals(publishParams.type))){
            // Runs only for car_detail and activity posts that have a short topic, and changes
            // only the first type "1" item. With shortTopic "bike" and text "hello", the text
            // becomes "#bike# hello", and break l1 stops after that item.
            for(ContentBean contentBean : publishParams.content){
                if("1".equals(contentBean.type)){
                    contentBean.content ="#" + publishParams.shortTopic + "# " + contentBean.content;
                    break l1;
                }
            }
        }

        createPublishRequest()
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        onContentPublished(data);
                    }

                    public void onContentPublished(String articleId){
                        finishPublish(true,articleId,"");
                    }

                    @Override protected void showToastSafely(int code) {/*nothing*/}

                    @Override
                    protected void onFailureCode(int code, Result<String> result) {
                        onFailure(new RetrofitException(CommonUtil.toInt(result.code),result.msg));
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        super.onFailure(e);
                        finishPublish(false,"",e.msg);
                    }

                    @Override
                    public void onTokenInvalid() {
                        UserInfoEntity.clearUserInfo(MyApplication.userInfo);
                        EventBus.getDefault().post(new TokenErrorEntity());
                        EventBus.getDefault().post(new LoginEvent(false));
                        finishPublish(false,"", "身份已失效，请重新登录！");
                    }
                });

    }

    private void finishPublish(boolean success,String articleId,String errMsg){
        // Success deletes the draft under draftId. Failure writes the params as a draft, including
        // the URLs of images already uploaded.
        if(success){
            // 发布成功,删除草稿
            DraftUtil.deleteDraft(draftId);
        }else {
            // 发布失败，将草稿写入草稿箱
            DraftUtil.writePublishDraft(draftId, publishParams, new DraftUtil.SaveDraftListener() {
                @Override
                public void onFinish(DraftEntity draftEntity) {

                }
            });

        }

        PublishResultToast.showToast(errMsg,success);
        // Posted before publishParams is cleared, because the event reads publishParams.type.
        EventBus.getDefault().post(new PublishResultEvent(success,publishParams.type,articleId,errMsg));
        // Clearing the flag lets the next command start a new post, and stopSelf then ends the
        // service.
        publishing = false;
        publishParams = null;
        stopSelf();
    }

    @Nullable @Override public IBinder onBind(Intent intent) {return null;}
}
