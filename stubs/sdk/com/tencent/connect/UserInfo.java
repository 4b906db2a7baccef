// Stand-in for the QQ SDK's UserInfo: answers the stand-in account's profile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers on the main thread with nickname "QQ用户" plus the open id's last 4 characters, and no picture. */
    public void getUserInfo(final IUiListener listener) {
        String openId = token.getOpenId();
        final JSONObject json = new JSONObject();
        try {
            json.put("ret", 0).put("nickname", "QQ用户" + openId.substring(openId.length() - 4)).put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(json);
            }
        });
    }
}
