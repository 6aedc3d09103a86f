/*
 * Keeps one process-wide history cache for a single user. Construction loads that user's rows from
 * the database store on the calling thread, builds an LRU store from them and reports the result
 * to listeners. Writes go to both stores under the instance lock, and every listener then receives
 * the user's LRU list, newest first. A listener added before the LRU store exists gets onMounting
 * and starts another load; one added afterwards gets onMounted at once.
 */
package com.ralrarix.motorfans.modules.mine.history.cache;

import android.support.annotation.NonNull;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryCache {

    public interface OnCacheChangedListener{

        void onMounting();

        void onMounted(List<ViewedCacheEntityV150> list);

        void onChanged(List<ViewedCacheEntityV150> list);
    }

    /**
     * volatile lets getInstance's unlocked read see a fully constructed instance.
     */
    private static volatile ViewHistoryCache sInstance = null;
    private final int ownerUid;
    /**
     * Null until a load succeeds; every read path checks it before use.
     */
    private IViewHistoryDao cacheDao;
    private IViewHistoryDao dbDao;

    private final List<OnCacheChangedListener> listeners = new ArrayList<>();
    private final AbstractInteractor initTask;

    private ViewHistoryCache(int uid) {
        ownerUid = uid;
        dbDao = new DbViewHistoryDao();
        initTask = new InitTask(uid);
        // Runs on the constructing thread, so getInstance returns only after the load. No listener
        // is registered yet, so onMounted reaches nobody here.
        initTask.run();
    }
     class InitTask extends AbstractInteractor.NormalInteractor{
         private final int uid;

         public InitTask(int uid) {this.uid = uid;}

         @Override
         public void run() {
             this.mIsRunning = true;
             L.d("view-cache","init runnable;"+ViewHistoryCache.this.hashCode());
             try{
                 // Locking the outer instance keeps saveOrUpdate and listener registration from
                 // reading cacheDao while it is being assigned.
                 synchronized (ViewHistoryCache.this) {
                     List<ViewedCacheEntityV150> taskInitVH = dbDao.queryAll(uid);
                     if(ownerUid == uid){
                         cacheDao = new LruViewHistoryDao(IViewHistoryDao.MAX_COUNT,taskInitVH);
                     }
                 }
             }catch (Exception e){
                 // After an exception cacheDao keeps its previous value, and notifyMounted returns
                 // early if that value is null.
                 e.printStackTrace();
                 L.e("view-cache",e.getMessage());
             }

             if(ownerUid == uid){
                 notifyMounted();
             }

             this.mIsRunning = false;
         }
     }

    private void notifyMounted(){
        L.d("view-cache","onMounted;"+listeners);
        synchronized (this) {
            if (cacheDao == null) {
                return;
            }
            List<ViewedCacheEntityV150> taskInitVH = cacheDao.queryAll(ownerUid);
            for (OnCacheChangedListener l:listeners){
                if(l == null){
                    continue;
                }
                l.onMounted(taskInitVH);
            }
        }
    }


    public static ViewHistoryCache getInstance(int uid){
        if(sInstance == null){
            synchronized (ViewHistoryCache.class){
                if(sInstance == null){
                    sInstance = new ViewHistoryCache(uid);
                }
            }
        }else if(sInstance.ownerUid != uid){
            // Reached when the requested uid differs from the owner: a new instance is built and
            // loaded for that user and returned from then on.
            synchronized (ViewHistoryCache.class){
                if(sInstance.ownerUid != uid){
                    sInstance = new ViewHistoryCache(uid);
                }
            }
        }
        return sInstance;
    }


    public void saveOrUpdate(ViewedCacheEntityV150 history){

            // 写入时立马写DB，缓存只是读缓存。
        synchronized (this){
            if(cacheDao != null){
                cacheDao.saveOrUpdate(history);
            }
            dbDao.saveOrUpdate(history);
            // Listeners get the LRU list only. Before mounting, the write still reaches the
            // database, but listeners hear nothing.
            if(listeners!=null && cacheDao!= null){
                List<ViewedCacheEntityV150> taskInitVH = cacheDao.queryAll(ownerUid);
                for (OnCacheChangedListener l:listeners){
                    if(l == null){
                        continue;
                    }
                    l.onChanged(taskInitVH);
                }
            }

        }

    }

    public void addOnCacheChangedListener(@NonNull OnCacheChangedListener listener){
        synchronized (this){
            L.d("view-cache","addListener;"+this.hashCode());
            this.listeners.add(listener);
            if(cacheDao == null){
                L.d("view-cache","not inited;");
                listener.onMounting();
                // Skips starting a load while one is already in progress; this path uses execute
                // rather than the direct run in the constructor.
                if(!initTask.isRunning()){
                    initTask.execute();
                }
            }else{
                L.d("view-cache","addListener;  inited callback");
                listener.onMounted(cacheDao.queryAll(ownerUid));
            }

        }

    }

    public void removeOnCacheChangedListener(@NonNull OnCacheChangedListener listener){
        synchronized (this){
            this.listeners.remove(listener);
        }

    }

}
