// Stand-in for the Weibo SDK's UsersAPI: show answers the stand-in account's user as JSON text.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    /** Answers on the main thread: name "微博用户" plus the uid's last 4 digits, no picture. */
    public void show(long uid, final RequestListener listener) {
        String id = String.valueOf(uid);
        final String json = "{\"id\":" + id + ",\"idstr\":\"" + id + "\",\"name\":\"微博用户"
                + id.substring(Math.max(0, id.length() - 4)) + "\",\"avatar_large\":\"\"}";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(json);
            }
        });
    }
}
