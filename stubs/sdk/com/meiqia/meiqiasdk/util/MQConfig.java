// Stand-in for the Meiqia customer-service SDK's MQConfig: there is no customer-service service here.
package com.meiqia.meiqiasdk.util;

import android.content.Context;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    public static void init(Context context, String appKey, OnInitCallback callback) {
        callback.onFailure(-1, "此版本没有在线客服服务");
    }
}
