package com.net.juyou.redirect.resolverA.openfire.infocenter.db;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.openfire.infocenter.bean.Session;

import org.litepal.LitePal;

import java.util.List;

/**
 * Data access for the session list rows (Session, stored through LitePal). A one-to-one row is
 * keyed by from = peer id and message_id = local user id; a group row by to = group id and
 * message_id = local user id, the same keys MessageUtil saves them under.
 */
public class SessionDao {

    public SessionDao(Context context) {
    }

    // 查询本人(message_id)与对方或群(target_id)的会话，没有时返回null
    public Session querySessions(String message_id, String target_id) {
        return LitePal.where("message_id = ? and (is_group = 1 and to = ? or is_group = 0 and from = ?)",
                message_id, target_id, target_id).findFirst(Session.class);
    }

    // 修改会话
    public void updateSession(Session session) {
        if (session.getId() == 0) {
            session.save();
        } else {
            session.saveOrUpdate("id = ?", String.valueOf(session.getId()));
        }
    }

    // 按群名查询本人的群聊会话，列名与 table_session 相同
    public Cursor queryGroupByCondition(String condition) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"session_id", "session_from", "session_time",
                "session_content", "session_type", "session_to", "session_name", "session_headpic",
                "session_isdispose", "is_group"});
        List<Session> sessions = LitePal.where("is_group = 1 and message_id = ? and name like ?",
                Util.userid, "%" + condition + "%").find(Session.class);
        for (Session session : sessions) {
            cursor.addRow(new Object[]{session.getId(), session.getFrom(), session.getTime(),
                    session.getContent(), session.getType(), session.getTo(), session.getName(),
                    session.getHeadpic(), session.getIsdispose(), session.getIs_group()});
        }
        return cursor;
    }
}
