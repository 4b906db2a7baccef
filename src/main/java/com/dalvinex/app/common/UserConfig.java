/*
 * Static wrapper around one private SharedPreferences file. It holds the login token, push id,
 * push switch, theme, font, first-use and guide flags, and the current user serialized as JSON.
 * init must be called once with a context before any getter or setter, since they all use the
 * shared field. Each setter writes with commit, which blocks until the value is on disk. The user
 * object is also cached in memory after the first read.
 */
package com.dalvinex.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.bean.MyBean;

public class UserConfig {

    public static final String SP_GETUI_ID = "getuiId";
    public static final String SP_WANTU_TOKEN = "";
    public static final String SP_REQUEST_TOKEN = "request_token";
    public static final String SP_PUSH_SWITCH = "is_push_on";
    //保存当前主题
    public static final String SP_MAIN_THEME = "main_theme";
    public static final String SP_NIGHT_MODE = "night_mode";
    //保存当前字体
    public static final String SP_FONT = "font";
    //保存默认用户信息
    public static final String SP_USER = "user";
    //是否第一次使用app
    public static final String SP_IS_FIRST_USE = "IsFirstUse";
    /**
     * Null until init runs; any accessor called earlier throws NullPointerException.
     */
    private static SharedPreferences sp;
    private static MyBean userInfo;

    public static void init(Context context) {
        // Only the first init opens the file; later calls keep the existing instance.
        if (sp == null) {
            sp = context.getSharedPreferences("UserConfig", Context.MODE_PRIVATE);
        }
    }

    public static boolean isFirstUse() {
        // Defaults to true, so a fresh install counts as first use until setFirstUse(false) is
        // stored.
        return sp.getBoolean(SP_IS_FIRST_USE, true);
    }

    public static void setFirstUse(boolean isFirstUse) {
        sp.edit().putBoolean(SP_IS_FIRST_USE, isFirstUse).commit();
    }

    public static String getRequestToken() {
        return sp.getString(SP_REQUEST_TOKEN, "");
    }

    public static void setRequestToken(String token) {
        sp.edit().putString(SP_REQUEST_TOKEN, token).commit();
    }

    public static boolean isLogined() {
        // Logged in means a non-empty request token is stored; storing an empty string makes this
        // return false.
        return !sp.getString(SP_REQUEST_TOKEN, "").isEmpty();
    }

    public static String getSpWantuToken() {
        return sp.getString(SP_WANTU_TOKEN, "");
    }

    public static void setSpWantuToken(String token) {
        sp.edit().putString(SP_WANTU_TOKEN, token).commit();
    }

    public static String getGetuiId() {
        return sp.getString(SP_GETUI_ID, "");
    }

    public static void setGetuiId(String getuiId) {
        sp.edit().putString(SP_GETUI_ID, getuiId).commit();
    }

    public static boolean isPushOn() {
        return sp.getBoolean(SP_PUSH_SWITCH, true);
    }

    public static void setIsPushOn(boolean is) {
        sp.edit().putBoolean(SP_PUSH_SWITCH, is).commit();
    }

    public static boolean isNightMode() {
        return sp.getBoolean(SP_NIGHT_MODE, false);
    }

    public static void setNightMode(boolean night) {
        sp.edit().putBoolean(SP_NIGHT_MODE, night).commit();
    }

    public static int getMainTheme() {
        // With nothing saved the default theme (2) is used; the font default below is FONT_FZLTH
        // (1), not the system font.
        return sp.getInt(SP_MAIN_THEME, MyTheme.THEME_DEFAULT);
    }

    public static void setMainTheme(int themeId) {
        sp.edit().putInt(SP_MAIN_THEME, themeId).commit();
    }

    public static int getFont() {
        return sp.getInt(SP_FONT, MyFont.FONT_FZLTH);
    }

    public static void setFont(int fontId) {
        sp.edit().putInt(SP_FONT, fontId).commit();
    }

    public static boolean isGuided(int version) {
        // Each guide version has its own key, e.g. version 3 uses "user_guide_3", so a new version
        // shows its guide again.
        return sp.getBoolean("user_guide_" + version, false);
    }


    public static void setGuided(int version) {
        sp.edit().putBoolean("user_guide_" + version, true).commit();
    }

    public static MyBean getUserInfo() {
        // Parsed from JSON only on the first call; later calls return the cached object, so
        // changes made to it stay in memory and are saved only through updateUserInfo.
        if (userInfo == null) {
            String user = sp.getString(SP_USER, "");
            // With no saved user, an empty MyBean is created and cached instead of returning null.
            if (user.isEmpty()) {
                userInfo = new MyBean();
            } else {
                userInfo = JSONObject.parseObject(user, MyBean.class);
            }
        }
        return userInfo;
    }

    public static void updateUserInfo(MyBean user){
        // The cache is replaced before the write, so getUserInfo returns the new user even if the
        // commit fails.
        userInfo = user;
        sp.edit().putString(SP_USER, JSONObject.toJSONString(userInfo)).commit();
    }
}
