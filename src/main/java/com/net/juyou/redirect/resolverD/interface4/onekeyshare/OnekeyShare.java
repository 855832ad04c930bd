package com.net.juyou.redirect.resolverD.interface4.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：弹出平台列表，选中的平台先交给自定义回调填写分享内容，再由该平台分享。
 */
public class OnekeyShare {
	private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ"};
	private static final String[] LABELS = {"微信", "微信朋友圈", "QQ"};

	private boolean disableSSO;
	private PlatformActionListener callback;
	private ShareContentCustomizeCallback customizeCallback;

	/** 不使用SSO授权，走网页授权 */
	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	/** 显示分享平台列表 */
	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setItems(LABELS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						share(PLATFORMS[which]);
					}
				})
				.show();
	}

	private void share(String name) {
		Platform platform = ShareSDK.getPlatform(name);
		platform.SSOSetting(disableSSO);
		Platform.ShareParams params = new Platform.ShareParams();
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		if (callback != null) {
			platform.setPlatformActionListener(callback);
		}
		platform.share(params);
	}
}
