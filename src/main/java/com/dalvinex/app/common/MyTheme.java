/*
 * Registry of the two app themes, filled once by init into a list and an id-keyed map in the same
 * way as MyFont. Each theme maps its id to a style resource, and getThemeColor reads a color
 * attribute from that style without applying it to any window. MyApp.switchTheme uses getTheme and
 * getThemeResId to pick and apply the active theme.
 */
package com.dalvinex.app.common;

import android.content.res.Resources;
import android.util.TypedValue;

import com.dalvinex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyTheme {

    public static final int THEME_NIGHT = 1;
    public static final int THEME_DEFAULT = 2;

    private static List<MyTheme> totalThemes = new ArrayList<>();

    /**
     * Keyed by String.valueOf(id), so getTheme(1) finds the night theme.
     */
    private static Map<String, MyTheme> themeMap = new HashMap<>();

    private int id;
    private String name;

    public MyTheme(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static void init() {
        // Guards against registering the themes twice when init is called again.
        if (totalThemes.isEmpty()) {
            addTheme(THEME_NIGHT, "夜间");
            addTheme(THEME_DEFAULT, "默认");
        }
    }

    private static void addTheme(int id, String name) {
        MyTheme myTheme = new MyTheme(id, name);
        totalThemes.add(myTheme);
        themeMap.put(String.valueOf(id), myTheme);
    }


    public static List<MyTheme> getTotalThemes() {
        return totalThemes;
    }

    public int getId() {
        return id;
    }

    /**
     * Returning the display name lets the object be shown directly wherever toString is used for
     * text.
     */
    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public static MyTheme getTheme(int id) {
        return themeMap.get(String.valueOf(id));
    }

    public int getThemeResId() {
        // Starts at the default style, so any id other than the two known ones also resolves to
        // AppTheme_Default.
        int resId = R.style.AppTheme_Default;
        switch (this.id) {
            case THEME_DEFAULT:
                resId = R.style.AppTheme_Default;
                break;
            case THEME_NIGHT:
                resId = R.style.AppTheme_Night;
                break;
            default:
                break;
        }
        return resId;
    }

    public int getMainColor() {
        return getThemeColor(R.attr.theme_main_color);
    }

    public int getThemeColor(int resId) {
        // A fresh Theme is built on each call and forced to this style, so the result does not
        // depend on the theme of any live activity; resolveAttribute follows references, so an
        // attribute pointing at a color resource yields the color itself in data.
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = MyApp.getContext().getResources().newTheme();
        theme.applyStyle(getThemeResId(), true);
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }
}
