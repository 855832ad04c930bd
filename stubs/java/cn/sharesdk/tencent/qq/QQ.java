// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform (not served by a registry): a Platform
// named "QQ" that reports every share or sign-in as an error.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
