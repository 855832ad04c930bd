// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served by a registry). Plain stand-in:
// no share or sign-in service is reached; share() and showUser() report onError to the listener
// (never a success), and removeAccount() has nothing to remove.
package cn.sharesdk.framework;

public class Platform {

    /** Share type: a web page link card. */
    public static final int SHARE_WEBPAGE = 4;
    /** Action reported for showUser (sign-in and user info). */
    public static final int ACTION_USER_INFOR = 8;
    /** Action reported for share. */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        fail(ACTION_SHARE);
    }

    /** Signs in and fetches the user's profile (account null: the signed-in user). */
    public void showUser(String account) {
        fail(ACTION_USER_INFOR);
    }

    public void removeAccount(boolean removeCookie) {
    }

    /** True: authorise through a web page, not the platform's app; the stand-in reaches neither. */
    public void SSOSetting(boolean disableSSO) {
    }

    private void fail(int action) {
        if (listener != null) {
            listener.onError(this, action, new UnsupportedOperationException(
                    "ShareSDK stand-in: " + name + " is not available"));
        }
    }

    /** What to share. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
