/*
 * Persists drafts as Java-serialized DraftEntity files in a per-user folder named by the MD5 of
 * the signed-in uid under the app storage root, with a matching folder per draft for local image
 * copies. The saving paths (writePublishDraft, saveNewDelOld, refreshDraft) build or take a
 * DraftEntity and write it under its id. writePublishDraft and saveNewDelOld then delete the draft
 * being replaced, together with its image folder, and only after the write has succeeded.
 * convertDraftForVersion150 rewrites legacy-format draft files into the current
 * PublishParams-based form, reusing the folder the old file sits in. Everywhere else the user
 * folder comes from the uid read from MyApplication.userInfo at call time.
 */
package com.ralrarix.motorfans.draft;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.entity.RouteEntity;
import com.ralrarix.motorfans.entity.TopicEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.util.Check;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class DraftUtil {
    private static final String TAG = "DraftUtil";

    /**
     * Appended to the storage root and followed by the user's MD5 folder and the draft id, giving
     * root/MotorFans/draft/<md5>/<id> as the file of one serialized draft.
     */
    public static final String MOTORS_DRAFT_PATH = "/MotorFans/draft/";
    /**
     * Same layout for image copies, except the final <id> is a directory holding the draft's local
     * images rather than a file.
     */
    public static final String MOTORS_DRAFT_SOURCE_PATH = "/MotorFans/draft_source/";
    public static final int MAX_DRAFT_DISPLAY_COUNT = 9;

    /**
     * 草稿存放路径
     */
    public static String getMotorsDraftPath(Context context) {
        // The context is used only to resolve the storage root; the constant ends with a
        // separator, so callers append the uid hash directly.
        String path = FileUtils.getStorageRootPath(context);
        path += MOTORS_DRAFT_PATH;
        L.i(TAG, "MotorFilePath=" + path);
        return path;
    }

    // 草稿图片源文件路径
    public static String getMotorsDraftSourcePath() {
        // Resolves the root from the application instance instead of a passed Context; the worker
        // thread in saveNewDelOld reaches it through buildDraftSourcePath.
        String path = FileUtils.getStorageRootPath(MyApplication.getInstance());
        path += MOTORS_DRAFT_SOURCE_PATH;
        L.i(TAG, "MotorFilePath=" + path);
        return path;
    }

    /**
     * uidMd5Str is the MD5 string of the uid, e.g. uid 42 gives root/MotorFans/draft_source/<md5
     * of "42">/<draftId>; the saving thread and deleteDraftSource both use this, so old and new
     * image folders are built the same way.
     */
    static String buildDraftSourcePath(String uidMd5Str, String draftId) {
        return getMotorsDraftSourcePath() + uidMd5Str + File.separator + draftId;
    }

    /**
     * Counts the signed-in user's drafts and returns 0 when no uid of at least 1 is set, the user
     * folder is missing, or listing fails.
     */
    public static int getDraftCounts() {
        int uid = MyApplication.userInfo.getUid();
        if (uid >= 1) {
            String uidMd5Str = MD5.encode(String.valueOf(uid));
            File dir = new File(getMotorsDraftPath(MyApplication.getInstance()) + uidMd5Str);
            if (dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Only regular files whose names start with one of these prefixes are
                        // counted, so subfolders and other files in the user folder are ignored;
                        // draft files are named by DraftEntity.getId(), so these prefixes have to
                        // match the ids it produces.
                        return !pathname.isDirectory() && (pathname.getName().startsWith("ans")
                                || pathname.getName().startsWith("mot")
                                || pathname.getName().startsWith("ask")
                                || pathname.getName().startsWith("pub")
                                || pathname.getName().startsWith("reply")
                                || pathname.getName().startsWith("pubet")
                                || pathname.getName().startsWith("repet")
                                || pathname.getName().startsWith("art"));
                    }
                });
                // listFiles returns null on an I/O error, which is reported as no drafts.
                return files == null ? 0 : files.length;
            }
        }
        return 0;
    }

    /**
     * 草稿格式更新转换
     */
    public static void convertDraftForVersion150(@NonNull File file){
        // Each outcome either keeps a current-format draft, writes a converted one, or deletes the
        // file, so unreadable drafts and drafts of unknown type do not survive the pass.
        if(file.isFile()){
            // A null result is treated as an unusable draft and the file is removed.
            DraftEntity draftEntity = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
            if(draftEntity==null){
                file.delete();
                return;
            }

            // An empty legacy id marks a draft already in the current format; it is kept unless
            // its own id is also empty, in which case it cannot be addressed by id and is removed.
            if(TextUtils.isEmpty(draftEntity.getLegacyId())){
                // 新版本草稿
                if(TextUtils.isEmpty(draftEntity.getId())){
                    file.delete();
                }
            }else{
                // 需要更新的草稿
                switch (draftEntity.getLegacyType()){
                    // Types 1, 2, 5 and 7 are converted by the entity itself and written under its
                    // id; the parent folder name is passed as the uid hash because that folder
                    // already is the user's MD5 folder.
                    case 1:
                    case 2:
                    case 5:
                    case 7:
                        draftEntity.convertToVersion150();
                        writeEntityToDir(file.getParentFile().getName(), draftEntity);
                        break;
                    // Type 3 holds a RouteEntity; it is rebuilt as an essay_detail PublishParams
                    // and saved as draft type 9, the same type writePublishDraft assigns to
                    // essay_detail.
                    case 3:// 骑行
                        try{
                            // A failed cast or any other exception in this block lands in the
                            // catch, which deletes the legacy file.
                            RouteEntity routeEntity = (RouteEntity) draftEntity.getLegacyData();
                            PublishParams publishParams = new PublishParams();
                            publishParams.type = "essay_detail";
                            // 标头
                            publishParams.title = routeEntity.routeTitle;
                            // 内容
                            if(!TextUtils.isEmpty(routeEntity.content)){
                                // 内容
                                if(routeEntity.content.contains("69eb208ce481723c19516bd14c3abdf9")){
                                    // Text segments and photos are interleaved, each segment
                                    // followed by the next photo taken from the front of
                                    // photoUrls. Example: content "A<marker>B<marker>C" with
                                    // photos [p1] gives A, p1, B, C; "A<marker>B" with [p1, p2,
                                    // p3] gives A, p1, B, p2, then p3 from the loop below.
                                    // String.split drops trailing empty segments, so content
                                    // ending with the marker adds no empty text block.
                                    String [] arrays = routeEntity.content.split("69eb208ce481723c19516bd14c3abdf9");

                                    for(String item : arrays){
                                        // 文本
                                        publishParams.content.add(ContentBean.createTextBean(item));

                                        // 图片
                                        if(!Check.isListNullOrEmpty(routeEntity.photoUrls))
                                            publishParams.content.add(ContentBean.createImageBean(routeEntity.photoUrls.remove(0)));
                                    }

                                    // Photos left over once every segment has taken one are
                                    // appended in order.
                                    if(!Check.isListNullOrEmpty(routeEntity.photoUrls)){
                                        for(String item : routeEntity.photoUrls){
                                            publishParams.content.add(ContentBean.createImageBean(item));
                                        }
                                    }
                                }else{
                                    // Content without the marker becomes one text block, and in
                                    // this case no photo entries are added.
                                    publishParams.content.add(ContentBean.createTextBean(routeEntity.content));
                                }
                            }

                            // 保存草稿
                            DraftEntity newDraftEntity = new DraftEntity(publishParams, 9);
                            // The legacy file is deleted after the write call whatever its boolean
                            // result.
                            writeEntityToDir(file.getParentFile().getName(), newDraftEntity);
                            file.delete();
                        }catch (Exception e){
                            e.printStackTrace();
                            file.delete();
                        }
                        break;
                    // Type 6 holds a TopicEntity.TopicBean; it becomes an opinion_detail draft of
                    // type 10 with the topic id as relatedId, e.g. topicId 57 gives relatedId
                    // "57".
                    case 6:// 话题
                        try{
                            TopicEntity.TopicBean topicBean = (TopicEntity.TopicBean) draftEntity.getLegacyData();
                            PublishParams publishParams = new PublishParams();
                            publishParams.type = "opinion_detail";
                            // 标头
                            publishParams.title = topicBean.topicTitle;
                            // relatedId
                            publishParams.relatedId = topicBean.topicId + "";
                            // 内容
                            if(!TextUtils.isEmpty(topicBean.content)){
                                // 内容
                                String content = topicBean.content.replaceAll("topic2017topic", "");
                                // Occurrences of "topic2017topic" were stripped first; the
                                // segments are then interleaved with topicBean.img exactly as
                                // route content is with its photos.
                                if(content.contains("69eb208ce481723c19516bd14c3abdf9")){
                                    String [] arrays = content.split("69eb208ce481723c19516bd14c3abdf9");

                                    for(String item : arrays){
                                        // 文本
                                        publishParams.content.add(ContentBean.createTextBean(item));

                                        // 图片
                                        if(!Check.isListNullOrEmpty(topicBean.img))
                                            publishParams.content.add(ContentBean.createImageBean(topicBean.img.remove(0)));
                                    }

                                    if(!Check.isListNullOrEmpty(topicBean.img)){
                                        for(String item : topicBean.img){
                                            publishParams.content.add(ContentBean.createImageBean(item));
                                        }
                                    }
                                }else{
                                    // Without the marker the stripped content becomes a single
                                    // text block.
                                    publishParams.content.add(ContentBean.createTextBean(content));
                                }
                            }

                            // 保存草稿
                            DraftEntity newDraftEntity = new DraftEntity(publishParams, 10);
                            writeEntityToDir(file.getParentFile().getName(), newDraftEntity);
                            file.delete();
                        }catch (Exception e){
                            e.printStackTrace();
                            file.delete();
                        }
                        break;
                    // Any other legacy type has no conversion and its file is removed.
                    default:
                        file.delete();
                        break;
                }
            }
        }else{
            // Directories and other non-file entries in the draft tree are removed; File.delete
            // succeeds on a directory only when it is empty.
            file.delete();
        }
    }

    // 保存草稿回调
    public interface SaveDraftListener {
        /**
         * Receives the saved entity on success and null when nothing was saved, including when no
         * user is signed in.
         */
        void onFinish(DraftEntity entity);
    }

    /**
     * Overwrites the draft file named by the entity's id for the signed-in user; a uid of 0
     * returns without writing, and failures are only logged, so callers get no result.
     */
    private static void writeDraftEntity(DraftEntity entity) {

        int uid = MyApplication.userInfo.getUid();
        if (uid == 0)
            return;

        String uidMd5Str = MD5.encode(String.valueOf(uid));

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // The parent is the user folder, created on the first save.
            File file = new File(getMotorsDraftPath(MyApplication.getInstance()) + uidMd5Str + File.separator + entity.getId());
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            // An existing file with this id is replaced rather than appended to.
            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);

            objectOutputStream.writeObject(entity);
            L.i(TAG, "保存成功");

        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "保存异常");
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // be closed.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 重新写入草稿
     */
    public static void refreshDraft(DraftEntity entity) {
        // Rewrites an existing draft under its current id; the caller learns nothing about
        // success.
        writeDraftEntity(entity);
    }

    public static void deleteDraft(DraftEntity entity) {

        // A null entity is ignored.
        if (entity != null)
            deleteDraft(entity.getId());
    }

    public static void deleteDraft(String draftId) {
        L.i(TAG, "start deleteDraft: " + draftId);

        // Removes both the serialized draft and its image folder; an empty id or a uid of 0
        // removes nothing.
        if (TextUtils.isEmpty(draftId) || MyApplication.userInfo.getUid() == 0)
            return;

        String uidMd5Str = MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));

        File file = new File(getMotorsDraftPath(MyApplication.getInstance()) + uidMd5Str + File.separator + draftId);
        L.i(TAG, "deleteDraft: " + file.getAbsolutePath());

        if (file.exists())
            file.delete();

        // The image folder is removed even when the draft file did not exist.
        deleteDraftSource(draftId);
    }

    // 删除图片资源文件
    private static void deleteDraftSource(String draftId) {
        L.i(TAG, "start deleteDraftSource: " + draftId);

        if (TextUtils.isEmpty(draftId) || MyApplication.userInfo.getUid() == 0)
            return;

        String uidMd5Str = MD5.encode(String.valueOf(MyApplication.userInfo.getUid()));
        File file = new File(buildDraftSourcePath(uidMd5Str, draftId));
        L.i(TAG, "deleteDraftSource: " + file.getAbsolutePath());
        // The folder is emptied first because File.delete only removes empty directories; only its
        // direct entries are deleted, so a nested subfolder would keep the folder in place.
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File file1 : files) {
                    if (file1 != null) {
                        file1.delete();
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * 新建、更新草稿并删除已存草稿（草稿中编辑）
     */
    @Deprecated
    public synchronized static void saveNewDelOld(final DraftEntity oldDraft
            , Serializable object
            , final int type
            , final List<String> listImages,
                                                  final SaveDraftListener listener) {

        // A null payload returns without calling the listener.
        if (object == null)
            return;

        int uid = MyApplication.userInfo.getUid();
        // With no signed-in user the listener is told synchronously that nothing was saved.
        if (uid == 0) {

            if (listener != null)
                listener.onFinish(null);
        } else {

            final String uidMd5Str = MD5.encode(String.valueOf(uid));

            // The old draft is deleted only after this one has been written, so a failed write
            // leaves the old draft file intact.
            final DraftEntity newDraft = new DraftEntity(object, type);

            // Without images everything runs on the caller's thread and the listener is called
            // before this method returns.
            if (Check.isListNullOrEmpty(listImages)) {
                if (writeEntityToDir(uidMd5Str, newDraft)){
                    deleteDraft(oldDraft);
                    if (listener != null) {
                        listener.onFinish(newDraft);
                    }
                }else{
                    if (listener != null) {
                        listener.onFinish(null);
                    }
                }
            } else {
                // With images the copying and writing run on a new thread and the listener is
                // posted to the main looper, so it runs on the UI thread after this method has
                // returned. listImages is rewritten in place, so the caller's list ends up holding
                // the draft-folder paths.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        String newDraftSourcesDirPath = buildDraftSourcePath(uidMd5Str, newDraft.getId());

                        String dirPath = "";

                        // 原草稿的源文件目录
                        if (oldDraft != null) {
                            // When editing an existing draft its image folder is renamed to the
                            // new draft's folder instead of copying each image.
                            dirPath = buildDraftSourcePath(uidMd5Str, oldDraft.getId());
                        }

                        // 移动到新的目录
                        if (TextUtils.isEmpty(dirPath)) {
                            File newDraftSourcesDirFile = new File(newDraftSourcesDirPath);
                            if (!newDraftSourcesDirFile.exists()) {
                                newDraftSourcesDirFile.mkdirs();
                            }

                        } else {
                            File dirFile = new File(dirPath);
                            if (dirFile.exists()) {
                                // Entries pointing into the old folder are rewritten only after a
                                // successful rename, e.g. oldDir/abc.jpg becomes newDir/abc.jpg;
                                // remove then add at the same index replaces the entry without
                                // shifting the rest.
                                if (dirFile.renameTo(new File(newDraftSourcesDirPath))) {
                                    for (int i = 0; i < listImages.size(); i++) {
                                        String imgUri = listImages.get(i);
                                        if (imgUri.contains(dirPath)) {
                                            String newUri = imgUri.replace(dirPath, newDraftSourcesDirPath);
                                            listImages.remove(i);
                                            listImages.add(i, newUri);
                                        }
                                    }
                                }
                            } else {
                                /** 如果草稿目录对应的源文件不存在 **/
                                File newDraftSourcesDirFile = new File(newDraftSourcesDirPath);
                                if (!newDraftSourcesDirFile.exists()) {
                                    newDraftSourcesDirFile.mkdirs();
                                }
                            }
                        }

                        // 移动图片
                        for (int i = 0; i < listImages.size(); i++) {
                            // Remote images starting with http, and images already in the new
                            // folder, keep their entries.
                            if (listImages.get(i).startsWith("http") || listImages.get(i).startsWith(newDraftSourcesDirPath)) {
                                // 云图或已在草稿目录，不处理
                            } else {
                                String imageName = new File(listImages.get(i)).getName();
                                String tempImagePath = newDraftSourcesDirPath + File.separator + imageName;
                                File tempFile = new File(tempImagePath);
                                // A file with the same name already in the draft folder is reused,
                                // so images copied on an earlier save are not copied again.
                                if (tempFile.exists()) {
                                    listImages.remove(i);
                                    listImages.add(i, tempImagePath);
                                } else {
                                    // 新图片,复制到指定文件夹
                                    String newImageName = MD5.encode(listImages.get(i));
                                    String descFilePath = newDraftSourcesDirPath + File.separator + newImageName;
                                    File descFile = new File(descFilePath);
                                    if (!descFile.exists()) {
                                        FileUtils.copyImage(new File(listImages.get(i)), descFile);
                                    }
                                    listImages.remove(i);
                                    listImages.add(i, descFilePath);
                                }
                            }
                        }

                        // 保存草稿
                        if (writeEntityToDir(uidMd5Str, newDraft)) {
                            // 删除新保存草稿的原有草稿（草稿中编辑）
                            deleteDraft(oldDraft);

                            // The old draft and its image folder are removed only after the new
                            // draft has been written.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onFinish(newDraft);
                                    }
                                }
                            });
                        } else {
                            // A failed write keeps the old draft file and reports null on the UI
                            // thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onFinish(null);
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * 写入草稿到对应目录
     */
    private static boolean writeEntityToDir(String uidMd5, DraftEntity entity) {
        // Returns false for an empty uid hash or a null entity without touching disk; otherwise
        // true only if the serialized entity was written.
        if (TextUtils.isEmpty(uidMd5) || entity == null)
            return false;

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            // The uid hash comes from the caller rather than the signed-in user, which lets the
            // conversion write into the folder of the file it is converting.
            File file = new File(getMotorsDraftPath(MyApplication.getInstance()) + uidMd5 + File.separator + entity.getId());
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);

            objectOutputStream.writeObject(entity);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            L.i(TAG, "保存异常");
            return false;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发表文章时，保存草稿逻辑；
     */
    public static void writePublishDraft(@Nullable String oldDraftId, @NonNull PublishParams params, @NonNull SaveDraftListener listener){
        // Runs on the caller's thread; the listener gets null when no user is signed in or the
        // write throws, and the saved entity otherwise.
        int uid = MyApplication.userInfo.getUid();
        if (uid == 0) {
            listener.onFinish(null);
            return;
        }

        String uidMd5Str = MD5.encode(String.valueOf(uid));

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        // The draft type follows the publish type: essay_detail maps to 9, opinion_detail to 10,
        // ask_self to 11, and any other value keeps 8.
        int type = 8;
        switch (params.type){
            case "essay_detail":
                type = 9;
                break;
            case "opinion_detail":
                type = 10;
                break;
            case "ask_self":
                type = 11;
                break;
            default:
                break;
        }

        DraftEntity entity = new DraftEntity(params, type);
        try{
            File file = new File(getMotorsDraftPath(MyApplication.getInstance()) + uidMd5Str + File.separator + entity.getId());
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);

            // The old draft is deleted only after writeObject returns without throwing; a null or
            // empty oldDraftId makes deleteDraft return without deleting anything.
            objectOutputStream.writeObject(entity);

            // 删除原有草稿
            deleteDraft(oldDraftId);

            // 保存成功回调
            listener.onFinish(entity);
        }catch (Exception e){
            e.printStackTrace();
            L.i(TAG, "保存异常");
            listener.onFinish(null);
        }finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
