// Part of the stand-in for LitePal (org.litepal, an Android ORM that no registry serves): maps one
// model class to one SQLite table by reflection and runs the inserts, updates, deletes and queries
// that LitePal, FluentQuery and LitePalSupport hand it. The table is named after the class's simple
// name; each persisted field (String, char, int, long, short, byte, boolean, float, double, Date and
// their boxed forms) is a column named after the field in lower case, as LitePal names them; a field named id of an integer type mirrors
// the table's "id" INTEGER PRIMARY KEY. Booleans are stored as 1/0 and Dates as epoch milliseconds.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Table {

    /** SQLite keywords; a column with such a name is quoted wherever it appears in a clause. */
    private static final Set<String> KEYWORDS = new HashSet<String>(Arrays.asList((
            "abort action add after all alter always analyze and as asc attach autoincrement before begin"
            + " between by cascade case cast check collate column commit conflict constraint create cross"
            + " current current_date current_time current_timestamp database default deferrable deferred"
            + " delete desc detach distinct do drop each else end escape except exclude exclusive exists"
            + " explain fail filter first following for foreign from full generated glob group groups having"
            + " if ignore immediate in index indexed initially inner insert instead intersect into is isnull"
            + " join key last left like limit match materialized natural no not nothing notnull null nulls of"
            + " offset on or order others outer over partition plan pragma preceding primary query raise"
            + " range recursive references regexp reindex release rename replace restrict returning right"
            + " rollback row rows savepoint select set table temp temporary then ties to transaction trigger"
            + " unbounded union unique update using vacuum values view virtual when where window with without")
            .split(" ")));

    private static final Map<Class<?>, Table> TABLES = new HashMap<Class<?>, Table>();

    final Class<?> type;
    final String name;
    /** Persisted fields by column name (the field's name). */
    final Map<String, Field> columns = new LinkedHashMap<String, Field>();
    /** The model's own id field mirroring the primary key, or null. */
    Field idField;
    private final Set<String> keywordColumns = new HashSet<String>();

    private Table(Class<?> type) {
        this.type = type;
        this.name = type.getSimpleName();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                Column column = f.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if (sqlType(f.getType()) == null || columns.containsKey(f.getName())) {
                    continue;
                }
                f.setAccessible(true);
                if ("id".equalsIgnoreCase(f.getName())) {
                    Class<?> t = f.getType();
                    if (t == int.class || t == long.class || t == Integer.class || t == Long.class) {
                        idField = f;
                    }
                    continue;
                }
                columns.put(f.getName(), f);
                if (KEYWORDS.contains(f.getName().toLowerCase(Locale.US))) {
                    keywordColumns.add(f.getName().toLowerCase(Locale.US));
                }
            }
        }
    }

    /** The table of the given model class, created (or given its missing columns) on first use. */
    public static Table of(Class<?> type) {
        // The database is opened before TABLES is locked, as opening it may make tables itself.
        SQLiteDatabase db = LitePal.getDatabase();
        synchronized (TABLES) {
            Table table = TABLES.get(type);
            if (table == null) {
                table = new Table(type);
                table.create(db);
                TABLES.put(type, table);
            }
            return table;
        }
    }

    /** Forgets the tables made so far (after the database was opened again). */
    public static void reset() {
        synchronized (TABLES) {
            TABLES.clear();
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static String q(String identifier) {
        return "\"" + identifier + "\"";
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(name))
                .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns.values()) {
            sql.append(", ").append(columnDefinition(f));
        }
        sql.append(")");
        db.execSQL(sql.toString());
        // A table made by an older model gets the columns added since.
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + q(name) + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            c.close();
        }
        for (Field f : columns.values()) {
            if (!existing.contains(f.getName().toLowerCase(Locale.US))) {
                Column column = f.getAnnotation(Column.class);
                // SQLite cannot add a UNIQUE column to a table, so such a column comes without it.
                String definition = q(f.getName().toLowerCase(Locale.US)) + " " + sqlType(f.getType());
                if (column != null && !"".equals(column.defaultValue())) {
                    definition += " DEFAULT " + literal(column.defaultValue());
                }
                db.execSQL("ALTER TABLE " + q(name) + " ADD COLUMN " + definition);
            }
            Column column = f.getAnnotation(Column.class);
            if (column != null && column.index()) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + q(name + "_" + f.getName() + "_index")
                        + " ON " + q(name) + " (" + q(f.getName()) + ")");
            }
        }
    }

    private String columnDefinition(Field f) {
        StringBuilder d = new StringBuilder(q(f.getName().toLowerCase(Locale.US))).append(' ').append(sqlType(f.getType()));
        Column column = f.getAnnotation(Column.class);
        if (column != null) {
            if (!column.nullable()) {
                d.append(" NOT NULL");
            }
            if (column.unique()) {
                d.append(" UNIQUE");
            }
            if (!"".equals(column.defaultValue())) {
                d.append(" DEFAULT ").append(literal(column.defaultValue()));
            }
        }
        return d.toString();
    }

    private static String literal(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Quotes the model's keyword-named columns (such as from or to) in a where or order clause, leaving
     * quoted text alone, so the clause reads as the caller meant it.
     */
    String clause(String text, boolean order) {
        if (text == null || keywordColumns.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        int n = text.length();
        while (i < n) {
            char ch = text.charAt(i);
            if (ch == '\'' || ch == '"' || ch == '`' || ch == '[') {
                char close = ch == '[' ? ']' : ch;
                int end = text.indexOf(close, i + 1);
                end = end < 0 ? n : end + 1;
                out.append(text, i, end);
                i = end;
            } else if (Character.isLetter(ch) || ch == '_') {
                int end = i + 1;
                while (end < n && (Character.isLetterOrDigit(text.charAt(end)) || text.charAt(end) == '_')) {
                    end++;
                }
                String word = text.substring(i, end);
                String lower = word.toLowerCase(Locale.US);
                boolean direction = order && ("asc".equals(lower) || "desc".equals(lower) || "collate".equals(lower));
                if (keywordColumns.contains(lower) && !direction) {
                    out.append(q(word));
                } else {
                    out.append(word);
                }
                i = end;
            } else {
                out.append(ch);
                i++;
            }
        }
        return out.toString();
    }

    private static String where(Table table, String[] conditions) {
        if (conditions == null || conditions.length == 0 || conditions[0] == null) {
            return null;
        }
        return table.clause(conditions[0], false);
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    // ---- values of a model object ----

    /** The object's field values: with skipDefaults, fields left at Java's default are left out. */
    ContentValues values(Object obj, boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns.values()) {
                Object v = f.get(obj);
                if (v == null) {
                    continue;
                }
                if (skipDefaults && isDefault(f.getType(), v)) {
                    continue;
                }
                put(values, f.getName(), v);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static boolean isDefault(Class<?> t, Object v) {
        if (!t.isPrimitive()) {
            return false;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        if (v instanceof Character) {
            return (Character) v == 0;
        }
        return ((Number) v).doubleValue() == 0;
    }

    private static void put(ContentValues values, String key, Object v) {
        if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Character) {
            values.put(key, String.valueOf(v));
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, ((Number) v).longValue());
        }
    }

    /** The same values with the column names quoted, for SQLiteDatabase.insert/update. */
    private static ContentValues quoted(ContentValues values) {
        ContentValues out = new ContentValues();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            String k = q(key);
            if (v == null) {
                out.putNull(k);
            } else if (v instanceof String) {
                out.put(k, (String) v);
            } else if (v instanceof Long) {
                out.put(k, (Long) v);
            } else if (v instanceof Integer) {
                out.put(k, (Integer) v);
            } else if (v instanceof Short) {
                out.put(k, (Short) v);
            } else if (v instanceof Byte) {
                out.put(k, (Byte) v);
            } else if (v instanceof Double) {
                out.put(k, (Double) v);
            } else if (v instanceof Float) {
                out.put(k, (Float) v);
            } else if (v instanceof Boolean) {
                out.put(k, (Boolean) v ? 1 : 0);
            } else if (v instanceof byte[]) {
                out.put(k, (byte[]) v);
            } else {
                out.put(k, v.toString());
            }
        }
        return out;
    }

    // ---- operations ----

    /** Inserts the object as a new row; returns its id, or -1 when SQLite refused the row. */
    long insert(Object obj) {
        ContentValues values = values(obj, false);
        SQLiteDatabase db = LitePal.getDatabase();
        long id;
        if (values.size() == 0) {
            id = db.insert(q(name), "\"id\"", new ContentValues());
        } else {
            id = db.insert(q(name), null, quoted(values));
        }
        return id;
    }

    int updateById(ContentValues values, long id) {
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(q(name), quoted(values), "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    public int update(ContentValues values, String[] conditions) {
        if (values.size() == 0) {
            return 0;
        }
        return LitePal.getDatabase().update(q(name), quoted(values), where(this, conditions), args(conditions));
    }

    public int delete(String[] conditions) {
        return LitePal.getDatabase().delete(q(name), where(this, conditions), args(conditions));
    }

    public int deleteById(long id) {
        return LitePal.getDatabase().delete(q(name), "\"id\" = ?", new String[]{String.valueOf(id)});
    }

    public int count(String[] conditions) {
        String where = where(this, conditions);
        Cursor c = LitePal.getDatabase().rawQuery("SELECT count(1) FROM " + q(name)
                + (where == null ? "" : " WHERE " + where), args(conditions));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Rows matching the conditions as model objects, in the given order (by id when none). */
    public <T> List<T> query(String[] conditions, String order, String limit, String offset) {
        String where = where(this, conditions);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(q(name));
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        sql.append(" ORDER BY ").append(order == null ? "\"id\"" : clause(order, true));
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
            if (offset != null) {
                sql.append(" OFFSET ").append(offset);
            }
        }
        List<T> list = new ArrayList<T>();
        Cursor c = LitePal.getDatabase().rawQuery(sql.toString(), args(conditions));
        try {
            while (c.moveToNext()) {
                list.add(this.<T>read(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Ids of the rows matching the conditions, in id order. */
    List<Long> ids(String[] conditions) {
        String where = where(this, conditions);
        List<Long> ids = new ArrayList<Long>();
        Cursor c = LitePal.getDatabase().rawQuery("SELECT \"id\" FROM " + q(name)
                + (where == null ? "" : " WHERE " + where) + " ORDER BY \"id\"", args(conditions));
        try {
            while (c.moveToNext()) {
                ids.add(c.getLong(0));
            }
        } finally {
            c.close();
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private <T> T read(Cursor c) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object obj = constructor.newInstance();
            for (Field f : columns.values()) {
                int index = c.getColumnIndex(f.getName().toLowerCase(Locale.US));
                if (index < 0 || c.isNull(index)) {
                    continue;
                }
                f.set(obj, read(c, index, f.getType()));
            }
            assignId(obj, c.getLong(c.getColumnIndex("id")));
            return (T) obj;
        } catch (Exception e) {
            throw new RuntimeException("LitePal stand-in: cannot read " + type.getName(), e);
        }
    }

    private static Object read(Cursor c, int index, Class<?> t) {
        if (t == String.class) {
            return c.getString(index);
        }
        if (t == char.class || t == Character.class) {
            String s = c.getString(index);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        if (t == int.class || t == Integer.class) {
            return c.getInt(index);
        }
        if (t == long.class || t == Long.class) {
            return c.getLong(index);
        }
        if (t == short.class || t == Short.class) {
            return c.getShort(index);
        }
        if (t == byte.class || t == Byte.class) {
            return (byte) c.getInt(index);
        }
        if (t == boolean.class || t == Boolean.class) {
            return c.getInt(index) != 0;
        }
        if (t == Date.class) {
            return new Date(c.getLong(index));
        }
        if (t == float.class || t == Float.class) {
            return c.getFloat(index);
        }
        return c.getDouble(index);
    }

    /** Records the row id on the object: its base id, and its own id field if it has one. */
    void assignId(Object obj, long id) {
        if (obj instanceof LitePalSupport) {
            ((LitePalSupport) obj).baseObjId = id;
        }
        if (idField != null) {
            try {
                Class<?> t = idField.getType();
                if (t == int.class || t == Integer.class) {
                    idField.set(obj, (int) id);
                } else {
                    idField.set(obj, id);
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
