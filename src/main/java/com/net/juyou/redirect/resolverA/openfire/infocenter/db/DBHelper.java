/*
 * Defines the local SQLite database file lazychild_seller at schema version 5. onCreate builds the
 * one-to-one message, group message, session and system-notice tables for a new file, and
 * onUpgrade adds the columns older files lack. SQLiteOpenHelper decides which of the two runs on
 * the first open by comparing the stored version with the version passed to the constructor.
 */
package com.net.juyou.redirect.resolverA.openfire.infocenter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.net.juyou.classroot.interface4.LogDetect;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Lazily built shared helper for getInstance. The method is synchronized so two threads cannot
     * both see null and create two helpers.
     */
    private static DBHelper mInstance = null;
    private static final String DB_NAME = "lazychild_seller";
    /**
     * Raising this number makes the next open call onUpgrade with the stored version. Each
     * increase therefore needs a matching block there, plus the same columns in onCreate.
     */
    private static final int DB_VERSION = 5;

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }
    public DBHelper(Context context,int version) {
        super(context, DB_NAME, null, version);
    }

    public static synchronized DBHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context);
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //1 群文本消息
        final String T_GROUPMSG = "Create table IF NOT EXISTS table_groupmsg(" +
                "msg_gid integer primary key autoincrement," +
                "msg_groupid integer," +
                "msg_groupfrom text," +
                "msg_groupcontent text," +
                "msg_isReaded text," +
                "msg_isComing text," +
                "msg_grouptype text," +
                "msg_groupdate text);";
        //1，单人文本消息
        final String T_MSG = "Create table IF NOT EXISTS table_msg(" +
                "msg_id integer primary key autoincrement," +
                "msg_from text," +
                "msg_to text," +
                "msg_type text," +
                "msg_content text," +
                "msg_iscoming integer," +
                "msg_date text," +
                "msg_isreaded text," +
                "msg_bak1 text," +
                "msg_bak2 text," +
                "msg_bak3 text," +
                "msg_bak4 text," +
                "msg_bak5 text," +
                "msg_bak6 text);";
        //2，聊天会话列表
        final String T_SESSION = "Create table IF NOT EXISTS table_session(" +
                "session_id integer primary key AUTOINCREMENT," +
                "session_from text," +
                "session_type text," +
                "session_time text," +
                "session_to text," +
                "session_content text," +
                "session_name text," +
                "session_headpic text," +
                "session_dialogue text DEFAULT 0," +
                "is_group text ," +
                "session_isdispose text);";

        //3，系统通知列表
        final String T_SYS_NOTICE = "Create table IF NOT EXISTS table_sys_notice(" +
                "sys_notice_id integer primary key AUTOINCREMENT," +
                "sys_notice_type text," +
                "sys_notice_from text," +
                "sys_notice_from_head text," +
                "sys_notice_content text," +
                "sys_notice_isdispose text);";

        // IF NOT EXISTS lets these statements run against a file that already has some of these
        // tables without failing.
        db.execSQL(T_GROUPMSG);
        LogDetect.send("001---群聊sqlite数据库测试","---190223143801---sql_groupmsg===" + T_GROUPMSG);
        db.execSQL(T_MSG);
        db.execSQL(T_SESSION);
        db.execSQL(T_SYS_NOTICE);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The checks are independent ifs, not else-ifs, so they apply cumulatively: a version 2
        // file gets all five added columns, and a version 4 file gets only the three
        // table_groupmsg columns. A new file created at version 5 never reaches this method,
        // because onCreate already includes these columns.
        if (oldVersion < 3) {
            db.execSQL("alter table table_session add column session_dialogue text(10)  DEFAULT '0'");
        }

        if (oldVersion < 4) {
            db.execSQL("alter table table_session add column is_group text(10)  DEFAULT '0'");
        }
        if (oldVersion < 5) {
            db.execSQL("alter table table_groupmsg add column msg_isReaded text(10)  DEFAULT '0' ");
            db.execSQL("alter table table_groupmsg add column msg_isComing text(10)   ");
            db.execSQL("alter table table_groupmsg add column msg_grouptype text(10)   ");
        }
    }

}
