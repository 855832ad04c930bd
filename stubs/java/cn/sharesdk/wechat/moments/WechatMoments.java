// Stand-in for ShareSDK's cn.sharesdk.wechat.moments.WechatMoments platform (not served by a registry): a Platform
// named "WechatMoments" that reports every share or sign-in as an error.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
