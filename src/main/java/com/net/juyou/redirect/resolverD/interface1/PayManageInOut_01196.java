package com.net.juyou.redirect.resolverD.interface1;

import android.os.Handler;

import com.net.juyou.redirect.resolverD.core.PayManage_01196;

import java.io.IOException;

/**
 * 支付对外接口: runs the PayManage_01196 call on the calling thread and posts the raw reply to the
 * handler with what 200.
 */
public class PayManageInOut_01196 {
	PayManage_01196 payManage = null;

	public PayManageInOut_01196() {
		payManage = new PayManage_01196();
	}

	public void zfbpay(String[] params, Handler handler) throws IOException {
		String json = payManage.zfbpay(params);
		handler.sendMessage(handler.obtainMessage(200, json));
	}
}
