/*
 * Picks the splash destination off the main thread. start counts launches of the current app
 * version in a LitePal table and treats a stored count of zero as a first launch. It then builds a
 * navigation closure: the guide page on a first launch, otherwise a random unexpired cached ad
 * whose image file exists, and the main page if there is no such ad. The closure runs on the main
 * thread after a one-second delay. The fetch methods only start services; the ad choice reads the
 * list saved in preferences.
 */
package com.ralrarix.motorfans.modules.splash;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrarix.motorfans.common.base.file.naming.HashCodeFileNameGenerator;
import com.ralrarix.motorfans.common.domain.Closure;
import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.MainThread;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.common.presentation.AbstractPresenter;
import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.entity.AdEntity;
import com.ralrarix.motorfans.modules.splash.entity.LaunchCounts;
import com.ralrarix.motorfans.service.FetchAdService;
import com.ralrarix.motorfans.service.FetchHomeLabelService;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

import org.litepal.crud.DataSupport;

class SplashPresenter extends AbstractPresenter<Contact.View> implements Contact.Presenter {
    /**
     * Milliseconds for postDelayed, counted from when the background work finishes, not from when
     * the screen was created.
     */
    private static final int splashDelay = 1000;
    /**
     * Written on the executor thread by prepareNavigation and read on the main thread by the
     * delayed runnable.
     */
    private Closure navigation;
    /**
     * 是否第一次启动
     */
    private boolean firstLaunch = false;

    public SplashPresenter(Executor threadExecutor, MainThread mainThread) {
        super(threadExecutor, mainThread);
    }

    @Override
    public void fetchAdvertisement(Context context) {
        FetchAdService.startFetchAdvertisement(context);
    }

    @Override
    public void fetchHomeLabelList(Context context) {
        FetchHomeLabelService.startFetchHomeLabel(context);
    }

    @Override
    public void start() {
        super.start();

        mExecutor.execute(new AbstractInteractor(mExecutor, mMainThread) {
            @Override
            public void run() {
                String versionName = Utility.getVersionName();
                // There is one row per version name, so a new version starts again at zero and the
                // guide appears once after each version change.
                LaunchCounts launchCounts = DataSupport
                        .where("vers = ?", versionName)
                        .findFirst(LaunchCounts.class);
                if (launchCounts == null) {
                    launchCounts = new LaunchCounts();
                    launchCounts.setVers(versionName);
                    // Saved before the update below, so the row has an id to update by.
                    launchCounts.save();
                }
                int lcount = launchCounts.getLcount();
                firstLaunch = lcount == 0;

                // The count is incremented and written back on every launch; for example, a stored
                // 0 becomes 1, while this launch still counts as the first.
                launchCounts.setLcount(lcount+1);
                launchCounts.update(launchCounts.getLitePalId());

                // Must run after firstLaunch is set, because it branches on that flag.
                prepareNavigation();

                // The navigation closure is posted to the main thread, so the view's navigate
                // methods run on the main thread rather than on this worker thread.
                mMainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != navigation) {
                            navigation.invoke((Object[]) null);
                        }
                    }
                }, splashDelay);

            }
        });
    }

    /**
     * 准备导航数据
     */
    private void prepareNavigation() {
        // On a first launch the guide page takes priority over any ad; ads are only considered
        // from the second launch of a version.
        if (firstLaunch) {
            navigation = new Closure() {
                @Override
                public void invoke(Object[] args) {
                    getViewInterface().navigate2GuidePage();
                }
            };
        } else {
            // Chosen now on the worker thread and captured as final, so the closure opens this
            // same ad even if the cache changes during the delay.
            final AdEntity adEntity = pickValidAd();
            if (adEntity != null) {
                navigation = new Closure() {
                    @Override
                    public void invoke(Object[] args) {
                        getViewInterface().navigate2AdPage(adEntity);
                    }
                };
            } else {
                navigation = new Closure() {
                    @Override
                    public void invoke(Object[] args) {
                        getViewInterface().navigate2MainPage();
                    }
                };
            }
        }
    }

    /**
     * 选取有效的广告实体
     * @return 存在同时有效图片文件存在的广告实体 或为空
     */
    private AdEntity pickValidAd() {
        // With the empty-string default, Gson returns null, and that case is handled just below.
        String json = (String) SharePrefrenceUtil.getInstance().read("AD_IMAGE", "");
        Type listType = new TypeToken<ArrayList<AdEntity>>() {}.getType();
        ArrayList<AdEntity> adImageList = new Gson().fromJson(json, listType);
        if(adImageList == null || adImageList.isEmpty()){
            return null;
        }

        // 剔除过期广告
        for (int i = 0; i < adImageList.size(); i++) {
            AdEntity adImage = adImageList.get(i);

            // expirationTime is compared with the current epoch time in seconds, so it must be
            // stored in seconds; an ad expiring in the current second is kept. Removing at i and
            // then decrementing i stops the next element from being skipped.
            if (adImage.expirationTime < (System.currentTimeMillis() / 1000)) {
                adImageList.remove(i);
                i--;
            }
        }
        if(adImageList.isEmpty()){
            return null;
        }

        // 随机选取广告
        Random rand = new Random();
        // Makes a uniform pick among the unexpired ads; for example, three left gives index 0, 1
        // or 2 with equal chance. If the chosen ad's image is missing, no other ad is tried.
        int index = rand.nextInt(adImageList.size());
        AdEntity adEntity = adImageList.get(index);
        if (adEntity == null) {
            return null;
        }

        // The cached image is looked for at filesDir/AdImage/<name generated from pic>.jpg. It is
        // only found if the saved file was named the same way.
        String path = getViewInterface().filesDir().getPath() + "/AdImage/" + new HashCodeFileNameGenerator().generate(adEntity.pic) + ".jpg";
        // A missing image file returns null, so navigation falls back to the main page.
        if (!new File(path).exists()) {
            return null;
        }

        return adEntity;
    }

}
