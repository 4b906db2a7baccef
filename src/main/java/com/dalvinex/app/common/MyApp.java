/*
 * Application subclass that, on startup, sets up the app-wide helpers, the push and customer-chat
 * SDKs and the image loader, then applies the saved theme and font. It keeps itself in a static
 * field so that the static switchTheme, switchFont and getContext calls can reach the application.
 * Those calls work only after onCreate has set that field and run MyTheme.init and MyFont.init.
 * The current theme and font live in static fields that other code reads through getMyTheme and
 * getMyFont.
 */
package com.dalvinex.app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;

import com.dalvinex.app.R;
import com.dalvinex.app.util.DisplayUtil;
import com.dalvinex.app.util.MobileUtil;
import com.dalvinex.app.util.ToastUtil;
import com.dalvinex.app.util.bitmap.FileUtil;
import com.igexin.sdk.PushManager;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApp extends MultiDexApplication {

    /**
     * Set in onCreate; getContext and switchTheme dereference it, so both throw if called before
     * the application has been created.
     */
    private static MyApp app;

    /**
     * Looks the id up in the registry built by MyTheme.init; an unknown id leaves both the
     * application theme and myTheme unchanged.
     */
    public static void switchTheme(int themeId) {
        MyTheme theme = MyTheme.getTheme(themeId);
        if (theme != null) {
            app.setTheme(theme.getThemeResId());
            myTheme = theme;
        }
    }

    //默认主题
    private static MyTheme myTheme;

    public static MyTheme getMyTheme() {
        return myTheme;
    }

    /**
     * 切换默认字体
     *
     * @param font
     */
    public static void switchFont(int font) {
        // An id not registered by MyFont.init keeps the previous font, which stays null until a
        // valid id has been applied once.
        MyFont myFont = MyFont.getFont(font);
        if (myFont != null) {
            MyApp.myFont = myFont;
        }
    }

    //默认字体
    private static MyFont myFont;

    public static MyFont getMyFont() {
        return myFont;
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // UserConfig.init must come first because the theme and font choices below read
        // SharedPreferences through it; the two registries must be filled before switchTheme and
        // switchFont look ids up.
        UserConfig.init(this);
        FileUtil.init(this);
        ToastUtil.init(this);
        DisplayUtil.init(this);
        MobileUtil.init(this);
        MyTheme.init();
        MyFont.init();
        // Assigned before switchTheme runs, because switchTheme calls setTheme through this static
        // field.
        app = this;
        PushManager.getInstance().initialize(this);

        // Every image shows the same placeholder while loading, on failure and for an empty URI,
        // and is cached in memory and on disk; RGB_565 uses two bytes per pixel instead of four
        // and drops the alpha channel.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.default_img_bg)
                .showImageOnFail(R.drawable.default_img_bg)
                .showImageOnLoading(R.drawable.default_img_bg)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);

        int themeId = UserConfig.getMainTheme();
        // Night mode overrides the saved main theme: with main theme 2 stored and night mode on,
        // themeId becomes THEME_NIGHT (1) and AppTheme_Night is applied.
        if (UserConfig.isNightMode()) {
            themeId = MyTheme.THEME_NIGHT;//夜间模式
        }
        switchTheme(themeId);
        switchFont(UserConfig.getFont());

        //美洽
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
                // Both callbacks only print to standard output; the client id passed on success is
                // not stored.
                System.out.println("init success+++++++++++++++++++++++++++++");
                //用户接入成功
            }

            @Override
            public void onFailure(int code, String message) {
                //用户接入出错
                System.out.println("init failure-----------------------------");
            }
        });


    }
}
