/*
 * Declares the contract for the home recommendation screen, which shows four sections: a banner,
 * topics, recommendations and a paged list of task items. The presenter loads each section either
 * over the network or from a local cache entry named by a string key, and can store a serialized
 * string under such a key. The view takes network results through the show methods and cached
 * results through the showLocal methods. It is also told when the network fails and when cache
 * loading ends. The data model is the store the view fills.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;

import java.util.List;

/**
 * Function : Recommend Contract
 */

public interface Contact {

    interface View extends ICommonView {
        void showBanner(BannerListEntity bannerListEntity);

        void showTopic(TopicRecommendListEntity topicRecommendListEntity);

        void showRecommend(RecommendListEntity recommendListEntity);

        void showTasks(List<ItemEntity> taskList);

        void showLocalBanner(BannerListEntity bannerListEntity);

        void showLocalTopic(TopicRecommendListEntity topicRecommendListEntity);

        void showLocalRecommend(RecommendListEntity recommendListEntity);

        void showLocalTask(List<ItemEntity> taskList);

        void showNetErrorView();

        void showCacheEnd();

    }

    interface DataModel {
        void setNetBanner(BannerListEntity bannerListEntity);

        void setNetTopic(TopicRecommendListEntity topicRecommendListEntity);

        void setNetRecommend(RecommendListEntity recommendListEntity);

        void setNetTasks(List<ItemEntity> taskList);

        /**
         * Unlike setNetTasks, which replaces the task list, this adds the items after the ones
         * already held.
         */
        void appendNetTasks(List<ItemEntity> taskList);
    }

    interface Presenter extends IBasePresenter<View> {
        void httpGetBanner();

        void httpGetTopic();

        void httpGetRecommend();

        void httpGetItemList(int page);

        void fetchBannerFromLocal(String key);

        void fetchTopicFromLocal(String key);

        void fetchRecommendFromLocal(String key);

        void fetchTaskFromLocal(String key);

        void cacheLoalData(String key , String data);
    }
}
