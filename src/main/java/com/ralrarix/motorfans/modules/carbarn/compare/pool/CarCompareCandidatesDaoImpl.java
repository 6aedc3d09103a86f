/*
 * Keeps the comparison pool in an in-memory store backed by a database store, as a lazily created
 * process-wide singleton. The first fetchAllCandidates loads from the database on the calling
 * thread and seeds memory; after that, reads come from memory. Each write updates memory at once,
 * queues the matching database write on a thread executor, then notifies every listener on the
 * calling thread. Writes made before the first fetch are ignored, so callers must fetch before
 * saving or deleting.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.common.domain.executor.Executor;
import com.ralrarix.motorfans.common.domain.executor.impl.ThreadExecutor;
import com.ralrarix.motorfans.common.domain.interactors.base.AbstractInteractor;
import com.ralrarix.motorfans.entity.CarBriefDetail;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.impl.CccDbDaoImpl;
import com.ralrarix.motorfans.modules.carbarn.compare.pool.impl.CccMemoryDaoImpl;

import java.util.ArrayList;
import java.util.List;

public class CarCompareCandidatesDaoImpl implements CarCompareCandidatesDao {

    /**
     * Created on the first getInstance call; every presenter shares it and its listener list.
     */
    private static CarCompareCandidatesDaoImpl instance = null;

    private final List<StateChangedListener> stateChangedListeners = new ArrayList<>();
    private final CccMemoryDaoImpl memoryDao;
    private final CccDbDaoImpl dbDao;

    private Executor executor;

    private CarCompareCandidatesDaoImpl() {
        memoryDao = new CccMemoryDaoImpl();
        dbDao = new CccDbDaoImpl();
        executor = ThreadExecutor.getInstance();
    }

    public static CarCompareCandidatesDaoImpl getInstance() {
        if (instance == null) {
            instance = new CarCompareCandidatesDaoImpl();
        }
        return instance;
    }

    @Override
    public boolean hasInitialized() {
        return memoryDao.hasInitialized();
    }

    @Override
    public List<CarBriefDetail> fetchAllCandidates() {
        if (hasInitialized()) {
            return memoryDao.fetchAllCandidates();
        } else {
            // The database read happens on the caller's thread; the result both seeds memory and
            // is returned.
            List<CarBriefDetail> ret = dbDao.fetchAllCandidates();
            memoryDao.init(ret);
            return ret;
        }
    }

    @Override
    public void saveOrUpdate(@NonNull final CarBriefDetail candidate) {

        // Until memory is seeded, the call does nothing: neither store is written and no listener
        // fires.
        if (hasInitialized()) {
            memoryDao.saveOrUpdate(candidate);
            // The database write runs later on the executor, so memory and listeners see the
            // change before the database does.
            executor.execute(new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    dbDao.saveOrUpdate(candidate);
                }
            });
            notifyStateChanged();
        }

    }

    @Override
    public void delete(final List<CarBriefDetail> candidates) {
        if (hasInitialized()) {
            memoryDao.delete(candidates);
            executor.execute(new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    dbDao.delete(candidates);
                }
            });
            notifyStateChanged();
        }
    }

    @Override
    public List<CarBriefDetail> delete(final Integer... primaryKeys) {
        if (hasInitialized()) {
            // Memory reports which entities it removed, and that list, not the keys, is what the
            // database delete receives.
            final List<CarBriefDetail> deleted = memoryDao.delete(primaryKeys);
            executor.execute(new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    dbDao.delete(deleted);
                }
            });
            notifyStateChanged();
        }
        return null;
    }

    @Override
    public void deleteAll() {
        if (hasInitialized()) {
            memoryDao.deleteAll();
            executor.execute(new AbstractInteractor.NormalInteractor() {
                @Override
                public void run() {
                    dbDao.deleteAll();
                }
            });
            notifyStateChanged();
        }
    }

    @Override
    public void addStateChangedListener(StateChangedListener listener) {
        if (listener != null) {
            stateChangedListeners.add(listener);
        }
    }

    @Override
    public void removeStateChangedListener(StateChangedListener listener) {
        stateChangedListeners.remove(listener);
    }

    /**
     * Called on the writing thread after memory is updated, so a listener that fetches sees the
     * new state.
     */
    private void notifyStateChanged() {
        for (StateChangedListener listener : stateChangedListeners) {
            listener.onStateChanged(this);
        }
    }

}
