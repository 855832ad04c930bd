package com.net.juyou.stubs.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.net.juyou.redirect.resolverA.core.UsersManage_01168;
import com.net.juyou.redirect.resolverA.core.UsersManage_A01165;
import com.net.juyou.redirect.resolverA.getset.Member_01168;
import com.net.juyou.redirect.resolverA.getset.Member_A01165;
import com.net.juyou.support.Servers;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The replacement backend driven through the app's own request classes (UsersManage_* over OkHttp,
 * parsed by the HelpManager_* classes): a red packet between two accounts. (Register and login run
 * from their screens in LoginAndProfileTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendHttpTest {
    private static int port;

    @BeforeClass
    public static void startServer() {
        Servers.start(); // the shared servers: a private one would leave Util.url on it after it stops
        port = Servers.httpPort;
    }

    private static String register(String phone) throws Exception {
        UsersManage_A01165 a = new UsersManage_A01165();
        String code = new JSONObject(a.get_checkCode(new String[]{phone})).getString("random");
        assertTrue(Integer.parseInt(code) > 0);
        ArrayList<Member_A01165> reg = a.registere(new String[]{phone});
        assertEquals(1, reg.size());
        assertEquals("2", reg.get(0).getIs_balanned()); // 2 = a new account
        return reg.get(0).getId();
    }

    @Test
    public void redPacketMovesMoneyBetweenAccounts() throws Exception {
        String a = register("13900000003"), b = register("13900000004");
        UsersManage_01168 m = new UsersManage_01168();
        assertEquals("1", new JSONObject(m.setPayPwd(new String[]{a, "123456"})).getString("status"));
        BackendServer.creditForTest(port, a, "10.00");
        String[] send = {a, "123456", "3.00", "1", "0", "0", "hi", "10.00", "", "0", "0", b, "0", "0"};
        JSONObject sent = new JSONObject(m.outRedBag(send));
        assertEquals("1", sent.getString("state"));
        send[1] = "999999";
        assertEquals("2", new JSONObject(m.outRedBag(send)).getString("state"));

        ArrayList<Member_01168> got = m.inRedBag(new String[]{b, sent.getString("id"), "0"});
        assertEquals("2", got.get(0).getState()); // grabbed, and it was the last share
        assertEquals("3.00", got.get(0).getMoney());
        assertEquals("3", m.inRedBag(new String[]{b, sent.getString("id"), "0"}).get(0).getState()); // not twice
        assertEquals("7.00", m.yue(new String[]{a}).get(0).getYue());
        assertEquals("3.00", m.yue(new String[]{b}).get(0).getYue());
        assertFalse(m.inRedBag(new String[]{a, sent.getString("id"), "0"}).isEmpty());
    }
}
