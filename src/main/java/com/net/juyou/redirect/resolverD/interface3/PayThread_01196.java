/*
 * Wraps one payment request as a Runnable: the constructor stores the action name, params and
 * Handler, and runnable, when run, passes params and handler on to PayManageInOut_01196 for the
 * matching action.
 */
package com.net.juyou.redirect.resolverD.interface3;

import android.os.Handler;

import com.net.juyou.redirect.resolverD.interface1.PayManageInOut_01196;

import java.io.IOException;

/**
 * 前端与后端交互类
 *
 */
//Interface3
public class PayThread_01196 {
    private String state;
    private String[] params;
    private Handler handler;
    private PayManageInOut_01196 usersManageInOut=new PayManageInOut_01196();
    //Runnable
    public Runnable runnable=new Runnable() {
        @Override
        public void run() {
            try {
                // Only "zfbpay" is matched, so any other state makes run do nothing; an
                // IOException is only printed.
                switch (state) {
                    case "zfbpay"://支付宝支付
                        usersManageInOut.zfbpay(params, handler);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    public PayThread_01196(String state, String[] params, Handler handler){
        this.state=state;
        this.params=params;
        this.handler=handler;
    }


}
