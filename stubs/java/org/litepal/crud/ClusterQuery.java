// Replacement for LitePal 1.x: a query built from where/order/limit/offset and run by find/findFirst.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {
    private String[] conditions;
    private String orderBy;
    private int limit = -1;
    private int offset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        this.orderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limitClause = limit < 0 && offset == 0 ? null : offset + "," + limit;
        List<T> result = new ArrayList<>();
        try (Cursor c = Database.get().query(Database.table(modelClass), null, Database.clause(conditions),
                Database.args(conditions), null, null, orderBy, limitClause)) {
            while (c.moveToNext()) {
                result.add(Database.read(modelClass, c));
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> modelClass) {
        limit = 1;
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }
}
