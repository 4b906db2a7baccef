// Stand-in for the QQ SDK's Tencent: login signs in a stand-in account kept on this device, shares complete.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private Context context;
    private QQToken token = new QQToken(null, null);

    private Tencent(Context context) {
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(context.getApplicationContext());
    }

    /** Answers on the main thread with the login JSON (openid, access_token, expires_in). */
    public void login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).apply();
        }
        token = new QQToken(openId, UUID.randomUUID().toString().replace("-", ""));
        JSONObject json = new JSONObject();
        try {
            json.put("ret", 0).put("openid", openId).put("access_token", token.getAccessToken()).put("expires_in", 7776000);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        complete(listener, json);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Ignores its Context and only forgets the token.
     */
    public void logout(Context context) {
        token = new QQToken(null, null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        complete(listener, new JSONObject());
    }

    /**
     * Ignores the Intent and reports success at once, before returning, while the QQ SDK reads the
     * result from the Intent and passes that on to the listener.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        listener.onComplete(new JSONObject());
        return true;
    }

    /** Calls listener.onComplete(response) on the main thread, after the caller returns. */
    private static void complete(final IUiListener listener, final Object response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
