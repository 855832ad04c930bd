package com.net.juyou.redirect.resolverA.im.util;

import com.net.juyou.classroot.util.Util;

/**
 * The logged-in user as the IM code sees it.
 */
public class LoginHelper {

    public static User getUser() {
        return new User(Util.userid, Util.nickname);
    }

    public static class User {
        private final String username;
        private final String nickname;

        public User(String username, String nickname) {
            this.username = username;
            this.nickname = nickname;
        }

        /**
         * The XMPP user name, which is the user id.
         */
        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
