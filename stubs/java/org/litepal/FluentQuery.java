// Stand-in for LitePal's org.litepal.FluentQuery (LitePal ORM is not served by a registry): the
// chain LitePal.where(...).order(...).limit(...).find/findFirst/count(...). The where
// clause is passed to SQLite as written, with its ? arguments bound.
package org.litepal;

import org.litepal.crud.Table;

import java.util.List;

public class FluentQuery {

    String[] conditions;
    String order;
    String limit;

    /** A where clause followed by the values of its ? placeholders. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** An ORDER BY clause without the words ORDER BY, e.g. "time desc". */
    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Table.of(modelClass).query(conditions, order, limit, null);
    }

    /** The first matching row, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = Table.of(modelClass).query(conditions, order, "1", null);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return Table.of(modelClass).count(conditions);
    }
}
