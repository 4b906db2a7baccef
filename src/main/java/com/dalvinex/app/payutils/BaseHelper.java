package com.dalvinex.app.payutils;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dalvinex.app.bean.PayOrder;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for the LianLian pay order: JSON text, the text to sign, the answer and its dialog.
 */
public class BaseHelper {

    public static String toJSONString(Object obj) {
        return JSON.toJSONString(obj);
    }

    /** The order's fields sorted by name as key=value&..., empty ones and sign left out. */
    public static String sortParam(PayOrder order) {
        Map<String, Object> fields = new TreeMap<>((Map<String, Object>) JSON.toJSON(order));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String value = e.getValue() == null ? "" : e.getValue().toString();
            if (value.isEmpty() || e.getKey().equals("sign")) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        return sb.toString();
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
