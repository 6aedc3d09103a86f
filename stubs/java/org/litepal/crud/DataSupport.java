// Replacement for LitePal 1.x: DataSupport, the base of stored models; saves, updates, deletes and finds rows in SQLite.
package org.litepal.crud;

import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;
import java.util.List;

public class DataSupport {
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public static ClusterQuery select() {
        return new ClusterQuery();
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return order("id desc").findFirst(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Database.get().delete(Database.table(modelClass), "id = ?", new String[]{String.valueOf(id)});
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Database.get().delete(Database.table(modelClass), Database.clause(conditions), Database.args(conditions));
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor() {
            @Override
            protected int run() {
                return deleteAll(modelClass, conditions);
            }
        };
    }

    /** Saves every model in one transaction. */
    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Database.get();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Inserts a new row, or rewrites this model's row when it was saved before. False when the row breaks a constraint. */
    public boolean save() {
        if (baseObjId > 0) {
            return update(baseObjId) > 0;
        }
        long id = Database.get().insert(Database.table(getClass()), null, Database.values(this));
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /** Rewrites the rows the conditions match with this model's values, or saves it when none match (or no conditions are given). */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> matches = where(conditions).find(getClass());
        if (matches.isEmpty()) {
            return save();
        }
        for (DataSupport match : matches) {
            baseObjId = match.baseObjId;
            update(baseObjId);
        }
        return true;
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor() {
            @Override
            protected boolean run() {
                return saveOrUpdate(conditions);
            }
        };
    }

    /** Writes this model's values into the row with the given id. */
    public int update(long id) {
        return Database.get().update(Database.table(getClass()), Database.values(this), "id = ?", new String[]{String.valueOf(id)});
    }

    public UpdateOrDeleteExecutor updateAsync(final long id) {
        return new UpdateOrDeleteExecutor() {
            @Override
            protected int run() {
                return update(id);
            }
        };
    }

    /** Writes this model's values into every row the conditions match. */
    public int updateAll(String... conditions) {
        return Database.get().update(Database.table(getClass()), Database.values(this), Database.clause(conditions), Database.args(conditions));
    }

    /** Deletes this model's row; the model counts as unsaved afterwards. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }
}
