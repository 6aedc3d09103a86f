/*
 * Contract shared by the database and in-memory history stores; MAX_COUNT caps entries per user.
 */
package com.ralrarix.motorfans.modules.mine.history.cache;

import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;

import java.util.List;

public interface IViewHistoryDao {

    int MAX_COUNT = 300;

    void saveOrUpdate(ViewedCacheEntityV150 t);

    List<ViewedCacheEntityV150> queryAll(int uid);
}
