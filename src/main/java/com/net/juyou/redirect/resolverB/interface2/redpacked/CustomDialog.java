package com.net.juyou.redirect.resolverB.interface2.redpacked;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 以给定视图为内容、给定样式的对话框（红包弹窗）
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View layout, int style) {
		super(context, style);
		setContentView(layout);
	}
}
