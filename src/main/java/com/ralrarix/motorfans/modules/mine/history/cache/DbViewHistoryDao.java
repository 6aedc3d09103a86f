/*
 * Persists viewed-history rows through LitePal. saveOrUpdate writes one entity asynchronously.
 * queryAll loads every row, keeps those whose authorId matches the uid, and prunes that user's
 * rows once they exceed twice MAX_COUNT. When pruning, it returns the newest MAX_COUNT rows sorted
 * newest first; otherwise the filtered rows come back in table order.
 */
package com.ralrarix.motorfans.modules.mine.history.cache;

import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

class DbViewHistoryDao implements IViewHistoryDao{

    /**
     * Shared completion callback for every async save; the success flag is not read.
     */
    private SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onFinish(boolean success) {

        }
    };

    @Override
    public void saveOrUpdate(ViewedCacheEntityV150 item) {
        // 这个task不需要交给线程池，
        if(item != null){
            // Async save that matches an existing row by type, cacheId and authorId, so revisiting an item
            // updates its row instead of adding one.
            item.saveOrUpdateAsync("type = ? and cacheId = ? and authorId = ?",item.type,item.cacheId,item.authorId).listen(saveCallback);
        }
    }


    @Override
    public List<ViewedCacheEntityV150> queryAll(int uid) {
        // Reads the whole table for all users; the uid filter runs in memory below.
        List<ViewedCacheEntityV150> raw = DataSupport.findAll(ViewedCacheEntityV150.class);
        List<ViewedCacheEntityV150> filtered = new ArrayList<>();
        if(raw!=null){
            Iterator<ViewedCacheEntityV150> ite = raw.iterator();
            while (ite.hasNext()){
                ViewedCacheEntityV150 curItem = ite.next();
                if(curItem ==null){
                    continue;
                }
                // authorId is held as text, so uid is compared as its decimal string, e.g. 42
                // matches "42".
                if(String.valueOf(uid).equals(curItem.authorId)){
                    filtered.add(curItem);
                }
            }
        }

        int maxCount = MAX_COUNT;
        // With MAX_COUNT at 300 the threshold is 600: 601 rows trigger a trim back to 300, while
        // 600 rows are returned untouched.
        maxCount = maxCount*2;

        List<ViewedCacheEntityV150> res;
        //如果满足大于Max
        if(filtered.size()>maxCount){
            Collections.sort(filtered, new Comparator<ViewedCacheEntityV150>() {
                @Override
                public int compare(ViewedCacheEntityV150 o1, ViewedCacheEntityV150 o2) {
                    // Descending by timeMillis, so index 0 is the latest view and the loop below
                    // keeps the first MAX_COUNT.
                    return o1.timeMillis> o2.timeMillis ? -1: o1.timeMillis == o2.timeMillis ? 0 : 1 ;
                }
            });
            res = new ArrayList<>();
            for(int i = 0; i < IViewHistoryDao.MAX_COUNT; i++){
                res.add(filtered.get(i));
            }
            // Replaces only this uid's rows with the 300 entries kept.
            DataSupport.deleteAll(ViewedCacheEntityV150.class, "authorId = ?", String.valueOf(uid));
            DataSupport.saveAll(res);
            filtered = res;
        }

        return filtered;
    }
}
