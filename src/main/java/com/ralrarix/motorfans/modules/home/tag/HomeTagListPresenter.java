/*
 * Feeds the tag home screen's view from two sources: cached JSON stored per task name in
 * TaskRepository, and two network calls, one for the task list and one for the banner. Cache reads
 * run on the io scheduler and deliver on the main thread. Network calls go through
 * RxSchedulers.applyFlowableIo and a CommonRetrofitSubscriber. Every subscription is registered
 * with addDisposable, and every callback checks view for null, so a missing view only skips the
 * update. saveLocalData writes content under a task name, and both local fetches read content back
 * by name.
 */
package com.ralrarix.motorfans.modules.home.tag;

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
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.center.bean.BannerEntity;
import com.ralrarix.motorfans.util.Check;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 首页Tag的MVP Presenter
 */

public class HomeTagListPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {

    /**
     * Becomes true only after fetchLocalTasks' consumer has finished, whether or not any cached
     * tasks were found, and nothing here resets it.
     */
    private boolean cacheLoaded = false;

    public HomeTagListPresenter(Contact.View view) {
        super(view);
    }

    @Override
    public void fetchLocalBanner(String taskName) {
        // The repository read runs off the main thread. A missing task yields an empty string
        // rather than null, because RxJava 2 does not accept null emissions; the consumer treats
        // the empty string as nothing cached.
        addDisposable(Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return readTaskContent();
            }

            public String readTaskContent(){
                Task task = TaskRepository.getInstance().getTask(taskName);
                if(task!=null){
                    return task.content;
                }else{
                    return "";
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleCachedBanner(s);
                    }

                    public void handleCachedBanner(String s) throws Exception{
                        // Empty content skips parsing, and a parsed list that is null or empty
                        // shows nothing, so an absent cache leaves the banner as it was.
                        if(!TextUtils.isEmpty(s)){
                            List<BannerEntity> temp = GsonUtil.fromJson(s, new TypeToken<List<BannerEntity>>() {
                            }.getType());

                            if (!Check.isListNullOrEmpty(temp) && view != null) {
                                view.showLocalBanner(new BannerListEntity(temp));
                            }
                        }
                    }
                }));
    }

    @Override
    public void fetchLocalTasks(String taskName) {
        // 下面的逻辑是将一个耗时操作做线程切换
        addDisposable(Flowable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return readTaskContent();
            }

            public String readTaskContent(){
                Task task = TaskRepository.getInstance().getTask(taskName);
                if(task!=null){
                    return task.content;
                }else{
                    return "";
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleCachedTasks(s);
                    }

                    public void handleCachedTasks(String s) throws Exception{
                        if(!TextUtils.isEmpty(s)){
                            List<ItemEntity> temp = GsonUtil.fromJson(s, new TypeToken<List<ItemEntity>>() {
                            }.getType());

                            if (!Check.isListNullOrEmpty(temp) && view != null) {
                                view.showLocalTasks(temp);
                            }
                        }

                        // Whatever the cache held, including nothing, the flag is set and
                        // showCacheEnd is signalled. A parse failure throws before this point and
                        // leaves the flag false.
                        cacheLoaded = true;
                        if (view != null) {
                            view.showCacheEnd();
                        }
                    }
                }));
    }

    @Override
    public void fetchNetTasks(String relatedid, int page, String positionType) {
        // Integer.valueOf throws NumberFormatException on non-numeric relatedid or positionType
        // before any request is made. For example, relatedid "12", page 2 and positionType "1"
        // send id=12, page=2 and positionType=1.
        Map<String, Integer> params = new HashMap();
        params.put("id", Integer.valueOf(relatedid));
        params.put("page", page);
        params.put("positionType", Integer.valueOf(positionType));

        CommonRetrofitSubscriber subscriber = new CommonRetrofitSubscriber() {
            @Override
            public void onSuccess(Object o) {
                // The unchecked cast assumes the object passed in is the List<ItemEntity> payload
                // of the request's Result type.
                handleNetTasks((List<ItemEntity>) o);
            }

            public void handleNetTasks(List<ItemEntity> l) {
                if (view != null) {
                    view.showNetTasks(l);
                }
            }

            @Override
            protected void onFailureCode(int code, Result r) {
                if (view != null) {
                    view.showNetErrorView();
                }
            }

            @Override
            public void onFailure(RetrofitException e) {
                if (view != null) {
                    view.showNetErrorView();
                }
            }
        };

        addDisposable(HomeTagApi.Factory.getInstance()
                .fetchAction20003(params)
                .compose(RxSchedulers.<Result<List<ItemEntity>>>applyFlowableIo())
                .subscribeWith(subscriber));
    }

    @Override
    public void fetchBanner(String s) {

        // Only success is overridden here, so banner failures get CommonRetrofitSubscriber's
        // default handling and no error view is shown.
        addDisposable(HomeTagApi.Factory.getInstance()
                .fetchBanner(s)
                .compose(RxSchedulers.<Result<List<BannerEntity>>>applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        handleBanner((List<BannerEntity>) o);
                    }

                    public void handleBanner(List<BannerEntity> temp) {
                        if (view != null) {
                            view.showBanner(new BannerListEntity(temp));
                        }
                    }
                }));
    }


    /**
     * Reports cacheLoaded, which stays false until the cached-task consumer in fetchLocalTasks has
     * run.
     */
    public boolean isLoadCacheEnd() {
        return cacheLoaded;
    }

    @Override
    public void saveLocalData(final String taskName, final String task) {
        RxSchedulers.scheduleWorkerIo(new Action() {
            @Override
            public void run() throws Exception {
                Task task1 = new Task(taskName, 1, task);
                TaskRepository.getInstance().saveTask(task1);
            }
        }, 100, TimeUnit.MICROSECONDS);

    }
}
