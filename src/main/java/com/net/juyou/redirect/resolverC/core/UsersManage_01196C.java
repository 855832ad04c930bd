/*
 * Fetches help-centre data. Each method posts the caller's params to a server endpoint, logs the
 * raw JSON, has HelpManager_01196C parse it into a bean list, logs that list and returns it. The
 * OkHttp client and the parser are created once in the constructor and reused by every call.
 */
package com.net.juyou.redirect.resolverC.core;

import com.net.juyou.classroot.interface2.OkHttp;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverC.getset.Bean_hotwenti_01196;
import com.net.juyou.redirect.resolverC.getset.Bean_wentitype_01196;
import com.net.juyou.redirect.resolverC.interface4.HelpManager_01196C;

import java.util.ArrayList;

public class UsersManage_01196C {
    HelpManager_01196C helpmanager = null;
    OkHttp okhttp = null;

    public UsersManage_01196C(){
        LogDetect.send(LogDetect.DataType.specialType, "Help_01196: ", "UsersManage_01196");
        okhttp = new OkHttp();
        helpmanager = new HelpManager_01196C();
    }

    /*帮助热门问题*/
    public ArrayList<Bean_hotwenti_01196> hotwenti(String[] params){
        String url="xl?p0=A-user-search&p1=helpHotAndFirst";
        // requestPostBySyn returns the response body as its result, so this method waits for the
        // reply before parsing.
        String json = okhttp.requestPostBySyn(url,params);
        LogDetect.send(LogDetect.DataType.specialType, "帮助热门问题_json_mblist__json： ", json);
        ArrayList<Bean_hotwenti_01196> mblist = helpmanager.hotwenti(json);
        LogDetect.send(LogDetect.DataType.specialType, "帮助热门问题_json_mblist： ", mblist);
        return mblist;
    }

    /*帮助问题类型列表*/
    public ArrayList<Bean_wentitype_01196> wenti_type(String[] params){
        // Posts to the same endpoint as hotwenti, so both lists come from the same kind of reply;
        // only the parser applied to it differs.
        String url="xl?p0=A-user-search&p1=helpHotAndFirst";
        String json = okhttp.requestPostBySyn(url,params);
        LogDetect.send(LogDetect.DataType.specialType, "__json： ", json);
        ArrayList<Bean_wentitype_01196> mblist = helpmanager.wenti_type(json);
        LogDetect.send(LogDetect.DataType.specialType, "_json_mblist： ", mblist);
        return mblist;
    }

}
