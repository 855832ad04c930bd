/*
 * Runs a help query through UsersManage_01196C and hands the list to a Handler. The current thread
 * waits for the parsed list. A message is then sent with what set to 200 for hot questions or 201
 * for question types, carrying the list as obj.
 */
package com.net.juyou.redirect.resolverC.interface1;

import android.os.Handler;

import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.redirect.resolverC.core.UsersManage_01196C;
import com.net.juyou.redirect.resolverC.getset.Bean_hotwenti_01196;
import com.net.juyou.redirect.resolverC.getset.Bean_wentitype_01196;

import java.util.ArrayList;

public class UsersManageInOut_01196C {
private LogDetect logDbg;
    UsersManage_01196C usersManage = null;
    public UsersManageInOut_01196C() {
        usersManage = new UsersManage_01196C();
        LogDetect.send(LogDetect.DataType.specialType, "wode_Help_01196: ", "UsersManageInOut_01196");
    }

/*帮助热门问题*/
public void hotwenti(String[] params, final Handler handler) {
    ArrayList<Bean_hotwenti_01196> getdate = usersManage.hotwenti(params);
    // The what code is the only thing that tells the handler which kind of list obj holds.
    handler.sendMessage(handler.obtainMessage(200, getdate));
}

    /*帮助问题类型列表*/
    public void wenti_type(String[] params, final Handler handler) {
        ArrayList<Bean_wentitype_01196> getdate = usersManage.wenti_type(params);
        handler.sendMessage(handler.obtainMessage(201, getdate));
    }

}
