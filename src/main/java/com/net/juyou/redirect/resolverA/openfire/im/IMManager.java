package com.net.juyou.redirect.resolverA.openfire.im;

import com.net.juyou.classroot.util.Util;
import com.net.juyou.redirect.resolverA.im.smack.SmackManager;

/**
 * The app's IM session: logs the current user (Util.userid) in to the XMPP server and keeps the
 * instance in Util.imManager.
 */
public class IMManager {

    private static IMManager instance;

    private IMManager() {
    }

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
            Util.imManager = instance;
        }
        return instance;
    }

    /**
     * Logs the current user in on a background thread; does nothing when no user is logged in.
     */
    public void login() {
        final String userid = Util.userid;
        if (userid == null || "".equals(userid) || "-1".equals(userid) || "0".equals(userid)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                SmackManager.getInstance().login(userid, SmackManager.passwordOf(userid));
            }
        }).start();
    }

    public boolean isLogin() {
        return SmackManager.getInstance().isAuthenticated();
    }

    public void logout() {
        SmackManager.getInstance().logout();
    }
}
