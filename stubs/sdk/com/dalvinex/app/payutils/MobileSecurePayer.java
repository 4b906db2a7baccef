// Stand-in for the LianLian pay SDK's MobileSecurePayer: no payment is made, every pay answers unpaid.
package com.dalvinex.app.payutils;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

    /** Sends handler the message what with the pay result JSON text (ret_code 1006: not paid). */
    public boolean payAuth(String content, Handler handler, int what, Activity activity, boolean isTestMode) {
        handler.sendMessage(handler.obtainMessage(what, "{\"ret_code\":\"1006\",\"ret_msg\":\"支付未完成\"}"));
        return true;
    }
}
