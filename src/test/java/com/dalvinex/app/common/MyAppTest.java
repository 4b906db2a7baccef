/*
 * Robolectric tests of MyApp's theme and font handling. Saved UserConfig choices are read when the
 * application's onCreate runs, and switchTheme and switchFont change them at run time. assertLooks
 * starts a MainActivity to check that a new screen picks up the current theme colour and font.
 * Each test puts the saved settings and the live theme and font back afterwards, so later tests
 * see the same state.
 */
package com.dalvinex.app.common;

import android.util.TypedValue;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

public class MyAppTest extends AppTest {

    @Test
    public void savedThemeNightModeAndFontApplyAtStartThenSwitch() {
        int theme = UserConfig.getMainTheme(), font = UserConfig.getFont();
        boolean night = UserConfig.isNightMode();
        try {
            UserConfig.setMainTheme(MyTheme.THEME_DEFAULT);
            UserConfig.setNightMode(true);
            UserConfig.setFont(MyFont.FONT_FZLTXH);
            // Rerunning onCreate makes the app read the settings just saved. With night mode on,
            // the night theme wins over the saved default theme.
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(MyTheme.THEME_NIGHT, MyApp.getMyTheme().getId());
            assertEquals(MyFont.FONT_FZLTXH, MyApp.getMyFont().getId());
            assertLooks(MyTheme.THEME_NIGHT, MyFont.FONT_FZLTXH);

            MyApp.switchTheme(MyTheme.THEME_DEFAULT);
            MyApp.switchFont(MyFont.FONT_FZLTH);
            assertLooks(MyTheme.THEME_DEFAULT, MyFont.FONT_FZLTH);
            assertNotEquals(MyTheme.getTheme(MyTheme.THEME_NIGHT).getMainColor(), MyTheme.getTheme(MyTheme.THEME_DEFAULT).getMainColor());
        } finally {
            UserConfig.setMainTheme(theme);
            UserConfig.setNightMode(night);
            UserConfig.setFont(font);
            // Restores the live theme the same way onCreate chose it: night mode, when saved,
            // overrides the saved theme id.
            MyApp.switchTheme(night ? MyTheme.THEME_NIGHT : theme);
            MyApp.switchFont(font);
        }
    }

    @Test
    public void unknownThemeOrFontIdKeepsTheCurrentOne() {
        MyTheme theme = MyApp.getMyTheme();
        MyFont font = MyApp.getMyFont();
        // 99 is not a known id, so both switches must leave the very same objects in place.
        MyApp.switchTheme(99);
        MyApp.switchFont(99);
        assertSame(theme, MyApp.getMyTheme());
        assertSame(font, MyApp.getMyFont());
    }

    /** A new screen is drawn in that theme's main colour and that font. */
    private static void assertLooks(int theme, int font) {
        MainActivity main = start(MainActivity.class);
        TypedValue color = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.theme_main_color, color, true);
        assertEquals(MyTheme.getTheme(theme).getMainColor(), color.data);
        assertSame(MyFont.getFont(font).getTypeface(), ((TextView) main.findViewById(R.id.home_rb)).getTypeface());
    }
}
