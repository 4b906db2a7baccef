package com.dalvinex.app.payutils;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * Helpers for the LianLian pay order: JSON text, the answer and its dialog.
 */
public class BaseHelper {

    public static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /** The text as a JSON object, an empty one when it isn't JSON. */
    public static JSONObject string2JSON(String str) {
        try {
            return new JSONObject(str);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static void showDialog(Context context, String title, String message, int iconRes) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(iconRes)
                .setPositiveButton("确定", null).show();
    }
}
