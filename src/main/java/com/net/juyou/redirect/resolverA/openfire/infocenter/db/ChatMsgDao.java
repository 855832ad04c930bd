/*
 * Reads and writes one-to-one chat rows in table_msg and group chat rows in table_groupmsg of the
 * SQLite database whose schema DBHelper defines. Each public method opens the database through
 * this DAO's helper, runs one insert, update, delete or query, and closes the database before
 * returning, so no connection or cursor is held between calls and callers need no separate open or
 * close step. Queries map each row back into a Msg or GroupMsg field by field. The paged queries
 * reverse SQL's newest-first order, so each page comes back oldest first.
 */
package com.net.juyou.redirect.resolverA.openfire.infocenter.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.openfire.chatgroup.GroupMsg;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Msg;

import java.util.ArrayList;

public class ChatMsgDao {

    /**
     * Created per DAO instance rather than taken from DBHelper.getInstance, so two DAOs hold
     * separate helpers on the same database file.
     */
    private DBHelper helper;

    /**
     * Opens at DBHelper's default schema version, so the first open runs onCreate or onUpgrade if
     * the file needs it.
     */
    public ChatMsgDao(Context context) {
        helper = new DBHelper(context);
    }
    /**
     * Opens at a version the caller chooses. A value above the stored version runs
     * DBHelper.onUpgrade from the stored version; a value below it goes to
     * SQLiteOpenHelper.onDowngrade, which by default throws.
     */
    public ChatMsgDao(Context context,int ver) {
        helper = new DBHelper(context,ver);
    }

    // 修改聊天信息
    public int insert(Msg msg) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Every table_msg column except the autoincrement msg_id is filled from the Msg.
        // msg_isreaded has text affinity, so a numeric read flag is stored in its text form, and
        // hasnoread's comparison with 0 depends on that.
        ContentValues values = new ContentValues();
        values.put("msg_from", msg.getFromUser());
        values.put("msg_to", msg.getToUser());
        values.put("msg_type", msg.getType());
        values.put("msg_content", msg.getContent());
        values.put("msg_iscoming", msg.getIsComing());
        values.put("msg_isgroup", msg.getIsgroup());
        values.put("msg_date", msg.getDate());
        values.put("msg_isreaded", msg.getIsReaded());
        values.put("msg_bak1", msg.getBak1());
        values.put("msg_bak2", msg.getBak2());
        values.put("msg_bak3", msg.getBak3());
        values.put("msg_bak4", msg.getBak4());
        values.put("msg_bak5", msg.getBak5());
        values.put("msg_bak6", msg.getBak6());

        // msg_id is the integer primary key, so the returned row id is the new row's msg_id; a
        // failed insert returns -1.
        long rowId = db.insert("table_msg", null, values);

        db.close();
        // The long row id is narrowed to int; a failure value of -1 passes through unchanged.
        return (int) rowId;
    }
    public int insert(GroupMsg groupmsg) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // These column names differ in case from table_msg's (msg_isReaded versus msg_isreaded).
        // SQLite compares column names case-insensitively, so either spelling reaches the same
        // column.
        values.put("msg_groupid", groupmsg.getGroupId());
        values.put("msg_groupfrom", groupmsg.getGroupfrom());
        values.put("msg_groupcontent", groupmsg.getGroupContent());
        values.put("msg_groupdate", groupmsg.getGroupDate());
        values.put("msg_isReaded", groupmsg.getGroupisReaded());
        values.put("msg_isComing", groupmsg.getGroupisComing());
        values.put("msg_grouptype", groupmsg.getGrouptype());

        // msg_gid is the integer primary key, so the returned row id is the new row's msg_gid;
        // a failed insert returns -1.
        long rowId = db.insert("table_groupmsg", null, values);

        db.close();
        return (int) rowId;
    }
    // 将所有聊天信息标记为已读
    public void updatenoread(){
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_isreaded", "1");
        // There is no where clause, so every table_msg row in every conversation and both
        // directions is set to read; table_groupmsg is not touched.
        db.update("table_msg", values, null, null);
        db.close();
    }
    //查看是否有未读消息
    public int hasnoread(String user_id){
        SQLiteDatabase db = helper.getWritableDatabase();
        int count = 0;

        // count(*) always yields exactly one row, so moveToFirst succeeds and no match gives 0.
        // Because msg_isreaded has text affinity, the literal 0 is compared as '0': rows holding
        // '0' addressed to user_id are counted, and rows holding '1' or NULL are not.
        Cursor cursor = db.rawQuery(
                "select count(*) from table_msg where msg_isreaded = 0 AND msg_to = ?",
                new String[] {user_id});
        if (cursor.moveToFirst()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }
    // 修改状态
    public void toberead(String from, String to) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Only messages sent by from to to are selected; the opposite direction of the same
        // conversation keeps its read state.
        String sql = "select msg_id from table_msg where msg_from=? and msg_to=? and msg_isreaded=0";

        String[] args = new String[]{from, to};
        Cursor cursor = db.rawQuery(sql, args);
        ContentValues values = new ContentValues();
        values.put("msg_isreaded", "1");
        // Each unread row is updated by its own msg_id while the cursor is still open. For
        // example, unread ids 4, 7 and 9 give three single-row updates, with the same end state as
        // marking them all at once.
        while(cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("msg_id"));
            db.update("table_msg",values,"msg_id = ? ",new String[]{String.valueOf(id)});
        }
        cursor.close();
        db.close();
    }
    // 修改状态
    public void tobeback(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_bak1", "1");
        // String.valueOf on a String returns it unchanged, or the text "null" for a null id, which
        // matches no msg_id. The bound text gets numeric affinity from the integer key, so "12"
        // matches row 12.
        db.update("table_msg", values, "msg_id = ? ", new String[]{String.valueOf(id)});
        db.close();
    }
    // 为什么修改撤回信息的状态是用content
    public void tobeback1(String id, String content) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_bak1", "1");
        values.put("msg_content", content);
        // Rows are found by their current msg_content being equal to the id argument, not by
        // msg_id. So every table_msg row in any conversation whose content is that text gets
        // msg_bak1 set and its content replaced by content.
        db.update("table_msg", values, "msg_content = ? ", new String[]{String.valueOf(id)});
        db.close();
    }


    /**
     * 删除表数据
     */
    public void deleteTableData() {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Clears only table_msg; table_groupmsg, table_session and table_sys_notice keep their
        // rows.
        db.delete("table_msg", null, null);

        db.close();
    }

    /**
     * 根据ID删除对应的数据
     *
     * @param msgId
     * @return
     */
    public long deleteMsgById(int msgId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Because msg_id is unique, the count is 1 when a row with that id existed and 0
        // otherwise.
        final long deleteCount = db.delete("table_msg", "msg_id = ?", new String[]{msgId + ""});// 当table，null不为空时，该方法返回的是删除的条数
        db.close();
        return deleteCount;
    }
