/*
 * Fixed registry of selectable fonts, each with an id and a display name, kept in static
 * collections that init fills once. getFont finds an entry by id, and getTypeface loads that
 * entry's Typeface on first use and keeps it. Lookups return null until init has run, and loading
 * a bundled font needs the application context from MyApp.
 */
package com.dalvinex.app.common;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyFont {

    //默认字体
    public static final int FONT_SYSTEM = 0;
    //方正兰亭黑
    public static final int FONT_FZLTH = 1;
    //方正兰亭纤黑
    public static final int FONT_FZLTXH = 2;

    /**
     * Holds fonts in registration order, which is the order getTotalFonts returns; the list itself
     * is handed out, so callers share it.
     */
    private static ArrayList<MyFont> totalFonts = new ArrayList<>();

    /**
     * Keyed by the id as a string, e.g. FONT_FZLTXH is stored under "2".
     */
    private static HashMap<String, MyFont> fontMap = new HashMap<>();

    private int id;
    private String name;

    private Typeface typeface;

    public MyFont(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public static void init() {
        // The emptiness check makes repeated calls harmless; without it each call would add
        // duplicate entries to the list.
        if (totalFonts.isEmpty()) {
            addFont(FONT_SYSTEM, "系统默认");
            addFont(FONT_FZLTH, "方正兰亭黑");
            addFont(FONT_FZLTXH, "方正兰亭纤黑");
        }
    }

    private static void addFont(int id, String name) {
        MyFont myFont = new MyFont(id, name);
        totalFonts.add(myFont);
        fontMap.put(String.valueOf(id), myFont);
    }

    public static MyFont getFont(int font) {
        return fontMap.get(String.valueOf(font));
    }

    public static List<MyFont> getTotalFonts() {
        return totalFonts;
    }

    public Typeface getTypeface() {
        // Created once per instance and cached; an id outside the three cases leaves typeface
        // null, and null is returned.
        if (typeface == null) {
            switch (this.id) {
                case FONT_SYSTEM:
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
                    break;
                case FONT_FZLTH:
                    // Reads a font file from the APK assets, so MyApp must already have been
                    // created.
                    typeface = Typeface.createFromAsset(MyApp.getContext().getAssets(), "fonts/fzlth.ttf");
                    break;
                case FONT_FZLTXH:
                    typeface = Typeface.createFromAsset(MyApp.getContext().getAssets(), "fonts/fzltxh.ttf");
                    break;
            }
        }
        return typeface;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
