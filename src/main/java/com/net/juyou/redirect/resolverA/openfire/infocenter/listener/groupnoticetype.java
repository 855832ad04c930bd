package com.net.juyou.redirect.resolverA.openfire.infocenter.listener;

import android.content.Context;

/**
 * 群通知类型处理；收消息的监听器各持有一个
 */
public class groupnoticetype {
	private Context mContext;

	public groupnoticetype(Context context) {
		mContext = context;
	}
}
