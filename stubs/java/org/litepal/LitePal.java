// Stand-in for LitePal's org.litepal.LitePal (LitePal ORM is not served by a registry): a small ORM
// over android.database.sqlite. initialize(Context) names the context; the database
// "<dbname>.db" (dbname from assets/litepal.xml when present, else "litepal") opens on first use, and
// each model's table is made from its fields when the model is first used (the classes listed as
// <mapping class="..."/> in assets/litepal.xml are made when the database opens).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.Table;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        synchronized (LitePal.class) {
            LitePal.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (helper != null) {
                helper.close();
            }
            helper = null;
            database = null;
            Table.reset();
        }
    }

    /** The app's LitePal database, opened (and its listed tables made) on the first call. */
    public static SQLiteDatabase getDatabase() {
        synchronized (LitePal.class) {
            if (database != null) {
                return database;
            }
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            String[] name = {"litepal"};
            List<String> mappings = readConfig(name);
            String dbName = name[0];
            helper = new SQLiteOpenHelper(context, dbName.endsWith(".db") ? dbName : dbName + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            database = helper.getWritableDatabase();
            for (String className : mappings) {
                try {
                    Table.of(Class.forName(className));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
                }
            }
            return database;
        }
    }

    /** Reads assets/litepal.xml if the app has one: its dbname into name[0], its mapped classes returned. */
    private static List<String> readConfig(String[] name) {
        List<String> classes = new ArrayList<String>();
        InputStream in;
        try {
            in = context.getAssets().open("litepal.xml");
        } catch (IOException e) {
            return classes;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    name[0] = parser.getAttributeValue(null, "value");
                } else if ("mapping".equals(parser.getName())) {
                    classes.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        return classes;
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static int count(Class<?> modelClass) {
        return Table.of(modelClass).count(null);
    }

    /** The row with the given id, or null. */
    public static <T> T find(Class<T> modelClass, long id) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static int delete(Class<?> modelClass, long id) {
        return Table.of(modelClass).deleteById(id);
    }

    /** Deletes the rows matching a where clause and its arguments; all rows when none is given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Table.of(modelClass).delete(conditions);
    }

    /** Sets the given columns on the rows matching a where clause and its arguments. */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Table.of(modelClass).update(values, conditions);
    }
}
