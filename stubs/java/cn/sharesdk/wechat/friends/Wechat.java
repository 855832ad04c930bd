// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform (not served by a registry): a Platform
// named "Wechat" that reports every share or sign-in as an error.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
