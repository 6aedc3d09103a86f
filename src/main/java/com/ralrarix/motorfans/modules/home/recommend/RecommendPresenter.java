/*
 * Drives the recommend home screen: it requests banners, topics, recommend entries and a paged
 * item list over the network, and reads cached copies of the same lists from TaskRepository by
 * task name. Network calls go through RxSchedulers.applyFlowableIo and a CommonRetrofitSubscriber.
 * Cache reads run a Callable on Schedulers.io, then parse the stored JSON with GsonUtil on the
 * main thread and wrap the result for the view. Every stream is registered with addDisposable, and
 * each callback checks view for null before using it. The only state is cacheLoadEnd, which
 * fetchTaskFromLocal sets once the task cache read is handled, while cacheLoalData writes new JSON
 * back into the repository.
 */
package com.ralrarix.motorfans.modules.home.recommend;

import android.text.TextUtils;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.zenderen.android.util.GsonUtil;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.data.httpcache.Task;
import com.ralrarix.motorfans.data.httpcache.TaskRepository;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ItemEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.modules.home.tag.HomeTagApi;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class RecommendPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    /**
     * Starts false and is set to true only by the consumer in fetchTaskFromLocal, whether or not a
     * cached task list was found; nothing in this class resets it.
     */
    private boolean cacheLoadEnd = false;

    public RecommendPresenter(Contact.View view) {
        super(view);
    }

    /**
     * Lets callers tell whether the cached task list has been handled yet, that is, whether
     * showCacheEnd has already been sent to the view.
     */
    public boolean isLoadCacheEnd() {
        return cacheLoadEnd;
    }

    @Override
    public void httpGetBanner() {
        // Requests banners with the argument "0" and wraps the list in a new BannerListEntity
        // before handing it to showBanner.
        addDisposable(
                recommendApi()
                        .fetchBannerList("0")
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<BannerEntity>>() {
                            @Override
                            public void onSuccess(List<BannerEntity> bannerEntityList) {
                                handleBanners(bannerEntityList);
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                // Only defers to the base handler, so a banner failure sends
                                // nothing to the view from this class.
                                super.onFailure(e);
                            }

                            private void handleBanners(List<BannerEntity> bannerEntityList){
                                if (view != null) {
                                    BannerListEntity entity = new BannerListEntity();
                                    entity.banners = bannerEntityList;
                                    view.showBanner(entity);
                                }
                            }
                        })
        );
    }

    @Override
    public void httpGetTopic() {
        // Same flow as httpGetBanner, but for the topic list, which is wrapped in a
        // TopicRecommendListEntity and passed to showTopic.
        addDisposable(
                recommendApi()
                        .fetchTopicList()
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<TopicEntity>>() {
                            @Override
                            public void onSuccess(List<TopicEntity> topicEntityList) {
                                handleTopics(topicEntityList);
                            }

                            private void handleTopics(List<TopicEntity> list) {
                                if (view != null) {
                                    TopicRecommendListEntity entity = new TopicRecommendListEntity(list);
                                    view.showTopic(entity);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                super.onFailure(e);
                            }

                        })

        );
    }

    /**
     * 调起数据以及数据展示
     */
    @Override
    public void httpGetRecommend() {
        // Requests the recommend list with two fixed "1" arguments and passes it to showRecommend
        // inside a RecommendListEntity. Only onSuccess is overridden, so errors are left to
        // CommonRetrofitSubscriber.
        addDisposable(
                recommendApi()
                        .fetchRecommendList("1", "1")
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<RecommendEntity>>() {
                            @Override
                            public void onSuccess(List<RecommendEntity> list) {
                                handleRecommend(list);
                            }

                            private void handleRecommend(List<RecommendEntity> list){
                                if (view != null) {
                                    RecommendListEntity entity = new RecommendListEntity();
                                    entity.recommendList = list;
                                    view.showRecommend(entity);
                                }
                            }
                        })
        );
    }

    @Override
    public void httpGetItemList(int page) {
        // All three values are boxed ints. Only page varies; id and positionType are fixed.
        Map<String, Integer> map = new HashMap<>();
        map.put("id", 0);
        map.put("page", page);
        map.put("positionType", 1);
        // Goes through HomeTagApi's action-20003 endpoint rather than recommendApi. For page 2,
        // the query carries id=0, page=2 and positionType=1.
        addDisposable(
                HomeTagApi.Factory.getInstance().fetchAction20003(map)
                        .compose(RxSchedulers.applyFlowableIo())
                        .subscribeWith(new CommonRetrofitSubscriber<List<ItemEntity>>() {
                            @Override
                            public void onSuccess(List<ItemEntity> items) {
                                handleTasks(items);
                            }

                            // A failing result code and a transport failure both end in
                            // showNetErrorView, so the view shows the same error state for either.
                            @Override
                            protected void onFailureCode(int resultCode, Result result) {
                                if(view != null){
                                    view.showNetErrorView();
                                }
                            }

                            private void handleTasks(List<ItemEntity> items){
                                if (view != null) {
                                    // The page is passed through unchanged, so a null or empty
                                    // list is left for the view to interpret.
                                    view.showTasks(items);
                                }
                            }

                            @Override
                            public void onFailure(RetrofitException e) {
                                if(view != null){
                                    view.showNetErrorView();
                                }
                            }
                        })
        );
    }

    @Override
    public void fetchBannerFromLocal(final String taksName) {
        // Reads the cached banner JSON for taksName off the main thread. A missing task becomes an
        // empty string because RxJava's fromCallable cannot emit null, and the consumer then skips
        // it.
        addDisposable(
                Flowable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask(taksName);
                        return task != null ? task.content : "";
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // An empty string means nothing was cached. A parsed list that is
                                // null or empty is also skipped, so showLocalBanner only receives
                                // at least one banner.
                                if (!TextUtils.isEmpty(s)) {
                                    // The anonymous TypeToken captures the generic
                                    // List<BannerEntity> type, so Gson builds BannerEntity
                                    // elements instead of untyped maps.
                                    Type type = new TypeToken<List<BannerEntity>>() {
                                    }.getType();
                                    List<BannerEntity> entityList = GsonUtil.fromJson(s, type);
                                    if (!Check.isListNullOrEmpty(entityList) && view != null) {
                                        view.showLocalBanner(new BannerListEntity(entityList));
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void fetchTopicFromLocal(final String taksName) {
        // Same cache path as fetchBannerFromLocal, producing a TopicRecommendListEntity for
        // showLocalTopic only when the parsed list is not empty.
        addDisposable(
                Flowable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask(taksName);
                        return task != null ? task.content : "";
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (!TextUtils.isEmpty(s)) {
                                    Type type = new TypeToken<List<TopicEntity>>() {
                                    }.getType();
                                    List<TopicEntity> entityList = GsonUtil.fromJson(s, type);
                                    if (!Check.isListNullOrEmpty(entityList)) {
                                        TopicRecommendListEntity listEntity = new TopicRecommendListEntity(entityList);
                                        if (view != null)
                                            view.showLocalTopic(listEntity);
                                    }
                                }
                            }
                        })
        );
    }

    @Override
    public void fetchRecommendFromLocal(String taksName) {
        // Same cache path for recommend entries. Here the parsed list is wrapped and shown with no
        // emptiness check, so any non-empty stored string reaches showLocalRecommend.
        addDisposable(
                Flowable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask(taksName);
                        return task != null ? task.content : "";
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (!TextUtils.isEmpty(s)) {
                                    Type type = new TypeToken<List<RecommendEntity>>() {
                                    }.getType();
                                    List<RecommendEntity> entityList = GsonUtil.fromJson(s, type);
                                    RecommendListEntity listEntity = new RecommendListEntity(entityList);
                                    if (view != null)
                                        view.showLocalRecommend(listEntity);
                                }
                            }
                        })
        );
    }

    @Override
    public void fetchTaskFromLocal(final String taksName) {
        // Reads the cached items for taksName; this is the reader that ends the cache phase.
        addDisposable(
                Flowable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        Task task = TaskRepository.getInstance().getTask(taksName);
                        return task != null ? task.content : "";
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (!TextUtils.isEmpty(s)) {
                                    Type type = new TypeToken<List<ItemEntity>>() {
                                    }.getType();
                                    List<ItemEntity> taskList = GsonUtil.fromJson(s, type);
                                    if (view != null) {
                                        view.showLocalTask(taskList);
                                    }
                                }
                                // Reached both after a cached list is shown and when the cache was
                                // empty, so an empty cache still ends the cache phase and triggers
                                // showCacheEnd.
                                cacheLoadEnd = true;
                                if (view != null) {
                                    view.showCacheEnd();
                                }
                            }
                        })
        );
    }

    @Override
    public void cacheLoalData(final String taskName, final String task) {
        // Stores task as the content of a new Task named taskName, with the fixed second argument
        // 1. The save is handed to RxSchedulers.scheduleWorkerIo with a delay of 100 in
        // TimeUnit.MICROSECONDS.
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                Task taskBean = new Task(taskName, 1, task);
                TaskRepository.getInstance().saveTask(taskBean);
            }
        }, 100L, TimeUnit.MICROSECONDS);
    }

    /**
     * Looks up the shared RecommendApi instance on each call rather than holding it in a field.
     */
    private RecommendApi recommendApi() {
        return RecommendApi.Factory.getInstance();
    }
}
