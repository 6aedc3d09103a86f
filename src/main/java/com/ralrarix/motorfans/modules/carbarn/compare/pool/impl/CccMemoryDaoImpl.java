/*
 * Keeps comparison candidates in an in-memory list. init seeds the list, and the other calls edit
 * it in place, putting the most recently saved entry at index 0. Entries are matched by goodId;
 * delete(List) tries equals before falling back to goodId.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool.impl;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.CarCompareCandidatesDao;

import java.util.ArrayList;
import java.util.List;

public class CccMemoryDaoImpl implements CarCompareCandidatesDao {

    private final List<CarBriefDetail> candidates = new ArrayList<>();
    /**
     * Set by init and read under the same lock that init writes it under.
     */
    private transient boolean initialized = false;

    private final List<CarCompareCandidatesDao.StateChangedListener> stateChangedListeners = new ArrayList<>();

    /**
     * Appends to whatever the list already holds, so calling init twice keeps both batches.
     */
    public void init(List<CarBriefDetail> candidates) {
        synchronized (this) {
            this.candidates.addAll(candidates);
            initialized = true;
        }
    }

    @Override
    public boolean hasInitialized() {
        synchronized (this) {
            return initialized;
        }
    }

    @Override
    public List<CarBriefDetail> fetchAllCandidates() {
        // Returns the backing list itself, so any change made through it changes this DAO's
        // contents.
        return this.candidates;
    }

    @Override
    public void saveOrUpdate(@NonNull CarBriefDetail target) {
        boolean isExist = false;

        // Example: with goodIds [1,2,3], saving a new entry for 2 gives [2',1,3], and saving
        // goodId 4 gives [4,1,2,3]. Only the first match is replaced.
        for (int pos = 0; pos < candidates.size(); pos++) {
            CarBriefDetail candidate = candidates.get(pos);

            if (candidate.goodId == target.goodId) {
                isExist = true;

                // The old entry is removed and cloneUsagePropertyInto(target) is called on it
                // before target goes in at the head.
                candidates.remove(pos).cloneUsagePropertyInto(target);
                candidates.add(0, target);// 插到头部

                break;
            }
        }
        if (!isExist) {
            candidates.add(0, target);
        }
    }

    @Override
    public void delete(List<CarBriefDetail> targets) {
        if (targets == null || targets.isEmpty()) {
            return;
        }

        // Drains the caller's list from the front, so that list is empty on return.
        while (targets.size() > 0) {
            CarBriefDetail vo = targets.remove(0);

            // List.remove depends on equals. When it finds nothing, the first candidate with the
            // same goodId is removed instead. Null entries are skipped.
            if (vo != null && !this.candidates.remove(vo)) {
                for (int pos = 0; pos < candidates.size(); pos++) {
                    CarBriefDetail candi = candidates.get(pos);

                    if (candi.goodId == vo.goodId) {
                        candidates.remove(pos);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public List<CarBriefDetail> delete(Integer... ids) {
        List<CarBriefDetail> deleteList = new ArrayList<>();

        // A null array gives an empty result and null ids are skipped. Each id removes at most its
        // first match, and removed entries are returned in id order.
        if (ids == null) return deleteList;

        for (Integer id : ids) {
            if (id == null) continue;

            for (int pos = 0; pos < candidates.size(); pos++) {
                CarBriefDetail candi = candidates.get(pos);

                if (candi.goodId == id) {
                    deleteList.add(candidates.remove(pos));
                    break;
                }
            }
        }

        return deleteList;
    }

    @Override
    public void deleteAll() {
        candidates.clear();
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
