/*
 * Keeps one shared, cached list of recommended riders fetched from the server, and tells listeners
 * when it changes. The first getInstance call creates the object, and its constructor starts a
 * fetch; later fetches come through refreshGroupPeople. A successful response is parsed with Gson,
 * stamped with the time, stored for getRecPeople and announced with a FollowPeopleEvent on the
 * default EventBus. The refreshing flag lets only one request run at a time.
 */
package com.ralrarix.motorfans.group;

import com.google.gson.Gson;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.entity.shorttopic.ShortTopicPeopleRecEntity;
import com.ralrarix.motorfans.event.travel.FollowPeopleEvent;
import com.ralrarix.motorfans.http.MyCallBack;
import com.ralrarix.motorfans.http.WebApi;
import com.ralrarix.motorfans.map.ToastUtil;
import com.ralrarix.motorfans.util.Check;

import org.greenrobot.eventbus.EventBus;

/**
 * 猜你想认识的摩友
 */
public class GroupPeopleRecommend {

    private ShortTopicPeopleRecEntity recPeople;
    private static GroupPeopleRecommend instance;
    /**
     * True while a request is in flight; it is reset in onSuccess after a result is stored, and
     * again in onAfter.
     */
    private boolean refreshing;

    public static synchronized GroupPeopleRecommend getInstance() {
        if (instance == null)
            instance = new GroupPeopleRecommend();
        return instance;
    }

    private GroupPeopleRecommend() {
        refreshGroupPeople(true);
    }

    public ShortTopicPeopleRecEntity getRecPeople() {
        return recPeople;
    }

    /**
     * Returns at once while a request is running. When the parsed list is empty, isSendForRefresh
     * set to true still posts the event, while false shows a toast and posts nothing.
     */
    public void refreshGroupPeople(boolean isSendForRefresh) {
        if (!refreshing) {
            refreshing = true;
            WebApi.getGroupRecommendPeople(new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    Debug.i("xxx", "getGroupRecommendPeople resp:" + result);
                    if (analyzeResult(result, "", false)) {
                        ShortTopicPeopleRecEntity entity = new Gson().fromJson(result, ShortTopicPeopleRecEntity.class);
                        if (entity != null) {
                            // requestTime and followTime start out equal, both set to the moment
                            // the response arrived.
                            entity.requestTime = System.currentTimeMillis();
                            entity.followTime = entity.requestTime;
                            recPeople = entity;
                            refreshing = false;
                            if (!Check.isListNullOrEmpty(entity.data)) {
                                EventBus.getDefault().post(new FollowPeopleEvent(0, 0));
                            } else {
                                if (isSendForRefresh) {
                                    EventBus.getDefault().post(new FollowPeopleEvent(0, 0));
                                } else {
                                    ToastUtil.show(MyApplication.getInstance(), "还有更多摩友正在赶来，允许他们先加个油！");
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAfter(int id) {
                    // Resets the flag apart from onSuccess, which only resets it once a parsed
                    // entity has been stored.
                    refreshing = false;
                }
            });
        }
    }

    public boolean getRefreshing(){
        return refreshing;
    }
}
