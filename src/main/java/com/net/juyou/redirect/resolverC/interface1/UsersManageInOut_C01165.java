/*
 * Wraps UsersManage_C01165 for Handler-based callers. Each method waits for its query, then sends
 * the result list as the message obj with its own what code: 200 for personal info, 201 for group
 * chats and 218 for inactive members. If the query throws, no message is sent and the exception
 * passes to the caller.
 */
package com.net.juyou.redirect.resolverC.interface1;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverC.core.UsersManage_C01165;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManageInOut_C01165 {
private LogDetect logDbg;
    UsersManage_C01165 usersManage = null;
    public UsersManageInOut_C01165() {
        usersManage = new UsersManage_C01165();
    }

    /*获取个人信息*/
    public void personalInformation(String[] params, final Handler handler) throws IOException {
        ArrayList<Member_C01165> getdate = usersManage.personalInformation(params);
        handler.sendMessage(handler.obtainMessage(200, getdate));
    }

    /*群聊列表查询*/
    public void savedGroupChat(String[] params, final Handler handler) throws IOException {
        ArrayList<Member_C01165> getdate = usersManage.savedGroupChat(params);
        LogDetect.send(LogDetect.DataType.specialType,"群聊列表查询--getdate数量:",getdate);
        handler.sendMessage(handler.obtainMessage(201, getdate));
    }

    /*不活跃成员列表查询*/
    public void group_of_active(String[] params, final Handler handler) throws IOException {
        ArrayList<User> getdate = usersManage.group_of_active(params);
        LogDetect.send(LogDetect.DataType.specialType,"不活跃成员列表查询--getdate:",getdate);
        // The handler must treat what 218 as a list of User, not Member_C01165.
        handler.sendMessage(handler.obtainMessage(218, getdate));
    }
}
