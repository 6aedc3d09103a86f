/*
 * Builds the parameters for the app's server calls and hands each request to MotorHttpClient.
 * Every method fills a fresh HashMap of string fields, adds optional fields only when a value is
 * present, and passes an endpoint path with the caller's Callback to MotorHttpClient.get or post.
 * Many methods read the current user from MyApplication.userInfo (a few from Utility.getUserId) at
 * call time and add it as autherid or uid only when positive, so the same call also works while
 * logged out. The class holds no state of its own, and results reach the caller only through the
 * Callback. A few calls go to full addresses through getNotBaseUrl or postNotBasUrl, and the
 * synchronized upload methods share the WebApi class lock.
 */
package com.ralrarix.motorfans.http;

import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.CallbackWrap2;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.CarSearchEntity;
import com.ralrarix.motorfans.locationservice.RideData;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebApi {

    /**
     * 热门排行
     *
     * @param autherid
     * @param callback
     */
    public static void getForumTopParts(int autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // autherid is sent only when positive, so passing 0 or a negative id sends an empty map
        // and the list is asked for without a user.
        if (autherid > 0) {
            data.put("autherid", String.valueOf(autherid));
        }
        // The action code rides in the path's own query string, so the map carries only the
        // per-call fields.
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20051", data, callback);
    }

    /**
     * 专题推荐列表
     *
     * @param page
     * @param callback
     */
    public static void getForumList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // The user id comes from Utility.getUserId here, unlike most methods below that read
        // MyApplication.userInfo; an id of 0 or less leaves autherid out.
        if (Utility.getUserId() > 0) {
            data.put("autherid", String.valueOf(Utility.getUserId()));
        }
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20059v3", data, callback);
    }

    /**
     * 获取首页标签
     *
     * @param callback
     */
    public static void getHomeLabel(Callback callback) {
        String url = "forum/public/forumController.do?action=20001v3";
        // Passes null instead of an empty map because nothing is sent; several other parameterless
        // calls below do the same.
        MotorHttpClient.get(url, null, callback);
    }

    /**
     * 获取首页banner
     */
    public static void getHomeBanner(int location, Callback callback) {
        String url = "forum/public/forumController.do?action=20002v2";
        Map data = new HashMap<>();
        // location + "" turns the int into its decimal text, the same as String.valueOf; for
        // example location 2 is sent as "2".
        data.put("location", location + "");
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * 热门话题
     *
     * @param start page
     * @param callback
     */
    public static void getHotTopicV150(int start, int limimt, int fansNum, Callback callback) {
        String url = "forum/public/shortTopicController.do?action=201007v2";
        Map data = new HashMap<>();
        // The start argument goes out under the key page and limimt under limit, so the server
        // sees page, limit and fansNum whatever the Java names are.
        data.put("page", start + "");
        data.put("limit", limimt + "");
        data.put("fansNum", fansNum + "");
        MotorHttpClient.get(url, data, callback);
    }

    public static void getMomentJingHuaList(Callback callback) {
        String url = "forum/public/momentsController.do?action=20310v2";
        MotorHttpClient.get(url, null, callback);
    }

    public static void getHomeRecommend(String location, Callback callback) {
        String url = "forum/public/motorotherController.do?action=20085";
        Map<String, String> data = new HashMap<>();
        // location is passed through as given, and page is fixed at "1", so this call only ever
        // reaches the first page.
        data.put("location", location);
        data.put("page", "1");
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * 首页抢先体验、我的摩托、全国部落
     *
     * @param page
     * @param relatedid
     * @param callback
     */
    public static void getHomeList(int page, String relatedid, Callback callback) {
        String url = "forum/public/forumController.do?action=20003v4";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // relatedid is put without any check, unlike getHomeSubList, which uses the same action
        // and leaves an empty relatedid out.
        data.put("relatedid", relatedid);
        // The uid is read from MyApplication.userInfo on each call, so the request reflects
        // whoever is logged in at that moment; 0 or less means no autherid.
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * 首页说
     */
    public static void getMomentV50(int page, String digest, boolean waterfall, int lastPartId, String lastTime, String type, String content, Callback callback) {
        // Shares action 22005 with the nine-argument overload, getMoyoushuoList and
        // getTopicShortList; this overload never sends lastScore.
        String url = "forum/public/businessEssayController.do?action=22005";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("digest", String.valueOf(digest));
        // waterfall acts as a flag: when true the key carries the literal value "waterfall", when
        // false the key is absent rather than sent as false.
        if (waterfall) {
            data.put("waterfall", "waterfall");
        }
        // lastPartId is sent even when 0, unlike getGroupHomeList and getMyMotionsList, which drop
        // it when not positive.
        data.put("lastPartId", String.valueOf(lastPartId));
        if (!TextUtils.isEmpty(type)) {
            data.put("type", type);
        }
        if (!TextUtils.isEmpty(content)) {
            data.put("content", content);
        }
        // The page size is fixed at 20 for this feed, and no argument changes it.
        data.put("limit", "20");
        if (!TextUtils.isEmpty(lastTime)) {
            data.put("lastTime", lastTime);
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * @param page
     * @param digest
     * @param waterfall
     * @param lastPartId
     * @param type
     * @param content
     * @param lastScore
     * @param lastTime
     * @param callback
     */
    public static void getMomentV50(int page, String digest, boolean waterfall, int lastPartId, String type, String content, String lastScore, String lastTime, Callback callback) {
        // This overload adds lastScore and orders its String parameters differently: here type and
        // content come before lastScore and lastTime, while the eight-argument overload takes
        // lastTime before type and content. All these slots are Strings, so arguments in the wrong
        // order still compile and end up under the wrong keys.
        String url = "forum/public/businessEssayController.do?action=22005";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("digest", String.valueOf(digest));
        // lastScore is put without a check, while lastTime below is left out when empty.
        data.put("lastScore", lastScore);

        if (waterfall) {
            data.put("waterfall", "waterfall");
        }
        data.put("lastPartId", String.valueOf(lastPartId));
        if (!TextUtils.isEmpty(type)) {
            data.put("type", type);
        }
        if (!TextUtils.isEmpty(content)) {
            data.put("content", content);
        }
        if (!TextUtils.isEmpty(lastTime)) {
            data.put("lastTime", lastTime);
        }
        data.put("limit", "20");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * 首页列表
     */
    public static void getHomeSubList(int page, String relatedid, Callback callback) {
        String url = "forum/public/forumController.do?action=20003v4";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // An empty or null relatedid is left out here, so the request then carries only page and,
        // when logged in, autherid.
        if (!TextUtils.isEmpty(relatedid))
            data.put("relatedid", relatedid);
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        // Writes the whole parameter map to the debug log before sending, which includes the user
        // id when one is present.
        Debug.i("test", "getHomeSubList data= " + data.toString());
        MotorHttpClient.get(url, data, callback);
    }


    /**
     * 获取有标签时首页活动、问答、新闻等
     */

    public static void getLabelList(int page, String relatedid, String labeltype, Callback callback) {
        // Uses the same page, relatedid and autherid rules as getHomeSubList on action 20004v3.
        String url = "forum/public/forumController.do?action=20004v3";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(relatedid))
            data.put("relatedid", relatedid);
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        // labeltype is put as given under the key type, with no emptiness check.
        data.put("type", labeltype);
        Debug.i("test", "getHomeSubList data= " + data.toString());
        MotorHttpClient.get(url, data, callback);

    }

    /**
     * 发布活动帖
     *
     * @param callback
     */
    public static void publishForum(int tid, int autherid, String subject, String content, String imgs, String fid, String lat, String lon, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // tid is sent only when positive, so passing 0 leaves tid out of the request entirely.
        if (tid > 0) {
            data.put("tid", String.valueOf(tid));
        }
        data.put("autherid", String.valueOf(autherid));
        data.put("subject", subject);
        data.put("content", content);
        // fid is already a String, so String.valueOf passes it through unchanged.
        data.put("fid", String.valueOf(fid));
        if (!TextUtils.isEmpty(imgs)) {
            data.put("imgs", imgs);
        }
        // model is the fixed value "2" on this call; commentForumV3 sends the same value.
        data.put("model", String.valueOf(2));
        // Coordinates are optional strings: an empty latitude or longitude is left out rather than
        // sent as zero, unlike publishRoute, which fills in "0.00".
        if (!TextUtils.isEmpty(lat))
            data.put("latitude", lat);
        if (!TextUtils.isEmpty(lon))
            data.put("longitude", lon);
        // This one goes out with MotorHttpClient.post, while the list readers above use get.
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20062", data, callback);
    }

    /**
     * 根据标签获取列表
     *
     * @param page
     * @param fid
     * @param params
     * @param callback
     */
    public static void getForumSubList(int page, String fid, String params, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // fid and params are put as given; only autherid is conditional, read through
        // Utility.getUserId.
        data.put("page", String.valueOf(page));
        data.put("fid", fid);
        data.put("params", params);
        if (Utility.getUserId() > 0) {
            data.put("autherid", String.valueOf(Utility.getUserId()));
        }
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20056v2", data, callback);
    }

    /**
     * 帖子详情页的主题和点赞列表
     *
     * @param tid
     * @param callback
     */
    public static void getForumDetail(int tid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // tid is sent even when 0; only autherid depends on the login state.
        data.put("tid", String.valueOf(tid));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20058v2", data, callback);
    }

    /**
     * 帖子的评论列表
     *
     * @param page
     * @param tid
     * @param autherid
     * @param sort
     * @param master
     * @param callback
     */
    public static void getForumDetailCommentList(int page, int tid, int autherid, int sort, int master, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("tid", String.valueOf(tid));
        // Here autherid comes from the caller rather than from the login state, and is dropped
        // when not positive.
        if (autherid > 0)
            data.put("autherid", String.valueOf(autherid));
        // sort and master are sent as their decimal text even when 0, so 0 is a value the server
        // receives, not an omission.
        data.put("sort", String.valueOf(sort));
        data.put("master", String.valueOf(master));
        // Logs the parameter map under the WebAPI tag before the request goes out.
        Debug.i("WebAPI", "getForumDetailCommentList data is: " + data.toString());
        MotorHttpClient.get("forum/public/motorpostController.do?action=20021v2", data, callback);
    }

    /**
     * 获取所有标签，用于发布选择
     *
     * @param callback
     */
    public static void getForumAllParts(Callback callback) {
        Map<String, String> data = new HashMap<>();
        // With nobody logged in the map stays empty but is still passed, rather than null.
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20052", data, callback);
    }

    /**
     * 上传图片
     *
     * @param type     文件名
     * @param file
     * @param callback
     */
    public synchronized static void uploadPhotos(String type, File file, Callback callback) {
        // Being a synchronized static method, this holds the WebApi class lock while it builds the
        // map and calls MotorHttpClient.post, so it does not overlap with the other synchronized
        // uploads here: uploadSlavePhotos, upLoadLocation, the five-argument uploadPhotos,
        // uploadAvatar and uploadError.
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // type is passed to post ahead of the file, and the map with the optional autherid goes
        // along with them.
        MotorHttpClient.post("forum/public/upload/file.do?", type, file, data, callback);
    }


    /**
     * 我的摩托页的我的发帖
     *
     * @param autherid
     * @param callback
     */
    public static void getMyForumList(int page, String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // autherid is whatever string the caller passes, not the logged-in user, so this list and
        // the two below can be asked for any author; getForumList with a String author uses action
        // 20065 where this uses 20065v2.
        data.put("autherid", autherid);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20065v2", data, callback);
    }

    /**
     * 我的摩托页的我的评论
     *
     * @param autherid
     * @param callback
     */
    public static void getMyrplyForumList(int page, String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Builds exactly the same map on the same action 20064 as getTopicList.
        data.put("autherid", autherid);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20064", data, callback);
    }

    /**
     * 我的摩托页的新的回复
     *
     * @param autherid
     * @param callback
     */
    public static void getReplyMeForumList(int page, String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same page and caller-given autherid as the two methods above, on action 20066.
        data.put("autherid", autherid);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20066", data, callback);
    }

    /**
     * 部落标签 type=1 时只查看
     *
     * @param autherid
     * @param callback
     */
    public static void getForumSelectPart(int autherid, Callback callback, int type) {
        Map<String, String> data = new HashMap<>();
        if (autherid > 0)
            data.put("autherid", String.valueOf(autherid));
        // Only type 1 adds type=view; any other int sends no type key, so type 0 and type 2 build
        // the same request.
        if (type == 1)
            data.put("type", "view");
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20057", data, callback);
    }


    /**
     * 帖子点赞
     *
     * @param autherid
     * @param code
     * @param id
     * @param title
     * @param callback
     */
    public static void likeForum(int autherid, String code, int id, String title, String idtype, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // autherid is taken from the caller and sent even when 0; only title is optional.
        data.put("autherid", String.valueOf(autherid));
        data.put("code", code);
        data.put("id", String.valueOf(id));
        if (!TextUtils.isEmpty(title)) {
            data.put("title", title);
        }
        // idtype is put as given, with no emptiness check.
        data.put("idtype", idtype);
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20069", data, callback);
    }

    /**
     * 点赞和取消赞
     * @param autherid
     * @param code
     * @param id
     * @param title
     * @param idtype
     * @param type
     * @param realityid
     * @param callback
     */
    public static void likeForumV2(int autherid, String code, int id, String title, String idtype, int type, int realityid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("code", code);
        data.put("id", String.valueOf(id));
        data.put("idtype", idtype);
        if (!TextUtils.isEmpty(title)) {
            data.put("title", title);
        }
        // type is sent as its decimal text whatever its value.
        data.put("type", String.valueOf(type));
        // realityid is omitted only when exactly 0, so a negative value is still sent, unlike
        // publishLike, which needs it positive.
        if (realityid != 0) {
            data.put("realityid", realityid + "");
        }

        // Posts to the same action 20069v2 as publishLike, which takes the author from the login
        // state instead of a parameter.
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20069v2", data, callback);
    }

    /**
     * 帖子和评论的举报
     *
     * @param autherid
     * @param content
     * @param relatedid
     * @param idtype
     */
    public static void reportForum(int autherid, String content, int relatedid, String idtype,
                                   Callback callback) {
        Map<String, String> data = new HashMap<>();
        // All four fields go out without checks; relatedid is the int turned into text.
        data.put("autherid", String.valueOf(autherid));
        data.put("content", content);
        data.put("relatedid", String.valueOf(relatedid));
        data.put("idtype", idtype);
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20061", data, callback);
    }

    public static void feedBack(int autherid, String content,
                                Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Both autherid and content are sent without checks, autherid even when 0.
        data.put("autherid", String.valueOf(autherid));
        data.put("content", content);
        MotorHttpClient.post("forum/public/motorotherController.do?action=20081", data, callback);
    }

    /**
     * 帖子评论，编辑回复时只传 pid
     *
     * @param autherid
     * @param content
     * @param subject
     * @param tid
     * @param fid
     * @param realityid
     * @param lat
     * @param lon
     * @param pid
     * @param callback
     */
    public static void commentForumV3(int autherid, String content, String subject, int tid, int fid, int realityid,
                                      String lat, String lon, int pid, boolean isEditForumReply, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("content", content);

        // A new comment carries tid and fid; an edit (isEditForumReply true) carries neither and
        // is identified by pid instead.
        if (!isEditForumReply) {
            data.put("tid", String.valueOf(tid));
            data.put("fid", String.valueOf(fid));
        }

        // pid goes out only when editing and positive, so an edit with pid 0 sends none of tid,
        // fid or pid; for a new comment with pid 57, tid and fid are sent and pid is ignored.
        if (isEditForumReply&&pid > 0) {
            data.put("pid", String.valueOf(pid));
        }

        // realityid is omitted only when exactly 0.
        if (realityid != 0) {
            data.put("realityid", String.valueOf(realityid));
        }
        // Same fixed model "2" and optional coordinates as publishForum.
        data.put("model", String.valueOf(2));
        if (!TextUtils.isEmpty(lat))
            data.put("latitude", lat);
        if (!TextUtils.isEmpty(lon))
            data.put("longitude", lon);
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20063", data, callback);
    }

    /**
     * 更多部落
     *
     * @param fid
     * @param callback
     */
    public static void getForumMoreSubList(int fid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // The int fid is always sent, even 0.
        data.put("fid", String.valueOf(fid));
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20053", data, callback);
    }

    /**
     * 部落搜索
     *
     * @param page
     * @param fid
     * @param subject
     * @param callback
     */
    public static void getForumSearchList(int page, int fid, String subject, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // An fid of 0 or less leaves the search without an fid restriction.
        if (fid > 0) {
            data.put("fid", String.valueOf(fid));
        }
        // subject is put through String.valueOf without an emptiness check.
        data.put("subject", String.valueOf(subject));
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20055", data, callback);
    }

    /**
     * 部落关注
     *
     * @param autherid
     * @param fid
     * @param callback
     */
    public static void getForumScribe(int autherid, String fid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Both fields come from the caller; autherid is sent even when 0 and fid as the caller's
        // string.
        data.put("autherid", String.valueOf(autherid));
        data.put("fid", fid);
        MotorHttpClient.get("forum/public/forumController.do?action=20006", data, callback);
    }

    /**
     * 收藏部落
     *
     * @param autherid
     * @param code
     * @param id
     * @param idtype
     * @param callback
     */
    public static void collectForumParts(int autherid, String code, String id, String idtype, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // All four fields are sent as given with no conditions.
        data.put("autherid", String.valueOf(autherid));
        data.put("code", code);
        data.put("id", id);
        data.put("idtype", idtype);
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20068", data, callback);
    }

    /**
     * board首页全文搜索
     *
     * @param page
     * @param subject
     * @param callback
     */
    public static void getHomeSearchList(int page, String type, String subject, String relatedid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // relatedid is optional and dropped when empty.
        if (!TextUtils.isEmpty(relatedid))
            data.put("relatedid", relatedid);
        // An empty type falls back to "thread", so the type key is always present: null or ""
        // becomes "thread", "video" stays "video".
        if (!TextUtils.isEmpty(type))
            data.put("type", type);
        else
            data.put("type", "thread");
        data.put("subject", String.valueOf(subject));
        MotorHttpClient.get("forum/public/forumController.do?action=20005", data, callback);
    }

    /**
     * 文章详情
     *
     * @param aid      文章id
     * @param callback
     */
    public static void getNewsDetail(int aid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // aid is always sent; autherid only when logged in.
        data.put("aid", String.valueOf(aid));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/articleController.do?action=20031", data, callback);
    }

    /**
     * 视频详情评论列表
     *
     * @param page
     * @param repostid
     * @param callback
     */
    public static void getVideoDetailCommentList(int page, int repostid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // type is fixed to "video" and the video id travels under repostid.
        data.put("type", "video");
        data.put("repostid", String.valueOf(repostid));
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.get("forum/public/motorpostController.do?action=20022", data, callback);
    }

    /**
     * 视频详情主题评论
     *
     * @param autherid
     * @param content
     * @param subject
     * @param repostid
     * @param callback
     */
    public static void commentVideo(int autherid, String content, String subject, int repostid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("content", content);
        // subject is optional, while content and repostid are always sent.
        if (!TextUtils.isEmpty(subject))
            data.put("subject", subject);
        data.put("repostid", String.valueOf(repostid));
        // Fixed type "video"; this posts to action 20023, while publishComment and commentTopic
        // post to 20023v2.
        data.put("type", "video");
        MotorHttpClient.post("forum/public/motorpostController.do?action=20023", data, callback);
    }

    /**
     * 视频详情
     *
     * @param autherid
     * @param id
     * @param callback
     */
    public static void getVideoDetail(int autherid, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(id));
        // autherid comes from the caller and is sent even when 0.
        data.put("autherid", String.valueOf(autherid));
        MotorHttpClient.get("forum/public/motorvideoController.do?action=20041v3", data, callback);
    }

    /**
     * 我的收藏列表
     *
     * @param page
     * @param autherid
     * @param callback
     */
    public static void getMyCollectList(int page, int autherid, String type, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("autherid", String.valueOf(autherid));
        // type is put as given; page and autherid are always sent.
        data.put("type", type);
        MotorHttpClient.get("forum/public/motorotherController.do?action=20084", data, callback);
    }

    /**
     * 车展列表
     *
     * @param currentPage
     * @param goodType
     * @param goodMinVolume
     * @param goodMaxVolume
     * @param goodMinPrice
     * @param goodMaxPrice
     * @param orderBy       排序方式，大于 0 时才传
     * @param labelId
     * @param brandId
     * @param callback
     */
    public static void getCarDeatilList(int currentPage, String goodType, String goodMinVolume, String goodMaxVolume, String goodMinPrice, String goodMaxPrice,
                                        int orderBy, int labelId, int brandId, String goodCylinder, String goodcooldown, String isOnSale, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(currentPage));
        // A goodType of "0" is treated like an empty one: "0" sends no goodType key, "3" sends
        // goodType=3.
        if (!TextUtils.isEmpty(goodType) && !goodType.equals("0"))
            data.put("goodType", goodType);
        // Each range bound is checked on its own, so a minimum without a maximum (or the reverse)
        // is sent as just that one key.
        if (!TextUtils.isEmpty(goodMinVolume))
            data.put("goodMinVolume", goodMinVolume);

        if (!TextUtils.isEmpty(goodMaxVolume))
            data.put("goodMaxVolume", goodMaxVolume);

        if (!TextUtils.isEmpty(goodMinPrice))
            data.put("goodMinPrice", goodMinPrice);

        if (!TextUtils.isEmpty(goodMaxPrice))
            data.put("goodMaxPrice", goodMaxPrice);

        // orderBy is sent only when positive, under the lowercase key orderby.
        if (orderBy > 0)
            data.put("orderby", orderBy + "");

        // labelId and brandId below are likewise sent only when positive.
        if (labelId > 0)
            data.put("labelId", labelId + "");

        if (brandId > 0)
            data.put("brandId", brandId + "");

        if (!TextUtils.isEmpty(goodCylinder))
            data.put("goodCylinder", goodCylinder);

        // The parameter goodcooldown goes out under the key goodCoolDown, the same key
        // getCarFilterCount uses.
        if (!TextUtils.isEmpty(goodcooldown))
            data.put("goodCoolDown", goodcooldown);

        if (!TextUtils.isEmpty(isOnSale))
            data.put("isOnSale", isOnSale);
        // getCarFilterCount sends the same filter keys to the sibling search/term/total path,
        // built from a CarSearchEntity instead.
        MotorHttpClient.get("carport/goods/v2/search/term/list", data, callback);
    }

    /**
     * @param strat
     * @param id
     * @param goodMinVolume
     * @param goodMaxVolume
     * @param goodMinPrice
     * @param goodMaxPrice
     * @param orderBy       排序方式，不为 0 时才传
     * @param callback
     */
    public static void getPinpaiList(int strat, String id, String goodMinVolume, String goodMaxVolume, String goodMinPrice, String goodMaxPrice,
                                     int orderBy, Callback callback) {
        // The brand id goes into the path below, not into this map.
        Map<String, String> data = new HashMap<>();

        if (!TextUtils.isEmpty(goodMinVolume))
            data.put("goodMinVolume", goodMinVolume);

        if (!TextUtils.isEmpty(goodMaxVolume))
            data.put("goodMaxVolume", goodMaxVolume);

        if (!TextUtils.isEmpty(goodMinPrice))
            data.put("goodMinPrice", goodMinPrice);

        if (!TextUtils.isEmpty(goodMaxPrice))
            data.put("goodMaxPrice", goodMaxPrice);

        // Unlike getCarDeatilList, any non-zero orderBy is sent, so -1 goes out as orderby=-1.
        if (orderBy != 0)
            data.put("orderby", orderBy + "");
        // page is put last, which has no effect since a HashMap keeps no insertion order.
        data.put("page", String.valueOf(strat));
        // id becomes the last path segment by plain concatenation, with no encoding applied here.
        MotorHttpClient.get("carport/goods/v2/brand/" + id, data, callback);
    }

    /**
     * @param commentCurrentPage
     * @param key
     * @param callback
     */
    public static void searchCarList(int commentCurrentPage, String key, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // The page argument goes out under page and key under keywords.
        data.put("page", String.valueOf(commentCurrentPage));
        data.put("keywords", key);
        MotorHttpClient.get("carport/goods/v2/search/keywords/list", data, callback);
    }

    public static void searchCarBrand(int commentCurrentPage, String key, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(commentCurrentPage));
        data.put("keywords", key);
        // Same keys as searchCarList on a brand search path.
        MotorHttpClient.get("carport/brand/search/keywords/list", data, callback);
    }

    /**
     * 评论回复的列表
     *
     * @param autherid
     * @param pid
     * @param callback
     */
        public static void getCommentDetail(int autherid, int pid, final Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Both autherid and pid are sent without checks.
        data.put("autherid", String.valueOf(autherid));
        data.put("pid", String.valueOf(pid));
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20070", data, callback);
    }

    /**
     * getForumList
     *
     * @param page
     * @param autherid
     * @param callback
     */
    public static void getForumList(int page, String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Same map as getMyForumList but on action 20065 instead of 20065v2.
        data.put("page", String.valueOf(page));
        data.put("autherid", autherid);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20065", data, callback);
    }

    /**
     * 获取话题列表
     * @param page
     * @param autherid
     * @param callback
     */
    public static void getTopicList(int page, String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same map and action 20064 as getMyrplyForumList.
        data.put("autherid", autherid);
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20064", data, callback);
    }

    /**
     * 发布长文  aid 不为 -1 时传 id
     * @param aid
     * @param detail
     * @param autherid
     * @param articleid
     * @param callback
     */
    public static void publishTopic(int aid, String detail, int autherid, int articleid, Callback callback) {
        Map<String, String> data = new HashMap<>();

        // aid -1 is the marker for no id: aid 12 sends id=12, aid -1 sends no id, and aid 0 is
        // sent as id=0.
        if (aid != -1) {
            data.put("id", String.valueOf(aid));
        }
        data.put("autherid", String.valueOf(autherid));
        data.put("content", detail);
        // The separate articleid goes under the key aid and is dropped only when exactly 0; this
        // aid key is not the aid parameter.
        if (articleid != 0)
            data.put("aid", String.valueOf(articleid));
        MotorHttpClient.post("forum/public/topicController.do?action=20106", data, callback);
    }

    /**
     * 长文 详情
     * @param articleId
     * @param callback
     */
    public static void getTopicDetail(int articleId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // articleId is always sent; autherid only when logged in.
        data.put("articleId", String.valueOf(articleId));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/topicController.do?action=20103", data, callback);
    }

    /**
     * @param page
     * @param tid
     * @param sort
     * @param callback
     */
    public static void getTopicDetailCommentList(int page, int tid, int sort, int lastPartId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // type is fixed to "moment_detail" and tid travels under repostid; getCommentsList uses
        // the same action with a type from its caller.
        data.put("type", "moment_detail");
        data.put("repostid", String.valueOf(tid));
        data.put("sort", String.valueOf(sort));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // lastPartId is sent even when 0.
        data.put("lastPartId", lastPartId + "");
        MotorHttpClient.get("forum/public/motorpostController.do?action=20022v2", data, callback);
    }

    /**
     * @param autherid
     * @param content
     * @param aid
     * @param pid
     * @param callback
     */
    public static void commentTopic(int autherid, String content, int aid, int pid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("content", content);
        // aid is sent as realityid and dropped when exactly 0, while pid always goes out as
        // repostid.
        if (aid != 0)
            data.put("realityid", aid + "");
        data.put("repostid", String.valueOf(pid));
        data.put("type", "moment_detail");

        // Posts to 20023v2 like publishComment, which reads the author from the login state
        // instead of a parameter.
        MotorHttpClient.post("forum/public/motorpostController.do?action=20023v2", data, callback);
    }

    /**
     * 长文列表 标签相关的
     * @param start
     * @param id
     * @param callback
     */
    public static void labelTopc(int start, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // start is sent under the key page and id as its decimal text.
        data.put("page", String.valueOf(start));
        data.put("id", String.valueOf(id));
        MotorHttpClient.get("forum/public/labelController.do?action=20108", data, callback);
    }

    /**
     * 话题 讨论
     * @param start
     * @param id
     * @param callback
     */
    public static void labelTopcHT(int start, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Builds the same map as labelTopc but posts it to action 20109.
        data.put("page", String.valueOf(start));
        data.put("id", String.valueOf(id));
        MotorHttpClient.get("forum/public/labelController.do?action=20109", data, callback);
    }

    /**
     * 话题
     * @param topicId
     * @param callback
     */
    public static void getTopicHomeInfo(int topicId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // topicId is always sent; autherid only when logged in.
        data.put("topicId", String.valueOf(topicId));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/topicController.do?action=20101", data, callback);
    }

    /**
     * @param topicId
     * @param page
     * @param callback
     */
    public static void getTopicHomeList(int topicId, int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // topicId and page are always sent; autherid only when logged in.
        data.put("topicId", String.valueOf(topicId));
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/topicController.do?action=20102", data, callback);
    }

    /**
     * 我的参与话题列表
     * @param page
     * @param callback
     */
    public static void getMyJoinTopicList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // When logged out only page is sent.
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/topicController.do?action=20105", data, callback);
    }

    /**
     * 检查话题是否存在
     * @param topic
     * @param callback
     */
    public static void checkTopic(int topic, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Uses the same action code 20108 as labelTopc, but with topicId and autherid instead of
        // page and id.
        data.put("topicId", String.valueOf(topic));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/topicController.do?action=20108", data, callback);
    }


    /**
     * 上传骑行数据
     * @param rd
     * @param imagePath
     * @param callback
     */
    public synchronized static void upLoadLocation(RideData rd, String imagePath, File file, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Holds the WebApi class lock for the whole map-building and hand-off, like the other
        // synchronized uploads.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // The (int) cast drops any fraction, so a distance of 1234.9 is sent as 1234.
        int distance = (int) rd.distance;
        // continueTime is divided by 1000 first, then pauseTime is subtracted, and only the result
        // is cast; continueTime 3,600,000 with pauseTime 600 gives 3600 - 600 = 3000.
        int time = (int) ((rd.continueTime / 1000) - (rd.pauseTime));

        data.put("distance", String.valueOf(distance));   //里程
        data.put("time", String.valueOf(time));    // 时间
        data.put("height", String.valueOf(rd.maxHeight));  //海拔
        data.put("max_speed", String.valueOf(rd.maxSpeed));  //最快车速
        data.put("avr_speed", String.valueOf(rd.averageSpeed));  //平均车速
        data.put("acc_time", String.valueOf(rd.accelerateTime));  // 加速 秒
        data.put("brake_nums", String.valueOf(rd.brakeCount));  //减速 次数
        // max_angle is always the constant "0", whatever RideData holds.
        data.put("max_angle", "0");  // 大角度次数
        // url1 takes rd.imageUrl, while imagePath and file are handed to MotorHttpClient.post as
        // the upload.
        data.put("url1", rd.imageUrl);  //自定义图片
        // Same path as getTraceList, which reads from it with get.
        MotorHttpClient.post("carport/lbs/trace/user/data", imagePath, file, data, callback);
    }

    /**
     * 骑行总览
     */
    public static void getTraceDetail(Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            // With nobody logged in the map goes out empty.
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("carport/lbs/trace/user/total", data, callback);
    }

    /**
     * 骑行 列表
     * @param page
     * @param callback
     */
    public static void getTraceList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // page is always sent; getTraceList and upLoadLocation share this path.
        MotorHttpClient.get("carport/lbs/trace/user/data", data, callback);
    }


    /**
     * Matches the three-argument uploadPhotos except for the uploadSlaveFile.do path, here without
     * a trailing question mark; it also holds the WebApi class lock.
     */
    public synchronized static void uploadSlavePhotos(String type, File file, Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }

        MotorHttpClient.post("forum/public/upload/uploadSlaveFile.do", type, file, data, callback);
    }


    /**
     * 发布动态
     *
     * @param callback
     */
    public static void publishMoments(int mids, String detail, String imgs, int iswaterfalls, int relatedid, String imgbackgrounds, String lat, String lon, String address, String link, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // id goes out only for type 3, so mids is ignored for every other iswaterfalls value:
        // iswaterfalls 1 with mids 9 sends no id.
        if (iswaterfalls==3)
        data.put("id", String.valueOf(mids));
        // mid is always the constant "1", separate from the mids argument.
        data.put("mid", "1");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // content and imgs below are each optional and dropped when empty.
        if (!TextUtils.isEmpty(detail))
            data.put("content", detail);

        if (!TextUtils.isEmpty(imgs))
            data.put("imgs", imgs);
        //type 和 category数据映射
        // 骑行精彩:  type=riding_detail  category=2
        // 玩车说:   type=car_detail category=2
        // 直抒己见：type=opinion_detail
        // 活动：type=activity
        // 普通 动态: type=moment_detail category=1
        if(iswaterfalls == 1) {//骑行
            data.put("type", "riding_detail");
            data.put("category", "2");
        }else if(iswaterfalls == 2) {//玩车说
            data.put("type", "car_detail");
            data.put("category", "2");
        }else if (iswaterfalls == 3) {//直抒己见
            // Types 3 and 4 set no category; only 1, 2 and the fallback send one.
            data.put("type", "opinion_detail");
        } else if (iswaterfalls == 4) {//有活动
            data.put("type", "activity");
        } else {
            // Any value other than 1 to 4, including 0 and negatives, lands here.
            data.put("type", "moment_detail");
            data.put("category", "1"); //默认 1 普通文本
        }

        //关联id
        if (relatedid > 0)
            data.put("relatedid", String.valueOf(relatedid));

        // imgbackgrounds goes out under the key imgOriginal.
        if (!TextUtils.isEmpty(imgbackgrounds)) {
            data.put("imgOriginal", imgbackgrounds);
        }
        if (!TextUtils.isEmpty(lon))
            data.put("longitude", lon);
        if (!TextUtils.isEmpty(lat))
            data.put("latitude", lat);
        // An address containing the text 不显示位置 is treated like no address and location is left
        // out; publishRoute instead sends an empty location.
        if (!TextUtils.isEmpty(address) && !address.contains("不显示位置"))
            data.put("location", address);
        if (!TextUtils.isEmpty(link)) {
            data.put("link", link);
        }
        // position is the constant "1" on every call.
        data.put("position", "1");
        MotorHttpClient.post("forum/public/momentsController.do?action=20301", data, callback);
    }

    /**
     * 群聊 热门页
     * @param id
     * @param page
     * @param lastPartId
     * @param callback
     */
    public static void getGroupHomeList(int id, int page, int lastPartId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("id", String.valueOf(id));
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // lastPartId is sent only when positive, so 0 leaves the key out.
        if (lastPartId > 0) {
            data.put("lastPartId", lastPartId + "");
        }
        MotorHttpClient.get("forum/public/momentsController.do?action=20303v2", data, callback);
    }

    /**
     * 说列表
     *
     * @param page
     * @param relatedId
     * @param digest
     * @param waterfall
     * @param lastPartId
     * @param type
     * @param content
     * @param lastTime
     * @param callback
     */
    public static void getMoyoushuoList(int page, String relatedId, String digest, boolean waterfall, int lastPartId, String type, String
            content, String lastTime, Callback callback) {
        String url = "forum/public/businessEssayController.do?action=22005";
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        data.put("digest", String.valueOf(digest));
        // relatedId is put with no emptiness check.
        data.put("relatedId", relatedId);

        if (waterfall) {
            data.put("waterfall", "waterfall");
        }
        data.put("lastPartId", String.valueOf(lastPartId));
        if (!TextUtils.isEmpty(type)) {
            data.put("type", type);
        }
        if (!TextUtils.isEmpty(content)) {
            data.put("content", content);
        }
        if (!TextUtils.isEmpty(lastTime)) {
            data.put("lastTime", lastTime);
        }
        data.put("limit", "20");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get(url, data, callback);
    }

    /**
     * 个人主页   说列表
     *
     * @param callback
     */
    public static void getMyMotionsList(int page, int autherid, int lastPartId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // autherid comes from the caller and is dropped when not positive.
        if (autherid > 0) {
            data.put("autherid", String.valueOf(autherid));
        }
        // lastPartId is likewise dropped when not positive.
        if (lastPartId > 0) {
            data.put("lastPartId", lastPartId + "");
        }
        MotorHttpClient.get("forum/public/momentsController.do?action=20305", data, callback);
    }

    /**
     * 个人主页   动态说列表
     *
     * @param callback
     */
    public static void getNewMotionsList(int page, int autherid, int lastPartId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        if (autherid > 0) {
            data.put("autherid", String.valueOf(autherid));
        }
        // type is the constant "1" on action 22007.
        data.put("type", "1");
        MotorHttpClient.get("forum/public/businessEssayController.do?action=22007", data, callback);
    }

    /**
     * 热帖
     *
     * @param callback
     */
    public static void getHotContetnsList(Callback callback) {
        // No parameters, so null is passed as the map.
        MotorHttpClient.get("forum/public/forumController.do?action=20007v2", null, callback);
    }

    /**
     * 热门游记
     *
     * @param page
     * @param callback
     */
    public static void getHotTravelList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Only page is sent.
        data.put("page", String.valueOf(page));
        MotorHttpClient.get("forum/public/forumController.do?action=20111v2", data, callback);
    }

    /**
     * 热门话题
     *
     * @param page
     * @param callback
     */
    public static void getHotTopicList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Only page is sent, on action 20110.
        data.put("page", String.valueOf(page));
        MotorHttpClient.get("forum/public/topicController.do?action=20110", data, callback);
    }

    /**
     * 历史上的今天
     */
    public static void label(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Only page is sent, on action 20120.
        data.put("page", String.valueOf(page));
        MotorHttpClient.get("forum/public/topicController.do?action=20120", data, callback);
    }

    /**
     * 热门新闻
     *
     * @param page
     * @param callback
     */
    public static void getHotNewsList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // autherid is added only when logged in.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/forumController.do?action=20116", data, callback);
    }

    /**
     * 热门视频
     *
     * @param page
     * @param callback
     */
    public static void getHotVideoList(int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same pattern as getHotNewsList on action 20115.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.get("forum/public/forumController.do?action=20115", data, callback);
    }

    /**
     * @param page
     * @param id
     * @param callback
     */
    public static void NewsList(int page, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // The id argument goes out under uid, as on the other uic paths.
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/message/user/listv2", data, callback);
    }

    /**
     * @param page
     * @param id
     * @param callback
     */
    public static void SystemNewsList(int page, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same keys as NewsList on the system message path.
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/message/system/list", data, callback);
    }

    /**
     * @param hasRead
     * @param id
     * @param callback
     */
    public static void hasRead(String hasRead, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // hasRead is sent as the caller's string, and id under uid.
        data.put("hasRead", hasRead);
        data.put("uid", String.valueOf(id));
        MotorHttpClient.post("uic/message/updateStatus", data, callback);
    }

    /**
     * 获取评论列表:用在 说列表 和 话题列表
     *
     * @param type
     * @param repostid
     * @param sort
     * @param page
     * @param callback
     */
    public static void getCommentsList(String type, int repostid, int sort, int page, int lastPartId, Callback callback) {
        // type comes from the caller here; getTopicDetailCommentList fixes it to "moment_detail"
        // on the same action.
        String url = "forum/public/motorpostController.do?action=20022v2";

        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("repostid", String.valueOf(repostid));
        data.put("sort", String.valueOf(sort));
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        // lastPartId is sent even when 0.
        data.put("lastPartId", lastPartId + "");
        MotorHttpClient.get(url, data, callback);
    }


    /**
     * 获取游记评论列表
     *
     * @param type
     * @param repostid
     * @param sort
     * @param page
     * @param callback
     */
    public static void getTravelCommentsList(String type, int repostid, int sort, int page, int lastPartId, Callback callback) {
        // Same fields as getCommentsList but posted to action 20073.
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("repostid", String.valueOf(repostid));
        data.put("sort", String.valueOf(sort));
        data.put("page", String.valueOf(page));
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        data.put("lastPartId", lastPartId + "");
        MotorHttpClient.get("forum/public/motorpostController.do?action=20073", data, callback);
    }

    /**
     * 评论的通用方法
     *
     * @param type
     * @param repostid
     * @param content
     * @param page
     * @param callback
     */
    public static void publishComment(String type, int repostid, String content, int realityId, int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("repostid", String.valueOf(repostid));
        data.put("content", content);
        // realityid is sent only when positive.
        if (realityId > 0) {
            data.put("realityid", String.valueOf(realityId));
        }
        // The author comes from the login state, not from a parameter.
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.post("forum/public/motorpostController.do?action=20023v2", data, callback);
    }

    /**
     * 点赞和取消赞:用在说列表和视频列表
     *
     * @param code
     * @param repostid
     * @param params
     * @param realityid
     * @param callback
     */
    public static void publishLike(String code, int repostid, String params, int realityid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // repostid goes out under the key id and params under idtype.
        data.put("code", code);
        data.put("id", String.valueOf(repostid));
        data.put("idtype", params);
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // realityid is sent only when positive.
        if (realityid > 0) {
            data.put("realityid", String.valueOf(realityid));
        }
        MotorHttpClient.post("forum/public/motorthreadController.do?action=20069v2", data, callback);
    }

    /**
     * 热门标签
     *
     * @param callback
     */
    public static void getHotLables(Callback callback) {
        String url = "forum/public/labelController.do?action=20113";
        // No parameters, so null is passed.
        MotorHttpClient.get(url, null, callback);
    }

    /**
     * 获取所有车辆
     *
     * @param callback
     */
    public static void getADDLables(Callback callback) {
        // page and rows are in the path itself, so the map is null; rows=999 asks for up to 999
        // entries in one page.
        String url = "carport/goods/hot/list?page=1&rows=999";
        MotorHttpClient.get(url, null, callback);
    }

    /**
     * 获取标签列表
     * @param callback
     */
    public static void getLableList(int id, String type, int page, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // labeltype starts at 4, and only info_detail keeps that value since its case breaks
        // without assigning.
        int labeltype = 4;
        data.put("id", String.valueOf(id));
        // type is sent with ";3" appended: "video_detail" becomes "video_detail;3", and the switch
        // then sets labeltype 3.
        data.put("type", type + ";" + 3);
        data.put("page", String.valueOf(page));
        // 标签请求转换type-对应labeltype
        switch (type) {
            case "news_detail":
                labeltype = 10;
                break;
            case "info_detail":
                break;
            case "video_detail":
                labeltype = 3;
                break;
            case "thread_detail":
                labeltype = 1;
                break;
            case "topic_detail":
                labeltype = 2;
                break;
            case "banner_detail":
                labeltype = 11;
                break;
            case "travel_detail":
                labeltype = 6;
                break;
            default:
                // Any type not listed, such as "moment_detail", sends labeltype 0. A null type
                // becomes "null;3" above but then makes the string switch throw
                // NullPointerException before any request.
                labeltype = 0;
                break;
        }
        // labeltype is converted to text only after the switch has settled its value.
        data.put("labeltype", String.valueOf(labeltype));
        MotorHttpClient.get("forum/public/labelController.do?action=20112v3", data, callback);
    }

    /**
     * 车型详情页  三个 tab 切换
     * @param id
     * @param type
     * @param callback
     */
    public static void getThreeLabel(int id, String type, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // id goes out under itemid and page is fixed at "1".
        data.put("itemid", String.valueOf(id));
        data.put("type", type + ";" + 3);
        data.put("page", "1");
        // labeltype carries the raw type text, unlike getLableList, which maps it to a number;
        // type "5" sends type "5;3" and labeltype "5".
        data.put("labeltype", type);
        // Logs the parameter map before the request.
        Debug.i("test", "getThreeLabel data: " + data.toString());
        MotorHttpClient.get("forum/public/labelController.do?action=20112v3", data, callback);
    }

    /**
     * 直抒己见详情
     * @param id
     * @param callback
     */
    public static void getMotionDetail(int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // id is always sent; autherid only when logged in.
        data.put("id", String.valueOf(id));
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.get("forum/public/momentsController.do?action=20302", data, callback);
    }

    /**
     * 小红点 未读消息
     * @param id        用户id
     * @param callback
     */
    public static void unreadCount(int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // The id argument goes out under uid.
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/message/cueV3", data, callback);
    }


    /**
     * 骑行路线详情
     * @param traceId
     * @param callback
     */
    public static void traceDetail(int traceId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("traceId", String.valueOf(traceId));
        // traceId is both the last path segment and a parameter.
        MotorHttpClient.get("carport/lbs/trace/data/" + traceId, data, callback);
    }

    @Deprecated
    public static void updateDevice(int uid, String deviceId, String model, String os, String netEnv,
                                    String cv, String pkg, Callback callback) {
    }


    /**
     * 搜索标签
     *
     * @param name
     * @param callback
     */
    public static void getLabels(String name, int hot, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // name is put as given and hot as its decimal text.
        data.put("name", name);
        data.put("hot", hot + "");
        MotorHttpClient.get("forum/public/labelController.do?action=20117", data, callback);
    }


    /**
     * 游记标题改编
     *
     * @param travelsId
     * @param coverPage
     * @param detail
     * @param callback
     */
    public static void publishMTNote(int travelsId, String coverPage, String detail, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // travelsId is sent only when positive, while cover and title are always sent.
        if (travelsId > 0) {
            data.put("travelsId", String.valueOf(travelsId));
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // coverPage goes out as travelsCover and detail as travelsTitle.
        data.put("travelsCover", coverPage);
        data.put("travelsTitle", detail);
        MotorHttpClient.post("forum/public/travelsController.do?action=20401", data, callback);
    }

    /**
     * 游记详情头部
     *
     * @param travelId
     * @param uid
     * @param callback
     */
    public static void getNoteDetailHead(int travelId, int uid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("travelsId", String.valueOf(travelId));
        // The author here is the caller's uid, not the login state, and is dropped when not
        // positive.
        if (uid > 0)
            data.put("autherid", String.valueOf(uid));
        MotorHttpClient.get("forum/public/travelsController.do?action=20405", data, callback);
    }

    /**
     * 游记详情列表
     *
     * @param travelId
     * @param callback
     */
    public static void getNoteDetailList(int travelId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // travelsId is always sent; autherid only when logged in.
        data.put("travelsId", String.valueOf(travelId));
        if (MyApplication.userInfo.getUid() > 0)
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        MotorHttpClient.get("forum/public/travelsController.do?action=20406", data, callback);
    }

    /**
     * 我的游记列表
     *
     * @param page
     * @param callback
     * @param limit
     */
    public static void getMyTravelNoteList(int id, int page, int limit, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // id and limit are each dropped when not positive; page is always sent.
        if (id > 0) {
            data.put("autherid", String.valueOf(id));
        }
        if (limit > 0) {
            data.put("limit", String.valueOf(limit));
        }
        MotorHttpClient.get("forum/public/travelsController.do?action=20404", data, callback);
    }

    /**
     * 发布、编辑更新我的路线
     *
     * @param routeId
     * @param travel_id
     * @param detail
     * @param routeTitle
     * @param timeStr
     * @param location
     * @param callback
     */
    public static void publishRoute(int routeId, int travel_id, String detail, String routeTitle,
                                    long timeStr, String location, String lat, String lon, String labels, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // routeId is sent only when positive, while travelsId is sent even when 0.
        if (routeId > 0) {
            data.put("routeId", String.valueOf(routeId));
        }
        data.put("travelsId", String.valueOf(travel_id));
        data.put("content", detail);
        data.put("routeTitle", routeTitle);
        // timeStr is a long despite its name and is sent as its decimal text.
        data.put("routeTime", String.valueOf(timeStr));
        // location is always present: empty when missing or when it contains 不显示位置, otherwise as
        // given.
        if (TextUtils.isEmpty(location) || location.contains("不显示位置")) {
            data.put("location", "");
        } else {
            data.put("location", location);
        }

        // latitude defaults to "0.00" when empty, and longitude below does the same, so both keys
        // are always present.
        if (TextUtils.isEmpty(lat)) {
            data.put("latitude", "0.00");
        } else {
            data.put("latitude", lat);
        }
        if (TextUtils.isEmpty(lon)) {
            data.put("longitude", "0.00");
        } else {
            data.put("longitude", lon);
        }
        // labels is optional and dropped when empty.
        if (!TextUtils.isEmpty(labels)) {
            data.put("labels", labels);
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.post("forum/public/travelsController.do?action=20402", data, callback);
    }

    /**
     * 收藏
     *
     * @param code
     * @param typeId 收藏类型
     * @param id     被收藏项的id
     * @param callback
     */

    public static void collectNoteParts(int code, String typeId, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Same action 20080 as collectV3, which takes code as a String and the author from its
        // caller; here the id goes under relatedid.
        data.put("code", String.valueOf(code));
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        data.put("type", typeId);
        data.put("relatedid", String.valueOf(id));
        MotorHttpClient.post("forum/public/motorfavController.do?action=20080", data, callback);
    }

    /**
     * 删除游记和游记路线
     *
     * @param travelsId
     * @param routeId
     * @param callback
     */
    public static void deleteNoteAndRoute(int travelsId, int routeId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Each id is sent only when positive, so one call can name a travel note, a route or both;
        // with both 0 only autherid goes out.
        if (travelsId > 0) {
            data.put("travelsId", String.valueOf(travelsId));
        }
        if (routeId > 0) {
            data.put("routeId", String.valueOf(routeId));
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.post("forum/public/travelsController.do?action=20403", data, callback);
    }

    /**
     * 群聊删除动态
     *
     * @param groupId
     * @param callback
     */
    public static void deleteMyGroupDevelopment(int groupId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // id is dropped when not positive.
        if (groupId > 0) {
            data.put("id", String.valueOf(groupId));
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.post("forum/public/momentsController.do?action=20307", data, callback);
    }

    /**
     * 群聊删除跟贴
     *
     * @param groupId
     * @param callback
     */
    public static void deleteMyGroupComment(int groupId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (groupId > 0) {
            // Same action 20025 as deleteTopicCommit, which always sends id and takes the author
            // from its caller.
            data.put("id", String.valueOf(groupId));
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.post("forum/public/motorpostController.do?action=20025", data, callback);
    }

    /**
     * 游记路线详情
     *
     * @param routeId
     * @param authorId
     * @param callback
     */
    public static void getRouteDetailInfo(int routeId, int authorId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // routeId and the caller-given authorId are each dropped when not positive.
        if (routeId > 0) {
            data.put("routeId", String.valueOf(routeId));
        }
        if (authorId > 0) {
            data.put("autherid", String.valueOf(authorId));
        }
        MotorHttpClient.get("forum/public/travelsController.do?action=20407", data, callback);
    }

    /**
     * 序章和终章 详情
     *
     * @param type
     * @param informationId
     * @param callback
     */
    public static void getInformationDetailInfo(String type, int informationId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // id is dropped when not positive.
        if (informationId > 0) {
            data.put("id", String.valueOf(informationId));
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // Two type values pick action 20033 and every other value 20032, with the same parameters;
        // type must not be null since equals is called on it.
        if (type.equals("news_detail") || type.equals("picnews_detail")) {
            MotorHttpClient.get("forum/public/articleController.do?action=20033", data, callback);
        } else {
            MotorHttpClient.get("forum/public/articleController.do?action=20032", data, callback);
        }
    }

    /**
     * @param type
     * @param file
     * @param callback
     */
    public synchronized static void uploadPhotos(String type, File file, Boolean isneed, String category, Callback callback) {
        // Holds the WebApi class lock like the other synchronized uploads.
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // category is sent under the key type, while the type argument is what is handed to post
        // with the file.
        if (!TextUtils.isEmpty(category)) {
            data.put("type", category);
        }
        // 游记、骑行、聊车的图片传 watermark=0
        if ("travel_detail".equals(category)||"riding_detail".equals(category)||"chat_detail".equals(category)) {
            // watermark "0" is sent only for these three categories; any other category, including
            // empty, sends no watermark key.
            data.put("watermark", String.valueOf(0));
        }
        // isneed is a boxed Boolean unboxed here, so null throws NullPointerException before any
        // upload; true picks the uploadSlaveFile.do path, false the file.do path.
        if (isneed) {
            MotorHttpClient.post("forum/public/upload/uploadSlaveFile.do?", type, file, data, callback);
        } else {
            MotorHttpClient.post("forum/public/upload/file.do?", type, file, data, callback);
        }
    }

    /**
     * 新收藏接口
     * @param autherid
     * @param code
     * @param type
     * @param relatedid
     * @param callback
     */
    public static void collectV3(int autherid, String code, String type, String relatedid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // All four fields are sent as given; autherid even when 0.
        data.put("autherid", String.valueOf(autherid));
        data.put("code", code);
        data.put("type", type);
        data.put("relatedid", relatedid);
        MotorHttpClient.post("forum/public/motorfavController.do?action=20080", data, callback);
    }


    /**
     * 上传头像接口
     *
     * @param type
     * @param file
     * @param callback
     */
    public synchronized static void uploadAvatar(String type, File file, Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            // The user id goes out under uid rather than autherid, as on the other uic paths.
            data.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        MotorHttpClient.post("uic/upload/uploadAvatar", type, file, data, callback);
    }

    /**
     * 修改密码
     *
     * @param newPad
     * @param oldPad
     * @param callback
     */
    public static void modifyPassword(String newPad, String oldPad, Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        // newPassword is always sent, as given.
        data.put("newPassword", newPad);
        //oldPad 为 "0" 时不传旧密码
        if (!oldPad.equals("0")) {
            // The literal "0" marks that there is no old password; any other value, including an
            // empty string, is sent as oldPassword, and a null oldPad throws from equals.
            data.put("oldPassword", oldPad);
        }
        MotorHttpClient.post("uic/info/changePassword", data, callback);
    }

    /**
     * 设置手机时，校验验证码是否正确
     *
     * @param mobile
     * @param code
     * @param callback
     */
    public static void checkCode(String mobile, String code, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // mobile and code are always sent; uid only when logged in.
        data.put("mobile", mobile);
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        data.put("code", code);
        MotorHttpClient.post("uic/mobile/check", data, callback);
    }

    /**
     * 重新设置手机
     *
     * @param mobile
     * @param code
     * @param pswd
     * @param callback
     */
    public static void retrievem(String mobile, String code, String pswd, Callback callback) {
        Map<String, String> data = new HashMap<>();

        // uid is sent only when logged in; mobile, code and password always.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        data.put("mobile", mobile);
        data.put("code", code);
        data.put("password", pswd);
        MotorHttpClient.post("uic/mobile/retrievem", data, callback);
    }


    public static void deleteTopic(int autherid, String id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("id", id);
        // The path comes from the HttpHost.deleteTopic constant instead of a literal; id is the
        // caller's string.
        MotorHttpClient.post(HttpHost.deleteTopic, data, callback);
    }

    public static void deleteTopicCommit(int autherid, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("autherid", String.valueOf(autherid));
        data.put("id", String.valueOf(id));
        // Both fields are sent without checks.
        MotorHttpClient.post("forum/public/motorpostController.do?action=20025", data, callback);
    }

    /**
     * @param callback
     */
    public static void getHotTopic(Callback callback) {
        // No parameters, so null is passed.
        MotorHttpClient.get("forum/public/topicController.do?action=20119", null, callback);
    }

    /**
     * 获取我的活动列表数据
     */
    public static void getMyActivity(Callback callback) {
        Map<String, String> data = new HashMap<>();
        // autherid and token are read with no login check, so a logged-out state sends its current
        // uid and token as they are.
        data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        data.put("token", MyApplication.userInfo.getToken());
        // rows is fixed at "100".
        data.put("rows", "100");
        // Goes through getNotBaseUrl with a full address instead of a path like the other calls.
        MotorHttpClient.getNotBaseUrl("https://activity.forumapp.example/activity/action/info/user/list", data, callback);
    }

    public static void getMotorOther(String autherid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // autherid names whose data is asked for, while the logged-in user goes under
        // loginAutherid, so the two can differ.
        data.put("autherid", autherid);
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("loginAutherid", MyApplication.userInfo.getUid() + "");
        }
        MotorHttpClient.get("forum/public/motorotherController.do?action=20083", data, callback);
    }

    /**
     * 关注
     */
    public static void follow(String followUid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("followuid", followUid);
        // uid is sent without a login check, even when 0.
        data.put("uid", MyApplication.userInfo.getUid() + "");
        MotorHttpClient.post("uic/follow/follow", data, callback);
    }

    /**
     * 取关
     */
    public static void unFollow(String followUid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("followuid", followUid);
        // Same keys as follow, on the unfollow path.
        data.put("uid", MyApplication.userInfo.getUid() + "");
        MotorHttpClient.post("uic/follow/unfollow", data, callback);
    }

    /**
     * 我的关注
     */
    public static void getFollow(int page, int uid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Same path and keys as getmyFollowees.
        data.put("page", page + "");
        data.put("uid", uid + "");
        MotorHttpClient.get("uic/follow/myFollowees", data, callback);
    }

    /**
     * 我的粉丝
     */
    public static void getMyFollowers(int page, int uid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Same path and keys as getMyfensi.
        data.put("page", page + "");
        data.put("uid", uid + "");
        MotorHttpClient.get("uic/follow/myFollowers", data, callback);
    }


    public static void getAdImage(Callback callback) {
        // Sent with post and a null map.
        MotorHttpClient.post("forum/public/forumController.do?action=20121", null, callback);
    }

    public static void countAd(int operate, String type, int location, int relatedid, String deviceid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // platformid is the constant "1"; the other fields are sent without checks, ints as
        // decimal text.
        data.put("platformid", "1");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        }
        data.put("operate", operate + "");
        data.put("type", type + "");
        data.put("location", location + "");
        data.put("deviceid", deviceid);
        data.put("relatedid", relatedid + "");
        MotorHttpClient.post("forum/public/trackUserLogController.do?action=21001", data, callback);
    }

    public static void getHotShortTopicList(int page, int limit, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", page + "");
        // page and limit are always sent, as decimal text.
        data.put("limit", limit + "");
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201004", data, callback);
    }

    public static void getSearchTopic(int page, int limit, String key, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // The search key goes out under title.
        data.put("title", key);
        data.put("page", page + "");
        data.put("limit", limit + "");
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201001", data, callback);
    }

    public static void getTopicShortDetail(String key, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // title and sid are each optional; the user goes under uid here, not autherid.
        if (!TextUtils.isEmpty(key))
            data.put("title", key);
        if (id > 0)
            data.put("sid", id + "");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", MyApplication.userInfo.getUid() + "");
        }
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201005", data, callback);
    }

    public static void getTopicShortList(String key, int topicId, int page, int lastPartId, String lastTime, Callback callback) {
        Map<String, String> data = new HashMap<>();
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        // type "2", limit "20" and digest "3" are fixed, and key is sent as content even when
        // empty.
        data.put("type", "2");
        data.put("content", key);
        data.put("page", page + "");
        data.put("limit", "20");
        data.put("lastPartId", lastPartId + "");
        data.put("digest", "3");

        if (!TextUtils.isEmpty(lastTime))
            data.put("lastTime", lastTime);
        MotorHttpClient.get("forum/public/businessEssayController.do?action=22005", data, callback);
    }

    public static void getFollowMoment(int page, int limit, int lastPartId, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", page + "");
        data.put("limit", limit + "");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", MyApplication.userInfo.getUid() + "");
        }
        // lastPartId is sent only when positive; the user goes under uid.
        if (lastPartId > 0) {
            data.put("lastPartId", lastPartId + "");
        }
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201008v2", data, callback);
    }

    /**
     * 关注列表
     * 由于原来的  我的关注要判断是 后台返回的是哪一项
     * 即 自己（我的关注） 还是 别人（他的关注），
     */
    public static void getmyFollowees(int page, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same path and keys as getFollow.
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/follow/myFollowees", data, callback);
    }

    /**
     * 粉丝列表
     * @param page
     * @param id
     * @param callback
     */
    public static void getMyfensi(int page, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("page", String.valueOf(page));
        // Same path and keys as getMyFollowers.
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/follow/myFollowers", data, callback);
    }

    /**
     * 发私信
     * @param fromID
     * @param id
     * @param contnet
     * @param callback
     */
    public static void sendMsg(int fromID, int id, String contnet, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // fromID goes under uid and id under toid; content is sent as given.
        data.put("uid", String.valueOf(fromID));
        data.put("toid", String.valueOf(id));
        data.put("content", contnet);
        MotorHttpClient.post("uic/pms/send", data, callback);
    }

    /**
     * 消息列表
     * @param page
     * @param id
     * @param callback
     */
    public static void getMsgList(int page, int id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // page and uid are always sent.
        data.put("page", String.valueOf(page));
        data.put("uid", String.valueOf(id));
        MotorHttpClient.get("uic/pms/list", data, callback);
    }

    /**
     * 私信详情
     * @param other_id
     * @param id
     * @param dateline
     * @param callback
     */
    public static void getChatDetail(int other_id, int id, long dateline, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("toid", String.valueOf(other_id));
        data.put("uid", String.valueOf(id));
        // dateline is omitted only when exactly 0.
        if (dateline != 0)
            data.put("dateline", String.valueOf(dateline));
        MotorHttpClient.get("uic/pms/detailsV2", data, callback);
    }

    /**
     * 置顶
     * @param sid
     * @param id
     * @param type
     * @param callback
     */
    public static void shortTopicController(String sid, int id, int type, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // sid is put through String.valueOf; the caller's id goes under autherid and type as
        // decimal text.
        data.put("sid", String.valueOf(sid));
        data.put("autherid", String.valueOf(id));
        data.put("type", String.valueOf(type));
        MotorHttpClient.post("forum/public/shortTopicController.do?action=201002", data, callback);
    }

    /**
     * 申请用户名
     * @param uid
     * @param applyName
     * @param callback
     */
    public static void applyUserNmae(String uid, String applyName, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Both fields are caller strings, sent without checks.
        data.put("uid", String.valueOf(uid));
        data.put("applyName", String.valueOf(applyName));
        MotorHttpClient.post("uic/info/apply", data, callback);
    }

    /**
     * 推荐
     * @param callback
     */
    public static void getGroupRecommendPeople(Callback callback){
        Map<String, String> data = new HashMap<>();
        // With nobody logged in the map goes out empty.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", MyApplication.userInfo.getUid() + "");
        }
        MotorHttpClient.get("uic/follow/recommend", data, callback);
    }

    /**
     * 游记标题
     * @param travle_id
     * @param callback
     */
    public static void getTravelsNote(int travle_id,Callback callback){
        Map<String, String> data = new HashMap<>();
        // travelsId is always sent; autherid only when logged in.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        data.put("travelsId", travle_id + "");
        MotorHttpClient.get("forum/public/travelsController.do?action=20408", data, callback);
    }

    /**
     * 搜索人
     * @param page
     * @param nickName
     * @param callback
     */
    public static void searchPeole(int page,String nickName,Callback callback){
        // An empty or null nickName sends nothing, and this method then never hands the callback
        // to MotorHttpClient, so no response arrives through it.
        if (!TextUtils.isEmpty(nickName)){
            Map<String, String> data = new HashMap<>();
            data.put("name", nickName);
            data.put("page", page+"");
            MotorHttpClient.get("uic/info/search", data, callback);
        }
    }

    /**
     * 搜索说
     * @param page
     * @param nickName
     * @param callback
     */
    public static void searchMotion(int page,String nickName,int lastPartId,MyCallBack callback){
        // Same guard as searchPeole, so an empty nickName sends nothing; the name goes under key,
        // and this method takes a MyCallBack.
        if (!TextUtils.isEmpty(nickName)){
            Map<String, String> data = new HashMap<>();
            data.put("key", nickName);
            data.put("page", page+"");
            // lastPartId is sent only when positive.
            if (lastPartId>0) {
                data.put("lastPartId",lastPartId+"");
            }
            MotorHttpClient.get("forum/public/momentsController.do?action=20309", data, callback);
        }
    }

    /**
     * 话题关注列表
     * @param sid
     * @param page
     * @param limit
     * @param callback
     */
    public static void getShortTopicFollowerList(int sid,int page, int limit, Callback callback){
        Map<String, String> data = new HashMap<>();
        // sid, page and limit are always sent; uid only when logged in.
        data.put("sid", sid + "");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("uid", MyApplication.userInfo.getUid() + "");
        }
        data.put("page", page + "");
        data.put("limit", limit + "");
        MotorHttpClient.get("forum/public/shortTopicController.do?action=201003", data, callback);
    }

    /**
     * 点赞列表
     * @param type
     * @param page
     * @param id
     * @param limit
     * @param callback
     */
    public static void getPraiseList(String type, int page, String id,int limit, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // idtype is the constant "essay_detail".
        data.put("idtype", "essay_detail");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        data.put("page", page + "");
        data.put("id", id);
        data.put("limit", limit + "");
        MotorHttpClient.get("forum/public/motorthreadController.do?action=20074", data, callback);
    }

    /**
     * 车评 标签
     *
     * @param callback
     */
    public static void getCarPraiseLabels(Callback callback) {
        // No parameters, so null is passed.
        MotorHttpClient.get("carport/goods/praise/score/labels", null, callback);
    }


    public static void getUserCarPraise(int id, Callback callback) {
        // With nobody logged in no request is made and the callback is not handed on.
        if (MyApplication.userInfo.getUid() > 0) {
            Map<String, String> data = new HashMap<>();
            data.put("autherid", MyApplication.userInfo.getUid() + "");
            MotorHttpClient.get("carport/goods/praise/user/score/" + id, data, callback);
        }
    }

    /**
     * 提交车型评论
     * @param id
     * @param data
     * @param callback
     */
    public static void commitCarPraise(int id, String data, Callback callback) {
        Map<String, String> map = new HashMap<>();
        // The whole payload is one string under the key data; the map is named map because data is
        // taken by the parameter.
        map.put("data", data);//json
        if (MyApplication.userInfo.getUid() > 0) {
            map.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        // The goods id is appended to the path, while the map carries data and autherid.
        MotorHttpClient.post("carport/goods/praise/user/score/" + id, map, callback);
    }

    /**
     * 埋点
     * @param params
     * @param callback
     */
    public static void BuriedPoint(String params, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // params is put through String.valueOf as one field.
        data.put("params", String.valueOf(params));
        MotorHttpClient.post("forum/public/trackUserLogController.do?action=21002", data, callback);
    }

    /**
     * 优酷请求数据
     * @param videoid
     * @param callback
     */
    @Deprecated
    public static void getYouKuThumbByVideoId(String videoid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("video_id", videoid);
        data.put("client_id", "YOUR_YOUKU_CLIENT_ID");
        data.put("qq-pf-to", "pcqq.group");
        MotorHttpClient.getNotBaseUrl("https://api.youku.com/videos/show.json", data, callback);
    }

    /**
     * 获取配置文件
     * @param callback
     */
    public static void getCarFilter(Callback callback) {
        Map<String, String> data = null;
        // No parameters; the full address is fetched through getNotBaseUrl.
        MotorHttpClient.getNotBaseUrl("https://res.forumapp.example/oss/clientconfig/conf/carport_filter.json", data, callback);
    }

    /**
     * 筛选
     */
    public static void getCarFilterCount(CarSearchEntity entity, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // A null entity leaves the map empty, so the total is asked for with no filters.
        if (entity != null) {
            if (!TextUtils.isEmpty(entity.goodType)) {
                // goodType is parsed with Integer.valueOf, so non-numeric text throws
                // NumberFormatException; "3" is sent and "0" or negatives are dropped.
                if (Integer.valueOf(entity.goodType) > 0)
                    data.put("goodType", entity.goodType);
            }
            if (entity.orderBy > 0) {
                data.put("orderby", "" + entity.orderBy);
            }

            // Numeric filters are sent only when positive, turned into text by concatenation with
            // "".
            if (entity.goodMinVolume > 0) {
                data.put("goodMinVolume", "" + entity.goodMinVolume);
            }
            if (entity.goodMaxVolume > 0) {
                data.put("goodMaxVolume", "" + entity.goodMaxVolume);
            }
            if (entity.goodMinPrice > 0) {
                data.put("goodMinPrice", "" + entity.goodMinPrice);
            }
            if (entity.goodMaxPrice > 0) {
                data.put("goodMaxPrice", "" + entity.goodMaxPrice);
            }
            if (entity.brandId > 0) {
                data.put("brandId", "" + entity.brandId);
            }
            if (entity.labelId > 0) {
                data.put("labelId", entity.labelId + "");
            }

            // Text filters are sent only when non-empty.
            if (!TextUtils.isEmpty(entity.goodCylinder)) {
                data.put("goodCylinder", entity.goodCylinder);
            }

            if (!TextUtils.isEmpty(entity.goodCoolDown)) {
                data.put("goodCoolDown", entity.goodCoolDown);
            }

            if (!TextUtils.isEmpty(entity.isOnSale)) {
                data.put("isOnSale", entity.isOnSale);
            }

            if (entity.brandId > 0) {
                data.put("brandId", "" + entity.brandId);
            }
        }

        // Same path prefix as getCarDeatilList, here asking for the total.
        MotorHttpClient.get("carport/goods/v2/search/term/total", data, callback);
    }

    /**
     * 微信唤起支付的凭据
     * @param orderId
     * @param userId
     * @param payWay
     * @param callback
     */
    public static void getWXPayPreperId(String orderId, String userId, String payWay, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // orderId and payWay become path segments, and userId goes under autherid; the full
        // address goes through postNotBasUrl.
        data.put("autherid", userId);
        MotorHttpClient.postNotBasUrl("https://activity.forumapp.example/activity/mall/pay/orderpay/user/" + orderId + "/" + payWay, data, callback);
    }

    /**
     * 搜索列表
     * @param searchType
     * @param key
     * @param page
     * @param limit
     * @param callback
     */
    public static void getSearchData(String searchType, String key, int page, int limit, Callback callback) {

        Map<String, String> data = new HashMap<>();
        data.put("type", searchType);
        data.put("key", key);
        data.put("page", page + "");
        // limit goes out under the key size and only when positive.
        if (limit > 0) {
            data.put("size", limit + "");
        }
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        // "user_detail" picks action 2000101V2 with the same parameters; every other type uses
        // 2000101.
        if ("user_detail".equals(searchType)) {
            MotorHttpClient.get("forum/public/searchController.do?action=2000101V2", data, callback);
        } else {
            MotorHttpClient.get("forum/public/searchController.do?action=2000101", data, callback);
        }
    }

    /**
     * 签到
     * @param uid
     * @param callback
     */
    public static void signIn(String uid, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // uid is the caller's string.
        data.put("uid", uid);
        MotorHttpClient.post("coins/task/signIn", data, callback);
    }

    /**
     * 话题参与者列表
     * @param identifier
     * @param page
     * @param topic
     * @param callback
     */
    public static void getTopicJoinUserList(String identifier, int page,String topic, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // topic goes under topicId and identifier under idtype.
        data.put("page", page + "");
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        data.put("topicId", topic);
        data.put("idtype", identifier);
        MotorHttpClient.get("forum/public/topicController.do?action=20122", data, callback);
    }

    /**
     * 活动列表
     * @param page
     * @param callback
     */
    public static void getActivityList(int page,Callback callback){
        Map<String, String> data = new HashMap<>();
        // Full address through getNotBaseUrl; autherid only when logged in.
        if (MyApplication.userInfo.getUid() > 0) {
            data.put("autherid", MyApplication.userInfo.getUid() + "");
        }
        data.put("page", page+"");
        MotorHttpClient.getNotBaseUrl("https://activity.forumapp.example/activity/action/info/list", data, callback);
    }

    /**
     * get my power
     *
     * @param callback
     */
    public static void getMyEnergy(Callback callback) {
        // For an int, uid ≥ 1 is the same test as > 0 used elsewhere; with no login no request is
        // made.
        if (MyApplication.userInfo.getUid() >= 1) {
            Map<String, String> data = new HashMap<>();
            data.put("uid", MyApplication.userInfo.getUid() + "");
            MotorHttpClient.get("coins/account/energy", data, callback);
        }
    }


    /**
     * 获取赚取能量任务
     *
     * @param page
     */
    public static void getEnergyTask(int page, Callback callback) {
          // Same login guard, so page is only sent for a logged-in user.
          if (MyApplication.userInfo.getUid() >= 1) {
            Map<String, String> data = new HashMap<>();
            data.put("uid", MyApplication.userInfo.getUid() + "");
           data.put("page", page + "");

            MotorHttpClient.get("coins/task/energy", data, callback);
        }
    }

    /**
     * 赚取能量
     *
     * @param taskId
     */
    public static void earnEnergy(String taskId, Callback callback) {
        // taskId is sent only inside the login guard.
        if (MyApplication.userInfo.getUid() >= 1) {
            Map<String, String> data = new HashMap<>();
            data.put("uid", MyApplication.userInfo.getUid() + "");
            data.put("taskId", taskId);

            MotorHttpClient.post("coins/handle/add", data, callback);
        }
    }

    /**
     * 获取积分上的活动
     *
     * @param callback
     */
    public static void getEnergyActivity(Callback callback) {
        // The guarded request goes to a full address through getNotBaseUrl.
        if (MyApplication.userInfo.getUid() >= 1) {
            Map<String, String> data = new HashMap<>();
            data.put("autherid", MyApplication.userInfo.getUid() + "");

            MotorHttpClient.getNotBaseUrl("https://activity.forumapp.example/activity/action/info/coin/list", data, callback);
        }
    }

    public static void commitShare(Callback callback) {
        // The log line is written even when logged out; the request itself needs uid ≥ 1.
        Debug.i("test", "======================commitShare");
        if (MyApplication.userInfo.getUid() >= 1) {
            Map<String, String> data = new HashMap<>();
            data.put("uid", MyApplication.userInfo.getUid() + "");
            MotorHttpClient.post("coins/task/commitShare", data, callback);

        }
    }

    /**
     * 上传日志文件
     * @param logTime
     * @param fillPath
     * @param callback
     */
    public synchronized static void uploadError(String logTime, File fillPath, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // autherid is sent without a login check and type is the constant "100"; logTime is handed
        // to post in the slot where uploadPhotos passes its type.
        data.put("autherid", String.valueOf(MyApplication.userInfo.getUid()));
        data.put("type", "100");
        MotorHttpClient.post("forum/public/upload/file_one.do", logTime, fillPath, data, callback);
    }

    /**
     * gettele code
     * @param tele
     * @param callback
     */
    public static void getTeleCode(String tele, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Only the mobile number is sent.
        data.put("mobile", tele);
        MotorHttpClient.post("uic/mobile/requestCode", data, callback);
    }

    /**
     * 手机号注册
     *
     * @param tele
     * @param code
     * @param callback
     */
    public static void registerByCode(String tele, String code, Callback<String> callback) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", tele);
        data.put("code", code);
        // The caller's Callback<String> is wrapped in a CallbackWrap2 before being handed over;
        // the other calls pass their callback directly.
        MotorHttpClient.post("uic/mobile/register", data, new CallbackWrap2(callback));
    }

    /**
     * 登陆
     *
     * @param tele
     * @param code
     * @param callback
     */
    public static void codeLogin(String tele, String code, Callback callback) {
        Map<String, String> data = new HashMap<>();
        data.put("mobile", tele);
        data.put("code", code);
        // Same keys as registerByCode, but the callback is passed directly.
        MotorHttpClient.post("uic/mobile/login", data, callback);
    }

    /**
     * 获取回复列表
     * @param type
     * @param id
     * @param callback
     */
    public static void getMessageReplyList(String type, String id, Callback callback) {
        Map<String, String> data = new HashMap<>();
        // Keys are idType with a capital T and replyId; autherid is sent without a login check.
        data.put("idType", type);
        data.put("replyId", id);
        data.put("autherid", "" + MyApplication.userInfo.getUid());
        MotorHttpClient.get("forum/public/motorpostController.do?action=20087", data, callback);
    }

    /**
     * 骑行轨迹点集合
     * @param itemid
     * @param page
     * @param callback
     */
    public static void getRidingPoint(int itemid, int page, Callback callback) {
        // itemid is in the path, and page and rows=5000 are in its query string, so the map is
        // null.
        MotorHttpClient.get("carport/lbs/trace/data/detail/" + itemid + "?page=" + page + "&rows=5000", null, callback);
    }

    /**
     * 是否签到
     * @param callback
     */
    public static void isSign(Callback callback) {
        Map<String, String> data = new HashMap<>();
        // uid is sent without a login check.
        data.put("uid", MyApplication.userInfo.getUid() + "");
        MotorHttpClient.get("coins/task/isSign", data, callback);
    }

    public static void postVisitRecord(String vuid, String uid, Callback callback) {
        Map<String, String> data = new HashMap<>();

        // uid and vuid are both caller strings, sent as given.
        data.put("uid", uid);
        data.put("vuid", vuid);
        MotorHttpClient.post("uic/visitor/upload/info", data, callback);
    }

    /**
     * Forwards the tag to MotorHttpClient.cancel; the Carbarn methods below hand a tag to
     * MotorHttpClient.get along with their requests.
     */
    public static void cancel(Object tag) {
        MotorHttpClient.cancel(tag);
    }

    //==========================================================
    // 车型相关
    //==========================================================
    public interface Carbarn {

        /**
         * 车型信息检查和获取(面板、车型评论、车型对比)
         */
        String PATH_MOTOR_CONFIG_CORRECT = "carport/goods/user/check/";
        /**
         * 车型详情：推荐帖子
         */
        String PATH_MOTOR_DETAIL_RECOMMEND_INFO = "forum/public/labelController.do?action=20112v3";
        /**
         * 车型评分和车友点评
         */
        String PATH_MOTOR_SCORES = "carport/goods/praise/score/";

        /**
         * Interface fields are implicitly public static final, so the path constants above are
         * visible to the nested classes; Main uses PATH_MOTOR_DETAIL_RECOMMEND_INFO.
         */
        public static class Main {
            /**
             * Ends with a slash so the id can be appended directly; Motor declares its own copy
             * with the same value.
             */
            private static final String DETAIL_PATH = "carport/goods/v3/detail/";

            /**
             * 车型详情页
             * @param id
             * @param tag
             * @param callback
             */
            public static void getMotorBaseInfo(String id, Object tag, Callback callback) {
                // id is appended as given, and the tag is passed through the four-argument get.
                MotorHttpClient.get(DETAIL_PATH + id, null, tag, callback);
            }

            /**
             * 推荐帖子列表获取
             * @param id
             * @param fid
             * @param tag
             * @param callback
             */
            public static void getRecommendThreadLimit3(
                    int id, String fid,
                    Object tag, Callback callback) {
                // Same action as getLableList and getThreeLabel, with labeltype fixed at "5", type
                // "thread_detail;3" and fid under relatedid.
                Map<String, String> params = new HashMap<>();
                params.put("itemid", String.valueOf(id));
                params.put("page", "1");
                params.put("labeltype", "5");
                params.put("type", "thread_detail;3");
                params.put("relatedid", fid);
                MotorHttpClient.get(PATH_MOTOR_DETAIL_RECOMMEND_INFO, params, tag, callback);
            }
        }

        /**
         * Groups the model lookups, keeping the page and rows key names in private constants.
         */
        public static class Motor {
            private static final String DETAIL_PATH = "carport/goods/v3/detail/";
            /**
             * Key names used by queryMotorsByBrandId.
             */
            private static final String ROWS_KEY = "rows";
            private static final String PAGE_KEY = "page";

            /**
             * 获取一个品牌下的车型
             *
             * @param brandId
             * @param page
             * @param tag
             * @param callback
             */
            public static void queryMotorsByBrandId(String brandId, @IntRange(from = 1) int page, Object tag, Callback callback) {
                Map<String, String> params = new HashMap<>();
                // @IntRange only informs lint, so this runtime check is what enforces the minimum:
                // 0 or -3 become 1, while 2 stays 2.
                params.put(PAGE_KEY, String.valueOf(page < 1 ? 1 : page));
                // rows is fixed at "20", and brandId goes into the path below.
                params.put(ROWS_KEY, "20");

                MotorHttpClient.get("carport/goods/v2/brand/" + brandId, params, tag, callback);
            }

            /**
             * Same path as Main.getMotorBaseInfo, but with an int id.
             */
            public static void queryMotorDetailById(int id, Object tag, Callback callback) {
                MotorHttpClient.get(DETAIL_PATH + id, null, tag, callback);
            }

        }

        /**
         * Holds the full address of the brand list configuration file.
         */
        public static class Brand {
            private static final String BRAND_LIST_URL = "http://res.forumapp.example/oss/clientconfig/carport/brand/list.json";

            //            获取所有品牌
            public static void queryAllBrands(Object tag, Callback callback) {
                Map<String, String> params = null;
                // Passes a null map to getNotBaseUrl, so the file is fetched with no parameters.
                MotorHttpClient.getNotBaseUrl(BRAND_LIST_URL, params, callback);
            }


        }


    }

    /**
     * A final nested class for reporting calls, with its path in a private constant.
     */
    public static final class Track {
        private static final String FIRST_OPEN_PATH = "uic/track/firstOpen";

        /**
         * uid comes from the caller and is sent without a check, even when 0.
         */
        public static void reportFirstOpenToday(int uid, Callback callback) {
            Map<String, String> data = new HashMap<>();
            data.put("uid", String.valueOf(uid));
            MotorHttpClient.post(FIRST_OPEN_PATH, data, callback);
        }
    }

}
