/*
 * Hook called for a platform to adjust its share parameters before sharing.
 */
package com.net.juyou.redirect.resolverD.interface4.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 自定义结果回调 */
public interface ShareContentCustomizeCallback {
	void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
