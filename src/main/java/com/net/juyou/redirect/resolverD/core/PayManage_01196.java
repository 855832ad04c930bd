/*
 * Sends a recharge request: zfbpay posts the given params through this instance's OkHttp object to
 * a fixed relative url and returns the String it gets back.
 */
package com.net.juyou.redirect.resolverD.core;

import com.net.juyou.classroot.interface2.OkHttp;

import java.io.IOException;

/**
 * 前端与后端交互类--核心层2
 *
 */
public class PayManage_01196 {
    //网络框架
    OkHttp okhttp=null;

    public PayManage_01196(){
        okhttp=new OkHttp();
    }

    /**
     * 支付宝支付
     */
    public String zfbpay(String[] params) throws IOException {
        String url="xl?p0=A-user-add&p1=Recharge";
        return okhttp.requestPostBySyn(url,params);
    }
}
