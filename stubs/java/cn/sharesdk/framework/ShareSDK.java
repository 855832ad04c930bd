// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by a registry): hands out the
// stand-in platforms by name ("QQ", "Wechat", "WechatMoments"; any other name gets a plain Platform), which report every share or sign-in
// as an error.
package cn.sharesdk.framework;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        }
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return new Platform(name);
    }
}
