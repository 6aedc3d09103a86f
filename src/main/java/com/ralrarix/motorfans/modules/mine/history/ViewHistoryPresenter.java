/*
 * Connects the view-history screen to the ViewHistoryCache of the current uid, which is 0 when
 * there is no user info. The cache listener shows loading while the cache mounts. Once the cache
 * is mounted or changes, the listener dismisses the state view and pushes the list to the view.
 * The registered flag makes repeated resumes add the listener only once, and onDestroy removes it
 * and resets the flag.
 */
package com.ralrarix.motorfans.modules.mine.history;

import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;

import java.util.List;

class ViewHistoryPresenter extends BasePresenter<Contact.View> implements Contact.Presenter{
    private boolean registered=false;

    private int getCurrentUid(){
        return MyApplication.userInfo==null?0:MyApplication.userInfo.getUid();
    }

    ViewHistoryCache.OnCacheChangedListener cacheListener=new ViewHistoryCache.OnCacheChangedListener() {
        @Override
        public void onMounting() {
            viewInterface().showLoadingView();
        }

        @Override
        public void onMounted(List<ViewedCacheEntityV150> histories) {
            viewInterface().dismissStateView();

            viewInterface().updateViewHistory(histories);
        }

        @Override
        public void onChanged(List<ViewedCacheEntityV150> histories) {
            viewInterface().dismissStateView();

            viewInterface().updateViewHistory(histories);
        }
    };

    public ViewHistoryPresenter(Contact.View view) {
        super(view);
        // Starts the presenter's lifecycle as soon as it is constructed.
        onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!registered){
            ViewHistoryCache.getInstance(getCurrentUid()).addOnCacheChangedListener(cacheListener);
            registered=true;
        }
    }

    /**
     * Does nothing; history reaches the view only through cacheListener.
     */
    @Override
    public void refreshData() {

    }

    @Override
    public void onDestroy() {
        // The uid is read again here, and the listener is removed from that uid's cache instance.
        ViewHistoryCache.getInstance(getCurrentUid()).removeOnCacheChangedListener(cacheListener);
        registered = false;

        super.onDestroy();
    }
}
