/*
 * Holds viewed-history entities in an LruCache keyed by each entity's unique key. The cache is
 * seeded from a list sorted oldest first, so the newest entries are the last to be evicted.
 * queryAll copies the cache, keeps entries whose authorId matches the uid and returns them newest
 * first.
 */
package com.ralrarix.motorfans.modules.mine.history.cache;

import android.support.v4.util.LruCache;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class LruViewHistoryDao implements IViewHistoryDao{

    private final LruCache<String, ViewedCacheEntityV150> cache;

    public LruViewHistoryDao(int maxSize,List<ViewedCacheEntityV150> taskInitVH) {
        // maxSize counts entries, since LruCache's default sizeOf is 1 per entry.
        cache = new LruCache<>(maxSize);
        fillCache(taskInitVH);
    }

    private void fillCache(List<ViewedCacheEntityV150> taskInitVH) {
        if(taskInitVH!=null){
            Collections.sort(taskInitVH, new Comparator<ViewedCacheEntityV150>() {
                @Override
                public int compare(ViewedCacheEntityV150 o1, ViewedCacheEntityV150 o2) {
                    // Ascending order puts the latest item last. Each put marks its item most
                    // recently used, so if the list exceeds maxSize the oldest items are the ones
                    // evicted.
                    return o1.timeMillis> o2.timeMillis ? 1: o1.timeMillis == o2.timeMillis ? 0 : -1;
                }
            });
            //优先添加近期看过的
            for (int i =0;i<taskInitVH.size();i++){
                ViewedCacheEntityV150 item = taskInitVH.get(i);
                if(item == null){
                    continue;
                }
                cache.put(item.getUniqueKey(),item);
            }
        }
    }

    @Override
    public void saveOrUpdate(ViewedCacheEntityV150 t) {
        // Putting an existing key replaces its value and moves it to most recently used.
        cache.put(t.getUniqueKey(),t);
    }

    @Override
    public List<ViewedCacheEntityV150> queryAll(int uid) {
        // snapshot returns a copy, so the loop below neither changes access order nor races with
        // puts.
        Map<String, ViewedCacheEntityV150> itemMap = cache.snapshot();
        Iterator<String> ite = itemMap.keySet().iterator();
        List<ViewedCacheEntityV150> res = new ArrayList<>();
        while (ite.hasNext()){
            ViewedCacheEntityV150 item = itemMap.get(ite.next());
            //过滤非当前用户的记录。
            if(String.valueOf(uid).equals(item.authorId)){
                L.d("view-cache-lru","ts："+item.timeMillis);
                res.add(item);
            }
        }
        Collections.sort(res,new Comparator<ViewedCacheEntityV150>() {
            @Override
            public int compare(ViewedCacheEntityV150 o1, ViewedCacheEntityV150 o2) {
                return o1.timeMillis>o2.timeMillis?-1:o1.timeMillis==o2.timeMillis?0:1;
            }
        });
        return res;

    }
}
