/*
 * Defines the contract for the home tag list screen. View receives network and cached tasks and
 * banners, plus error and cache-end signals. Presenter takes the fetch and save requests, and
 * DataModel lists the operations that fill the list's data.
 */
package com.ralrarix.motorfans.modules.home.tag;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.data.httpcache.ICacheName;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import java.util.List;

public interface Contact {
    interface View extends ICommonView{
        void showNetTasks(List<ItemEntity> data);

        void showNetErrorView();
        void showCacheEnd();
        void showLocalTasks(List<ItemEntity> items);
        void showLocalBanner(BannerListEntity listEntity);
        void showBanner(BannerListEntity listEntity);
    }

    interface Presenter extends IBasePresenter<View>{
        /**
         * The cache keys taken by the local fetch and save methods are marked with
         * ICacheName.HomeTagCache.
         */
        void fetchLocalTasks(@ICacheName.HomeTagCache String cacheGlobalHomeTag);
        void fetchLocalBanner(@ICacheName.HomeTagCache String cacheKey);
        void fetchNetTasks(String relatedid, int pageIndex, String tagType);
        void fetchBanner(String relatedid);
        void saveLocalData(@ICacheName.HomeTagCache String cacheGlobalHomeTag, String listAsString);
    }

    interface DataModel{
        void appendNetTasks(List<ItemEntity> data);
        void setNetTasks(List<ItemEntity> data);
        void setBanner(BannerListEntity listEntity);
        void setCategory(CategoryEntity category);
    }
}
