/*
 * Saves a Weibo OAuth token's uid, token string and expiry time under fixed keys in the private
 * "com_weibo_sdk_android" preferences file.
 */
package com.dalvinex.app.share;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token in SharedPreferences.
 */
public class AccessTokenKeeper {

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// commit writes synchronously, so the values are stored before this method returns.
		context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE).edit()
				.putString("uid", token.getUid())
				.putString("access_token", token.getToken())
				.putLong("expires_in", token.getExpiresTime())
				.commit();
	}
}
