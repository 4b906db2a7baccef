/*
 * Exercises UserConfig from a fresh start. The static preferences handle sp and the cached
 * userInfo are cleared by reflection so that init builds them anew, and then the login state, the
 * default user and the per-version guide flag are checked. The finally block puts both fields back
 * so other tests keep their session.
 */
package com.dalvinex.app.common;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.bean.MyBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class UserConfigTest extends AppTest {

    @Test
    public void loginStateDefaultUserAndGuideFlagPerVersion() throws Exception {
        Field sp = UserConfig.class.getDeclaredField("sp"), info = UserConfig.class.getDeclaredField("userInfo");
        sp.setAccessible(true);
        info.setAccessible(true);
        Object keptSp = sp.get(null), keptInfo = info.get(null);
        try {
            // a first start: this test's empty preferences
            sp.set(null, null);
            info.set(null, null);
            UserConfig.init(RuntimeEnvironment.getApplication());
            assertFalse(UserConfig.isLogined());
            MyBean blank = UserConfig.getUserInfo();
            assertNotNull(blank);
            assertNull(blank.getNickname());
            // getUserInfo caches its result: a second call returns the same blank user object.
            assertSame(blank, UserConfig.getUserInfo());
            UserConfig.setRequestToken("abc");
            assertTrue(UserConfig.isLogined());
            // An empty token counts as logged out, just as no token does.
            UserConfig.setRequestToken("");
            assertFalse(UserConfig.isLogined());
            assertFalse(UserConfig.isGuided(3));
            UserConfig.setGuided(3);
            assertTrue(UserConfig.isGuided(3));
            // The guide flag is kept per version number, so marking version 3 leaves version 4
            // unguided.
            assertFalse(UserConfig.isGuided(4));
        } finally {
            sp.set(null, keptSp);
            info.set(null, keptInfo);
        }
    }
}
