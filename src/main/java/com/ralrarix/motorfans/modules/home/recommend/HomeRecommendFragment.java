/*
 * Shows the home recommendation feed in a pull-to-refresh list, filling a RecommendDataSet first
 * from local cache and then from the network through RecommendPresenter. On first visibility it
 * loads the four cached sections and schedules an automatic refresh. A refresh resets paging and
 * requests all four sections remotely, either at once or, if the presenter has not finished
 * reading the cache, later from showCacheEnd. Each network result replaces its section and is
 * written back to the cache, and the task list is cached again, capped at 20 items, on every
 * pause. Reaching the list end requests the next task page, tracked in page.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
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
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.home.AutoTextView;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.global.vh.feedflow.FeedItemEntityDVRelation;
import com.ralrarix.motorfans.modules.global.vh.feedflow.banner.BannerVH;
import com.ralrarix.motorfans.modules.home.vh.RecommendVH;
import com.ralrarix.motorfans.modules.home.vh.TopicVH;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Homepage Recommendation Fragment
 * <p>
 */
public class HomeRecommendFragment extends CommonFragment implements Contact.View, IRecommendEvent {
    /**
     * Next task page to request. It starts at 1, is reset to 1 by each refresh, and grows only
     * after a non-empty page arrives, so an empty or failed load retries the same page.
     */
    int                 page = 1;

    private RecommendPresenter      presenter;
    private RecommendDataSet        dataSet;
    private RvAdapter               adapter;
    private LoadMoreSupport         loadMoreSupport;
    /**
     * Handed over by the topic view holder through delegateLifecycle; stays null until a topic row
     * has been bound.
     */
    private AutoTextView            autoTextView;

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView          vRecyclerView;

