/*
 * Shows toasts through one static application Context; init must run before the overloads without
 * a Context argument, which read that field.
 */
package com.dalvinex.app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 消息显示控制工具类
 */
public class ToastUtil {
	private static Context context;

	//初始化Toast的Context
	public static void init(Context c) {
		// Stores the application Context rather than the caller's, so a passed Activity is not
		// held by the static field.
		context = c.getApplicationContext();
	}

	public static void showLongToast(Object obj) {
		showLongToast(context, obj);
	}

	public static void showLongToast(Context context, Object obj) {
		showToast(context, obj, Toast.LENGTH_LONG);
	}

	public static void showToast(Context context, Object obj, int duration) {
		// A null message shows the fixed text "Unknow Error" instead of calling toString.
		Toast.makeText(context, obj == null ? "Unknow Error" : obj.toString(), duration).show();
	}

	public static void showShortToast(Object obj) {
		showShortToast(context, obj);
	}

	public static void showShortToast(Context context, Object obj) {
		showToast(context, obj, Toast.LENGTH_SHORT);
	}
}
