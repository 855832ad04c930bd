// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by a registry). Plain
// stand-in: no payment is made; payV2 answers resultStatus "6001" (the payment did not complete),
// which the app reads as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment stand-in: no payment was made");
        return result;
    }
}
