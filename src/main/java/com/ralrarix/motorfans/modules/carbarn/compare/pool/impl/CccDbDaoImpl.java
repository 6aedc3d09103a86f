/*
 * Stores comparison candidates through LitePal's DataSupport, so every read and write goes
 * straight to the database table behind CarBriefDetail. Saves match rows by goodId, and reads
 * return the newest tstamp first. Registered listeners are only kept in a list.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.impl;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CccDbDaoImpl implements CarCompareCandidatesDao {

    private final List<CarCompareCandidatesDao.StateChangedListener> stateChangedListeners = new ArrayList<>();

    /**
     * Always true, because the database needs no loading step before use.
     */
    @Override
    public boolean hasInitialized() {// 数据库永远准备就绪
        return true;
    }

    @Override
    public List<CarBriefDetail> fetchAllCandidates() {
        // Sorted by tstamp in descending order, so the most recent entry comes first.
        return DataSupport.order("tstamp desc").find(CarBriefDetail.class);
    }

    @Override
    public void saveOrUpdate(@NonNull CarBriefDetail target) {
        // LitePal updates any row whose goodId matches and inserts the entity only when no row
        // matches.
        target.saveOrUpdate("goodId = ?", String.valueOf(target.goodId));
    }

    @Override
    public void delete(List<CarBriefDetail> targets) {
        // A null or empty list returns at once, and each entity then deletes its own row.
        if (targets == null || targets.isEmpty()) {
            return;
        }

        for (CarBriefDetail vo : targets) {
            vo.delete();
        }
    }

    @Override
    public List<CarBriefDetail> delete(Integer... ids) {
        return null;
    }

    @Override
    public void deleteAll() {
        DataSupport.deleteAll(CarBriefDetail.class);
    }

    @Override
    public void addStateChangedListener(StateChangedListener listener) {
        if (listener != null) stateChangedListeners.add(listener);
    }

    @Override
    public void removeStateChangedListener(StateChangedListener listener) {
        stateChangedListeners.remove(listener);
    }
}
