/*
 * Turns a route type string plus an id or link into a screen launch. The ContentBean overload
 * picks the link field for the "activity" and "link" types and the id field for all others, then
 * passes it to the string overload. That overload's switch maps each type to one activity starter.
 * Most numeric routes parse the id with Integer.valueOf, so the caller must supply a decimal int
 * string for them, and type strings not listed in the switch open nothing.
 */
package com.ralrarix.motorfans.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.cars.MotorDetailActivity;
import com.ralrarix.motorfans.forum.ForumDetailActivity;
import com.ralrarix.motorfans.forum.ForumSubPageActivity;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity;
import com.ralrarix.motorfans.home.WebActivity;
import com.ralrarix.motorfans.login.FindPassWayActivity;
import com.ralrarix.motorfans.login.LoginActivity;
import com.ralrarix.motorfans.map.RidingDetailActivity;
import com.ralrarix.motorfans.map.StoreDetailActivity;
import com.ralrarix.motorfans.mine.AuthorDataActivity;
import com.ralrarix.motorfans.mine.FeedBackActivity;
import com.ralrarix.motorfans.modules.detail.DetailActivity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity;
import com.ralrarix.motorfans.publish.PublishBBSActivityV135;

public class IntentUtil {
    /**
     * 路由类型
     * essay_detail        文章详情
     * moment_detail       动态详情
     * opinion_detail      文章详情
     * topic_detail        问答详情
     * thread_detail       论坛帖子详情
     * short_topic         小话题详情
     * car_detail          车型详情
     * riding_detail       骑行详情
     * person_detail       个人主页详情
     * forum_detail        论坛板块详情
     * link                外跳链接
     * activity            外跳活动
     * shop_detail         门店详情
     * phone_login         登录注册
     * user_detail         个人主页详情
     * forget_password      密码找回
     * post_thread          发帖子
     * feedback_detail      意见反馈
     */
    public static void toIntent(Context context, @NonNull ContentBean contentBean) {

        // A null or empty relationType gives no route, so nothing is launched.
        if (TextUtils.isEmpty(contentBean.relationType)) return;

        // Web routes carry a URL in link rather than an id; for example, relationType "link" sends
        // contentBean.link as jumpId, which ends up in WebActivity.
        if ("activity".equals(contentBean.relationType) || "link".equals(contentBean.relationType)) {
            toIntent(context, contentBean.link, contentBean.relationType);
            return;
        }
        toIntent(context, contentBean.id, contentBean.relationType);
    }


    /**
     * jumpId is an id, or a URL for "link" and "activity"; type selects the screen. When type is
     * empty the method returns without launching anything.
     */
    public static void toIntent(Context context, String jumpId, String type) {
        if (TextUtils.isEmpty(type)) {
            L.e("IntentUtil", "id :" + jumpId + " ,type :" + type);
            return;
        }
        L.d("IntentUtil", "id :" + jumpId + " ,type :" + type);
        // A Java string switch compares with equals and has no default branch here, so an
        // unmatched type is a silent no-op.
        switch (type) {
            // 文章详情
            case "essay_detail":
            case "opinion_detail":
            case "moment_detail":
                // Integer.valueOf throws NumberFormatException if jumpId is null or not a decimal
                // int, such as "12a"; the same holds for every case below that uses it.
                DetailActivity.newInstance(context, Integer.valueOf(jumpId));
                break;
            // 问答详情
            case "topic_detail":
                QuestionDetailActivity.startActivity(context, Integer.valueOf(jumpId));
                break;
            // 帖子详情
            case "thread_detail":
                ForumDetailActivity.startActivity(context, Integer.valueOf(jumpId));
                break;
            // 意见反馈
            case "feedback_detail":
                FeedBackActivity.newInstance(context);
                break;
            // 登录注册
            case "phone_login":
                LoginActivity.startActivity(context);
                break;
            // 发帖子
            case "post_thread":
                PublishBBSActivityV135.newInstance(context);
                break;
            // 门店详情
            case "shop_detail":
                // Store details need the user's position, and this reads only the value cached in
                // LocationManager without requesting a fix. If none has been recorded yet, the
                // switch breaks and no screen opens.
                LatLng latLng = LocationManager.getInstance().getLatestLatLngFromCache();
                if (latLng != null) {
                    // Longitude is passed before latitude, matching this call's argument order.
                    StoreDetailActivity.newInstance(context, jumpId,
                            String.valueOf(latLng.longitude), String.valueOf(latLng.latitude));
                }
                break;
            // 车型详情
            case "car_detail":
                // The id is passed unparsed as a string, together with an empty string and the
                // route type itself.
                MotorDetailActivity.Starter.start(context, "", jumpId, type);
                break;
            // 论坛板块详情
            case "forum_detail":
                ForumSubPageActivity.startActivity(context, Integer.valueOf(jumpId), "");
                break;
            // 骑行详情
            case "riding_detail":
                // Unlike the other numeric routes, the id here is converted with CommonUtil.toInt
                // instead of Integer.valueOf.
                RidingDetailActivity.startByNet(context, CommonUtil.toInt(jumpId));
                break;
            // 个人主页
            case "user_detail":
            case "person_detail":
                AuthorDataActivity.startActivity(context, Integer.valueOf(jumpId));
                break;
            // 短话题
            case "short_topic":
                ShortTopicDetailActivity.startActivity(context, Integer.valueOf(jumpId));
                break;
            // 开始骑行
            case "start_riding":
                // The type is recognised but has no action, so it launches nothing.
                break;
            // 外跳活动或者链接
            case "link":
            case "activity":
                WebActivity.startActivity(context, jumpId, "");
                break;
            // 密码找回
            case "forget_password":
                FindPassWayActivity.newInstance(context);
                break;
        }
    }
}
