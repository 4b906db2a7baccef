// Stand-in for the Alipay SDK's PayTask: no payment is made, every pay answers cancelled (6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消，未支付};result={}";
    }
}
