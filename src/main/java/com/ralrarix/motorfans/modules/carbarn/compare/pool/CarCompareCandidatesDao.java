/*
 * Contract for the stored comparison pool: reads, single saves, deletions by entity or by primary
 * key, and bulk clearing, plus a listener hook for state changes.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.entity.CarBriefDetail;

import java.util.List;

public interface CarCompareCandidatesDao {

    boolean hasInitialized();

    List<CarBriefDetail> fetchAllCandidates();

    void saveOrUpdate(@NonNull CarBriefDetail candidate);

    void delete(List<CarBriefDetail> candidates);

    List<CarBriefDetail> delete(Integer... primaryKeys);

    void deleteAll();

    void addStateChangedListener(StateChangedListener listener);

    void removeStateChangedListener(StateChangedListener listener);

    /**
     * The callback receives the DAO itself, so it can fetch the current candidates.
     */
    interface StateChangedListener {
        void onStateChanged(CarCompareCandidatesDao dao);
    }

}
