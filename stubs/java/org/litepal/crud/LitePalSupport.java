// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal ORM is not served by a registry):
// the base of the app's models; save/saveOrUpdate/update/updateAll/delete work on the model's table
// through org.litepal.crud.Table over android.database.sqlite.
package org.litepal.crud;

import android.content.ContentValues;

import java.util.List;

public class LitePalSupport {

    /** Id of this object's row; 0 while the object is not saved. */
    long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the object, or when it is already saved writes every field that is not null back to
     * its row. Returns false when the database refused the row (e.g. a unique column clashed).
     */
    public boolean save() {
        Table table = Table.of(getClass());
        if (isSaved()) {
            table.updateById(table.values(this, false), baseObjId);
            return true;
        }
        long id = table.insert(this);
        if (id == -1) {
            return false;
        }
        table.assignId(this, id);
        return true;
    }

    /**
     * Writes the object's non-null fields to every row matching the conditions (a where clause
     * followed by its arguments), or saves it as a new row when none matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        Table table = Table.of(getClass());
        List<Long> ids = table.ids(conditions);
        if (ids.isEmpty()) {
            return save();
        }
        ContentValues values = table.values(this, false);
        for (Long id : ids) {
            table.updateById(values, id);
        }
        table.assignId(this, ids.get(0));
        return true;
    }

    /** Writes the fields that differ from Java's defaults to the row with the given id. */
    public int update(long id) {
        Table table = Table.of(getClass());
        return table.updateById(table.values(this, true), id);
    }

    /** Writes the fields that differ from Java's defaults to every row matching the conditions. */
    public int updateAll(String... conditions) {
        Table table = Table.of(getClass());
        return table.update(table.values(this, true), conditions);
    }

    /** Deletes the object's row; the object is then no longer saved. */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Table.of(getClass()).deleteById(baseObjId);
        baseObjId = 0;
        return rows;
    }
}
