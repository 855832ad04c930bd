/*
 * Runs three user queries: personal information, saved group chats and inactive group members.
 * Each method builds a URL whose p1 picks the query, posts params through OkHttp and returns
 * HelpManager_C01165's parse of the JSON reply. The client and parser are built once in the
 * constructor. Nothing is caught, so any failure reaches the caller.
 */
package com.net.juyou.redirect.resolverC.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverA.getset.User;
import com.net.juyou.redirect.resolverC.getset.Member_C01165;
import com.net.juyou.redirect.resolverC.interface4.HelpManager_C01165;

import java.io.IOException;
import java.util.ArrayList;

public class UsersManage_C01165 {
    HelpManager_C01165 helpmanager = null;
    OkHttp okhttp = null;

    public UsersManage_C01165(){
        okhttp = new OkHttp();
        helpmanager = new HelpManager_C01165();
    }

    /*获取个人信息*/
    public ArrayList<Member_C01165> personalInformation(String[] params) throws IOException{
        String url="xl?p0=A-user-search&p1=personalInformation";
        String json = okhttp.requestPostBySyn(url,params);
        ArrayList<Member_C01165> mblist = helpmanager.personalInformation(json);
        return mblist;
    }

    /*群聊列表查询*/
    public ArrayList<Member_C01165> savedGroupChat(String[] params) throws IOException{
        String url="xl?p0=A-user-search&p1=savedGroupChat";
        LogDetect.send(LogDetect.DataType.specialType,"群聊列表查询--a:",url);
        String json = okhttp.requestPostBySyn(url,params);
        ArrayList<Member_C01165> mblist = helpmanager.savedGroupChat(json);
        // The parsed list is read here to log its size before it is returned; the other two
        // methods return theirs untouched.
        LogDetect.send(LogDetect.DataType.specialType,"群聊列表查询--mblist数量:",mblist.size());
        return mblist;
    }

    /*不活跃成员列表查询*/
    public ArrayList<User> group_of_active(String[] params) throws IOException{
        String url="xl?p0=A-user-search&p1=group_of_active";
        String json = okhttp.requestPostBySyn(url,params);
        // Unlike the other two queries, this result holds User beans, so callers get a different
        // element type.
        ArrayList<User> mblist = helpmanager.group_of_active(json);
        return mblist;
    }

}
