/*
 * Shows one home tag category as a pull-to-refresh feed of banners, an optional category row and
 * paged items, with a floating publish button. On first visibility it starts the refresh animation
 * and asks the presenter for cached banners and items, which showLocalBanner and showLocalTasks
 * put into the TagDataSet. When the presenter calls showCacheEnd, the fragment starts the network
 * banner and page fetch. Network pages arrive in showNetTasks, which replaces or appends items and
 * advances pageIndex, while showNetErrorView chooses a full-screen or footer error. onPause writes
 * up to twenty items back to the cache, and showBanner saves the latest banners, both under
 * per-category keys.
 */
package com.ralrarix.motorfans.modules.home.tag;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.BuriedPointUtil;
import com.ralrarix.motorfans.data.event.FeedItemEvent;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;
import com.ralrarix.motorfans.modules.global.vh.feedflow.banner.BannerVH;
import com.ralrarix.motorfans.modules.global.vh.feedflow.tag.HomeTagVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Iterator;
import java.util.List;

public class HomeTagListFragment
        extends CommonFragment
        implements Contact.View, IPublish, ITagEvent {

    public static final String INTENT_CATEGORY = "intent_category";
    CategoryEntity category;
    String tagType;
    String tagTypeValue;
    /**
     * Next page to request. It is reset to 1 on refresh and advanced only after a non-empty
     * network page, so a failed or empty request asks for the same page again.
     */
    int pageIndex = 1;

    /**
     * Passes the category through the arguments Bundle as a Serializable; getIntentInfo reads it
     * back under INTENT_CATEGORY.
     */
    public static HomeTagListFragment newInstance(CategoryEntity category) {
        HomeTagListFragment fragment = new HomeTagListFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTENT_CATEGORY, category);
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * ===========================================
     * 以下是界面控件声明
     * ===========================================
     */
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.floatingbtn)
    ImageView floatingActionButton;

    private RvAdapter adapter;
    private TagDataSet dataSet;
    private LoadMoreSupport loadMoreSupport;

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview_with_floatingbtn;
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (CategoryEntity) bundle.getSerializable(INTENT_CATEGORY);
            // tagType comes from the first tag type entry and falls back to "1" when the category
            // has no tag types. In that case tagTypeValue falls back to null.
            tagType = Check.isListNullOrEmpty(category.homeTagTypes) ? String.valueOf(1) : String.valueOf(category.homeTagTypes.get(0).type);
            // 过滤信息
            tagTypeValue = Check.isListNullOrEmpty(category.homeTagTypes) ? null : String.valueOf(category.homeTagTypes.get(0).typeValue);
        } else {
            L.d("unknow type and relatedid for HomeTagListFragment");
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The refresh handler only reaches the network once isLoadCacheEnd is true (see
        // onRefreshBegin). On first show, the network load is therefore started by showCacheEnd
        // after the cached items.
        vPtrFrame.autoRefresh();
        if (null != presenter) {
            removeDefaultTagType();
            // These keys match the ones written by showBanner and onPause, so each category reads
            // back only its own cache.
            presenter.fetchLocalBanner("cache_home_tag_banner" + category.relatedid);
            presenter.fetchLocalTasks("cach_home_tag_task" + category.relatedid);
        }
    }

    @OnClick(R.id.floatingbtn)
    public void toPublish() {
        if (category != null) {
            // Topic detail categories open the question composer and all others open the article
            // composer, each with tagTypeValue and its own log events.
            if ("topic_detail".equals(category.type)) {
                QuickPublishActivity.newAskPublish(getContext(), tagTypeValue);
                MotorLogManager.getInstance().updateLog("A_10035000655");
                BuriedPointUtil.upData(Integer.valueOf("114004").intValue());
            } else {
                RichPublishActivity.newArticlePublish(getActivity(), tagTypeValue);
                MotorLogManager.getInstance().updateLog("A_100310444");
                BuriedPointUtil.upData(Integer.valueOf("113004").intValue());
            }
        }
    }

    @Override
    public void onPause() {

        // Saves at most the first 20 items: with 35 loaded, subList(0, 20) keeps items 0 to 19;
        // with 12 loaded, all 12 are saved.
        if (null != presenter) {
            List<ItemEntity> taskList = dataSet.getTaskList();
            if (taskList.size() > 20) {
                taskList = taskList.subList(0, 20);
                presenter.saveLocalData("cach_home_tag_task" + category.relatedid, GsonUtil.toJson(taskList));
            } else {
                presenter.saveLocalData("cach_home_tag_task" + category.relatedid, GsonUtil.toJson(taskList));
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initView() {

        // Created first because the listeners and view callbacks set up later all call presenter.
        initPresenter();

        dataSet = new TagDataSet();

        // Sets the logging event ids and tag name that FeedItemEntityDVRelation reports for item,
        // video and advertising interactions in this category.
        FeedItemEvent feedItemEvent = new FeedItemEvent();
        feedItemEvent.setOldItemEvent(category.contentEventId);
        feedItemEvent.setJddItemEvent("A_100310446");
        feedItemEvent.setOldVideoEvent("100050");
        feedItemEvent.setJddVideoEvent("A_10031000652");
        feedItemEvent.setOldAdvertisingEvent("100006");
        feedItemEvent.setJddAdvertisingEvent("A_10031000653");
        feedItemEvent.setTagName(category.tagname);
        dataSet.registerDVRelation(new FeedItemEntityDVRelation(getContext(), feedItemEvent));

        // Banner rows are bound by BannerVH. A click opens the target from its id and type, then
        // logs both along with the category's tag name.
        dataSet.registerDVRelation(
                BannerListEntity.class,
                new BannerVH.Creator(
                        new BannerVH.ItemInteractDecor() {
                            @Override
                            public void interactItem(String id, String type) {
                                // 广告点击跳转
                                IntentUtil.toIntent(HomeTagListFragment.this.getContext(), id, type);
                                BuriedPointUtil.upData("100003", id, type);
                                MotorLogManager.getInstance().updateLog("A_10031000651",
                                        new String[]{"id", "type", "tag"},
                                        new String[]{id, type, category.tagname});
                            }
                        }
                )
        );

        // The category row, set by removeDefaultTagType, is bound by HomeTagVH, with no
        // interaction callbacks overridden.
        dataSet.registerDVRelation(
                CategoryEntity.class,
                new HomeTagVH.Creator(
                        new HomeTagVH.ItemInteractDecor() {

                        }
                )
        );

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(manager);
        vRecyclerView.addItemDecoration(
                Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
                    @Override
                    public boolean isIgnore(int i) {
                        // Suppresses dividers on the leading rows counted by getTagsCnt and
                        // getBannerCnt. With both present, rows 0 and 1 get no divider; with only
                        // one present, only row 0; with neither, every row keeps its divider.
                        boolean ignore = false;

                        if (dataSet.getTagsCnt() > 0 && dataSet.getBannerCnt() > 0) {
                            if (i == 0 || i == 1) ignore = true;
                        } else if ((dataSet.getTagsCnt() > 0 || dataSet.getBannerCnt() > 0) && i == 0) {
                            ignore = true;
                        }
                        return ignore;
                    }
                })
        );

        adapter = new RvAdapter(dataSet);
        // The adapter is wrapped in a HeaderFooterAdapter, and the RecyclerView is given
        // loadMoreSupport.getAdapter(), so the load-more footer is part of the list.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        if (category != null) {
            // The publish button shows only when category.publish is "1"; bringToFront keeps it
            // drawn above the list.
            if ("1".equals(category.publish)) {
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.bringToFront();
            } else {
                floatingActionButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Any exception from the fetch is reported to CrashReport instead of propagating
                // out of the load-more callback.
                try {
                    presenter.fetchNetTasks(category.relatedid, pageIndex, tagType);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        });
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1 and resets the load-more footer. While the
                // cache phase is unfinished it fetches nothing, leaving that to showCacheEnd.
                pageIndex = 1;
                loadMoreSupport.reset();
                if (presenter.isLoadCacheEnd()) {
                    presenter.fetchBanner(category.relatedid);
                    presenter.fetchNetTasks(category.relatedid, pageIndex, tagType);
                }
            }
        });
    }


    @Override
    public void initPresenter() {
        // Creates the presenter once; later calls keep the existing instance.
        if (null == presenter) {
            presenter = new HomeTagListPresenter(this);
        }
    }

    private HomeTagListPresenter presenter;

    @Override
    public void showLocalTasks(List<ItemEntity> data) {
        // Cached items replace the list only when non-empty, but the state view is dismissed
        // either way.
        if (!Check.isListNullOrEmpty(data)) {
            dataSet.setNetTasks(data);
        }
        dismissStateView();
    }

    @Override
    public void showLocalBanner(BannerListEntity listEntity) {
        if (listEntity != null && !Check.isListNullOrEmpty(listEntity.banners)) {
            dataSet.setBanner(listEntity);
        }
    }

    @Override
    public void showNetTasks(List<ItemEntity> data) {

        // Stops the pull-to-refresh indicator when this page was requested by a refresh.
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        dismissStateView();

        // Page 1 replaces the list. An empty first page clears the items, then shows "no more" if
        // the data set still has other rows, or the empty view if it has none. Later pages append,
        // and an empty one marks the end.
        if (pageIndex == 1) {
            if (Check.isListNullOrEmpty(data)) {
                dataSet.clearTask();

                if (dataSet.getCount() > 0) {
                    loadMoreSupport.setNoMore();
                } else {
                    showEmptyView();
                }
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.setNetTasks(data);
                // After a non-empty first page, pageIndex goes from 1 to 2, so the next load-more
                // asks for page 2.
                pageIndex++;
            }
        } else {
            if (Check.isListNullOrEmpty(data)) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.appendNetTasks(data);
                pageIndex++;
            }
        }
    }

    @Override
    public void showBanner(BannerListEntity listEntity) {
        // Non-empty banners are shown and cached as JSON. An empty result clears the banner row
        // and overwrites the cache with an empty string.
        if (!Check.isListNullOrEmpty(listEntity.banners)) {
            dismissStateView();
            dataSet.setBanner(listEntity);
            presenter.saveLocalData("cache_home_tag_banner" + category.relatedid, GsonUtil.toJson(listEntity.banners));
        } else {
            dataSet.clearBanner();
            presenter.saveLocalData("cache_home_tag_banner" + category.relatedid, "");
        }
    }

    @Override
    public void showNetErrorView() {

        // On page 1 with no items yet, the whole screen shows an error whose retry clears the
        // data, strips the default tag type again and refetches. If items are already on screen
        // (for example from the cache), only the refresh is stopped. Later pages show a retry in
        // the load-more footer that re-requests the same pageIndex.
        if (pageIndex == 1) {
            if (Check.isListNullOrEmpty(dataSet.getTaskList())) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        dataSet.clearData();
                        removeDefaultTagType();
                        presenter.fetchNetTasks(category.relatedid, pageIndex, tagType);
                        presenter.fetchBanner(category.relatedid);
                    }
                });
            } else {
                vPtrFrame.refreshComplete();
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    presenter.fetchNetTasks(category.relatedid, pageIndex, tagType);
                }
            });
        }

    }

    @Override
    public void showCacheEnd() {
        // Reached after the cached items are handled. It starts the network banner fetch and
        // requests items at the current pageIndex.
        dismissStateView();
        presenter.fetchBanner(category.relatedid);
        presenter.fetchNetTasks(category.relatedid, pageIndex, tagType);
    }

    /**
     * 移除 sort 为 1 的标签类型，剩余不少于两个时展示分类
     */
    private void removeDefaultTagType() {
        // Removes only the first entry with sort 1 and changes category.homeTagTypes in place, so
        // each call removes at most one more sort-1 entry. Example: sorts [1, 2, 3] become [2, 3],
        // two remain and the category row is set; [1, 2] becomes [2] and no row is set.
        if (category != null) {
            List<HomeTagTypesEntity> list = category.homeTagTypes;
            if (!Check.isListNullOrEmpty(list)) {
                Iterator<HomeTagTypesEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    HomeTagTypesEntity item = iterator.next();
                    if (1 == item.sort) {
                        iterator.remove();
                        break;
                    }
                }
                if (list.size() >= 2) {
                    dataSet.setCategory(category);
                }
            }
        }
    }
}