//in  寻找群聊数据群组id
    public ArrayList<GroupMsg> queryMsgGroup(String groupfrom, int startLine) {
        ArrayList<GroupMsg> list = new ArrayList<GroupMsg>();
        SQLiteDatabase db = helper.getWritableDatabase();
//从后端展示到前端
        String sql = "select * from table_groupmsg where msg_groupid=? order by msg_gid desc limit ?,?";

        // The query uses LIMIT offset,count with offset startLine and count 15, over the group's
        // rows newest first. startLine 0 gives the 15 newest messages, and startLine 15 gives the
        // next 15 older ones. groupfrom is matched against the integer msg_groupid, so its text is
        // converted to a number for the comparison.
        String[] args = new String[]{groupfrom, String.valueOf(startLine), "15"};
        Cursor cursor = db.rawQuery(sql, args);

        //光标是否为空，可以读取
        while (cursor.moveToNext()) {

            GroupMsg groupmsg = new GroupMsg();
            // Every column, msg_gid included, is read as a string, so a GroupMsg carries its id as
            // text such as "42".
            groupmsg.setMsggId(cursor.getString(cursor.getColumnIndex("msg_gid")));
            groupmsg.setGroupId(cursor.getString(cursor.getColumnIndex("msg_groupid")));
            groupmsg.setGroupfrom(cursor.getString(cursor.getColumnIndex("msg_groupfrom")));
            groupmsg.setGroupContent(cursor.getString(cursor.getColumnIndex("msg_groupcontent")));
            groupmsg.setGroupDate(cursor.getString(cursor.getColumnIndex("msg_groupdate")));
            groupmsg.setGroupisReaded(cursor.getString(cursor.getColumnIndex("msg_isReaded")));
            groupmsg.setGroupisComing(cursor.getString(cursor.getColumnIndex("msg_isComing")));
            groupmsg.setGrouptype(cursor.getString(cursor.getColumnIndex("msg_grouptype")));

            // Prepending reverses the page to oldest first: rows read as msg_gid 30, 29 … 16 end
            // up in the list as 16 … 30.
            list.add(0, groupmsg);
        }
        cursor.close();
        db.close();
        return list;
    }
    // 根据聊天人查询记录   历史记录搜索
    public ArrayList<Msg> queryMsg(String fromUser, String destUser, int startLine) {
        ArrayList<Msg> list = new ArrayList<Msg>();
        SQLiteDatabase db = helper.getWritableDatabase();
//从后端展示到前端
        String sql = "select * from table_msg where msg_from=? and msg_to=? order by msg_id desc limit ?,?";

        // Paging is the same as in queryMsgGroup, 15 rows from offset startLine, but only for
        // messages from fromUser to destUser in that one direction.
        String[] args = new String[]{fromUser, destUser, String.valueOf(startLine), "15"};
        Cursor cursor = db.rawQuery(sql, args);

        //光标是否为空，可以读取
        while (cursor.moveToNext()) {

            Msg msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
            // Prepending turns the newest-first page into oldest-first order.
            list.add(0, msg);
        }
        cursor.close();
        db.close();
        return list;
    }
    public ArrayList<Msg> queryMsgorsys(String fromUser, String destUser, int startLine) {
        ArrayList<Msg> list = new ArrayList<Msg>();
        SQLiteDatabase db = helper.getWritableDatabase();
//从后端展示到前端
        String sql = "select * from table_msg where msg_from=? and msg_to=? order by msg_id";

        // There is no LIMIT, so every row from fromUser to destUser is read, in ascending msg_id
        // order.
        String[] args = new String[]{fromUser, destUser};
        Cursor cursor = db.rawQuery(sql, args);

        //光标是否为空，可以读取
        while (cursor.moveToNext()) {

            Msg msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
            // Prepending reverses the ascending read, so this list comes back newest first: ids 3,
            // 5 and 9 become 9, 5, 3.
            list.add(0, msg);
        }
        cursor.close();
        db.close();
        return list;
    }
    public Msg queryTheLastMsg() {
        // Stays null when table_msg has no rows, and callers receive that null.
        Msg msg = null;
        SQLiteDatabase db = helper.getWritableDatabase();

        // Takes the highest msg_id across all conversations. AUTOINCREMENT never reuses or lowers
        // ids, so this is the most recently inserted row still present.
        String sql = "select * from table_msg order by msg_id desc limit 1";

        String[] args = new String[]{};
        Cursor cursor = db.rawQuery(sql, args);


        //光标是否为空，可以读取
        while (cursor.moveToNext()) {

            msg = new Msg();
            msg.setMsgId(cursor.getInt(cursor.getColumnIndex("msg_id")));
            msg.setFromUser(cursor.getString(cursor.getColumnIndex("msg_from")));
            msg.setToUser(cursor.getString(cursor.getColumnIndex("msg_to")));
            msg.setType(cursor.getString(cursor.getColumnIndex("msg_type")));
            msg.setContent(cursor.getString(cursor.getColumnIndex("msg_content")));
            msg.setIsComing(cursor.getInt(cursor.getColumnIndex("msg_iscoming")));
            msg.setDate(cursor.getString(cursor.getColumnIndex("msg_date")));
            msg.setIsReaded(cursor.getString(cursor.getColumnIndex("msg_isreaded")));
            msg.setBak1(cursor.getString(cursor.getColumnIndex("msg_bak1")));
            msg.setBak2(cursor.getString(cursor.getColumnIndex("msg_bak2")));
            msg.setBak3(cursor.getString(cursor.getColumnIndex("msg_bak3")));
            msg.setBak4(cursor.getString(cursor.getColumnIndex("msg_bak4")));
            msg.setBak5(cursor.getString(cursor.getColumnIndex("msg_bak5")));
            msg.setBak6(cursor.getString(cursor.getColumnIndex("msg_bak6")));
        }
        cursor.close();
        db.close();
        return msg;
    }

    public int queryTheLastMsgId() {
        SQLiteDatabase db = helper.getWritableDatabase();

        String sql = "select msg_id from table_msg order by msg_id desc limit 1";

        String[] args = new String[]{};
        Cursor cursor = db.rawQuery(sql, args);

        // Stays -1 when table_msg is empty, the same value a failed insert returns.
        int id = -1;
        LogDetect.send("001---群聊流程测试","----190217171701----DBcolumns.MSG_ID====msg_id");
        //光标是否为空，可以读取
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("msg_id"));
        }
        LogDetect.send("001---群聊流程测试","----190217171901----id====" + id);
        cursor.close();
        db.close();
        return id;

    }
    public int queryTheLastGroupMsgId() {
        SQLiteDatabase db = helper.getWritableDatabase();

        String sql = "select msg_gid from table_groupmsg order by msg_gid desc limit 1";

        String[] args = new String[]{};
        Cursor cursor = db.rawQuery(sql, args);

        // Stays -1 when table_groupmsg is empty; otherwise holds the newest group row's key.
        int id = -1;
        LogDetect.send("001---群聊流程测试","----190217171701----DBcolumns.MSG_ID====msg_gid");
        //光标是否为空，可以读取
        if (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("msg_gid"));
        }
        LogDetect.send("001---群聊流程测试","----190217171901----id====" + id);
        cursor.close();
        db.close();
        return id;

    }

    public void update_yuyin(String id) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("msg_bak2", "1");
        // Sets msg_bak2 to "1" on the row whose msg_id equals id. The log below runs even when no
        // row matched, because the update count is not checked.
        db.update("table_msg", values, "msg_id = ? ", new String[]{id});
        LogDetect.send(LogDetect.DataType.specialType,"01168-语音5","完成");
        db.close();
    }
}
