/*
 * Fetches the home page label categories and stores them through CacheManager. startFetchHomeLabel
 * sends an intent with ACTION_FETCH_HOME_LABEL, and onHandleIntent calls fetchHomeLabels. That
 * method subscribes to HomeApi's httpGetHomeLabelList on the RxJava io scheduler. On success the
 * list is logged and passed to saveHomeCategories. Any other outcome is handled by
 * CommonRetrofitSubscriber.
 */
package com.ralrarix.motorfans.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.dbcache.CacheManager;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.home.HomeApi;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FetchHomeLabelService extends IntentService {

    private static final String ACTION_FETCH_HOME_LABEL = "action_fetch_homelabel";
    private static final String TAG = "FetchHomeLabelService";


    public FetchHomeLabelService() {
        super("FetchHomeLabelService");
    }


    public static void startFetchHomeLabel(Context context) {
        Intent intent = new Intent(context, FetchHomeLabelService.class);
        intent.setAction(ACTION_FETCH_HOME_LABEL);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null)
            if (ACTION_FETCH_HOME_LABEL.equals(intent.getAction()))
                fetchHomeLabels();
    }

    private void fetchHomeLabels() {
        HomeApi.Factory.getInstance()
                .httpGetHomeLabelList()
                .subscribeOn(Schedulers.io())
                .subscribeWith(new CommonRetrofitSubscriber<List<CategoryEntity>>() {
                    @Override
                    public void onSuccess(List<CategoryEntity> categoryEntities) {
                        cacheHomeLabels(categoryEntities);
                    }
                });
    }

    private void cacheHomeLabels(List<CategoryEntity> list) {
        // toString is called before caching, so onSuccess must deliver a non-null list.
        L.d(TAG,list.toString());
        CacheManager.getInstance().saveHomeCategories(list);
    }
}