    public static HomeRecommendFragment newInstance() {
        return new HomeRecommendFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoTextView != null) autoTextView.startLoop();
    }

    @Override
    public void onPause() {
        // Saves at most the first 20 tasks under the key that fetchTaskFromLocal reads, e.g. 35
        // loaded tasks are stored as items 0 to 19. dataSet is created in initView after the
        // presenter, so it is set whenever presenter is.
        if(presenter != null){
            List<ItemEntity> tasks = dataSet.getTaskList();
            if(tasks.size() > 20){
                presenter.cacheLoalData("cache_home_recommend_task" , GsonUtil.toJson(tasks.subList(0 , 20)));
            }else{
                presenter.cacheLoalData("cache_home_recommend_task" , GsonUtil.toJson(tasks));
            }
        }
        if (autoTextView != null) autoTextView.stopLoop();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void getIntentInfo() {
    }

    @Override
    protected void initView() {
        initPresenter();
        dataSet = new RecommendDataSet();
        FeedItemEvent event = new FeedItemEvent();
        // These ids equal the detail, advertising and video constants of IRecommendEvent; the same
        // event object also goes to the recommend view holder below.
        event.setOldItemEvent("109002");
        event.setJddItemEvent("A_100290440");
        event.setOldAdvertisingEvent("100006");
        event.setJddAdvertisingEvent("A_10031000653");
        event.setOldVideoEvent("100050");
        event.setJddVideoEvent("A_10029000637");
        event.setTagName("推荐");
        // Feed items (the task rows) are matched by this relation; the three section entity
        // classes get their own view holder creators below.
        dataSet.registerDVRelation(new FeedItemEntityDVRelation(getContext(), event));
        dataSet.registerDVRelation(BannerListEntity.class, new BannerVH.Creator(new BannerVH.ItemInteractDecor() {
            @Override
            public void interactItem(String reference, String type) {
                IntentUtil.toIntent(getContext(), reference, type);
                // A banner click is logged to both trackers, the second one with the banner's id
                // and type as named fields.
                BuriedPointUtil.upData(EVENT_RECOMMEND_BANNER, reference,type);
                MotorLogManager.getInstance().updateLog(JDD_EVENT_RECOMMEND_BANNER,new String[]{"id","type"},new String[]{reference, type});
            }
        }));
        dataSet.registerDVRelation(TopicRecommendListEntity.class,new TopicVH.Creater(new TopicVH.ItemInteractDecor() {
            @Override
            public void delegateLifecycle(AutoTextView autoTextView) {
                // Kept so onResume and onPause can start and stop the text loop with the fragment.
                HomeRecommendFragment.this.autoTextView = autoTextView;
            }

            @Override
            public void navigate2Detail(String reference, String type) {
                IntentUtil.toIntent(getContext(), reference, type);
            }
        }));
        dataSet.registerDVRelation(RecommendListEntity.class,new RecommendVH.Creater(event, new RecommendVH.ItemInteractDecor() {

        }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(layoutManager);
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                // No divider is drawn for adapter positions 0 and 1, whatever rows they hold at
                // the time.
                return position == 0 || position == 1;
            }
        }));
        adapter = new RvAdapter(dataSet);
        // RvAdapter is wrapped in a HeaderFooterAdapter so the load-more support can add its
        // footer; the recycler view gets that outer adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));
        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {
    }

    /* After switching Fragment, the first entry is displayed. */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Posted, so the refresh starts only after this callback returns, by which time
        // loadLocalCache below has already been called.
        vPtrFrame.post(new Runnable() {
            @Override
            public void run() {
                vPtrFrame.autoRefresh();
            }
        });
        loadLocalCache();
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    presenter.httpGetItemList(page);
                } catch (Exception e) {
                    // A failing page request is reported to the crash reporter instead of crashing
                    // the app.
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
                page = 1;
                if(presenter != null){
                    // Footer state from a previous no-more or error result is cleared so paging
                    // can start again.
                    loadMoreSupport.reset();
                    // While the cache is still loading the remote request waits; showCacheEnd
                    // makes it once the cache is done, since the refresh is then still running.
                    if(presenter.isLoadCacheEnd()){
                        requestRemoteData();
                    }
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        if (presenter == null) presenter = new RecommendPresenter(this);
    }

    @Override
    public void showBanner(BannerListEntity bannerListEntity) {
        // A non-empty network banner replaces the section and is cached as JSON; a null or empty
        // result clears both the section and its cache entry. showTopic and showRecommend follow
        // the same pattern.
        if(bannerListEntity != null && !Check.isListNullOrEmpty(bannerListEntity.banners)){
            dataSet.setNetBanner(bannerListEntity);
            presenter.cacheLoalData("cache_home_recommend_banner" , GsonUtil.toJson(bannerListEntity.banners));
        }else{
            dataSet.clearBanner();
            presenter.cacheLoalData("cache_home_recommend_banner" , "");
        }
    }

    @Override
    public void showTopic(TopicRecommendListEntity topicRecommendListEntity) {
        if(topicRecommendListEntity != null && !Check.isListNullOrEmpty(topicRecommendListEntity.topicList)){
            dataSet.setNetTopic(topicRecommendListEntity);
            presenter.cacheLoalData("cache_home_recommend_topic" , GsonUtil.toJson(topicRecommendListEntity.topicList));
        }else{
            dataSet.clearTopic();
            presenter.cacheLoalData("cache_home_recommend_topic" , "");
        }
    }

    @Override
    public void showRecommend(RecommendListEntity recommendListEntity) {
        if(recommendListEntity != null && !Check.isListNullOrEmpty(recommendListEntity.recommendList)){
            dataSet.setNetRecommend(recommendListEntity);
            presenter.cacheLoalData("cache_home_recommend_recommend" , GsonUtil.toJson(recommendListEntity.recommendList));
        }else{
            dataSet.clearRecommend();
            presenter.cacheLoalData("cache_home_recommend_recommend" , "");
        }
    }

    /**
     * On page 1 the list is replaced. An empty page 1 clears the tasks and shows the empty view
     * only if no section row is left either. Example: page 1 brings 10 items, so page becomes 2;
     * if page 2 is then empty, the footer shows no more and page stays 2.
     */
    @Override
    public void showTasks(List<ItemEntity> taskList) {
        if (vPtrFrame.isRefreshing()) vPtrFrame.refreshComplete();
        dismissStateView();
        if (page == 1) {
            if (Check.isListNullOrEmpty(taskList)) {
                dataSet.clearTasks();
                if (dataSet.getCount() == 0) {
                    showEmptyView();
                } else {
                    loadMoreSupport.setNoMore();
                }

            } else {
                loadMoreSupport.endLoadMore();
                dataSet.setNetTasks(taskList);
                page++;
            }
        } else {
            if (Check.isListNullOrEmpty(taskList)) {
                loadMoreSupport.setNoMore();
            } else {
                loadMoreSupport.endLoadMore();
                dataSet.appendNetTasks(taskList);
                page++;
            }
        }
    }

    /**
     * Cached sections only fill the list when non-empty. Unlike the network methods, these never
     * clear a section or write back to the cache.
     */
    @Override
    public void showLocalBanner(BannerListEntity bannerListEntity) {
        if(bannerListEntity != null && !Check.isListNullOrEmpty(bannerListEntity.banners)){
            dataSet.setNetBanner(bannerListEntity);
        }
    }

    @Override
    public void showLocalTopic(TopicRecommendListEntity topicRecommendListEntity) {
        if(topicRecommendListEntity != null && !Check.isListNullOrEmpty(topicRecommendListEntity.topicList)){
            dataSet.setNetTopic(topicRecommendListEntity);
        }

    }

    @Override
    public void showLocalRecommend(RecommendListEntity recommendListEntity) {
        if(recommendListEntity != null && !Check.isListNullOrEmpty(recommendListEntity.recommendList)){
            dataSet.setNetRecommend(recommendListEntity);
        }
    }

    @Override
    public void showLocalTask(List<ItemEntity> taskList) {
        if(!Check.isListNullOrEmpty(taskList)){
            dataSet.setNetTasks(taskList);
        }
        // Runs even when the cache holds no tasks, so the loading state is dismissed either way.
        dismissStateView();
    }

    @Override
    public void showNetErrorView() {
        // On the first page the full error view is shown only when nothing at all is listed. With
        // cached rows on screen the spinner just stops. Later pages show a retry in the footer
        // that requests the same page again.
        if (page == 1) {
            if (dataSet.getCount() == 0) {
                showErrorView(new StateView.OnRetryClickListener() {
                    @Override
                    public void onRetryClick() {
                        requestRemoteData();
                    }
                });
            }else{
                vPtrFrame.refreshComplete();
            }
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    presenter.httpGetItemList(page);
                }
            });
        }
    }

    @Override
    public void showCacheEnd() {
        dismissStateView();
        // Only a refresh that has already begun waited for the cache; otherwise onRefreshBegin
        // requests the remote data itself.
        if (vPtrFrame.isRefreshing()) {
            requestRemoteData();
        }
    }

    /**
     * Fires the four section requests one after another; the task request uses the current page,
     * which is 1 after a refresh.
     */
    private void requestRemoteData(){
        if(presenter != null){
            presenter.httpGetBanner();
            presenter.httpGetTopic();
            presenter.httpGetRecommend();
            presenter.httpGetItemList(page);
        }
    }

    /**
     * These keys are the same ones the show methods and onPause write to.
     */
    private void loadLocalCache(){
        if(presenter != null){
            presenter.fetchBannerFromLocal("cache_home_recommend_banner");
            presenter.fetchTopicFromLocal("cache_home_recommend_topic");
            presenter.fetchRecommendFromLocal("cache_home_recommend_recommend");
            presenter.fetchTaskFromLocal("cache_home_recommend_task");
        }
    }

}
