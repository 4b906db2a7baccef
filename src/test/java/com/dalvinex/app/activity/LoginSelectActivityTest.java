/*
 * Checks the login chooser. The phone and register buttons open their screens; the WeChat button
 * neither finishes the screen nor logs in; QQ and Weibo sign-ins each finish the screen and create
 * a server user whose nickname starts with QQ用户 or 微博用户.
 */
package com.dalvinex.app.activity;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginSelectActivityTest extends AppTest {

    @Test
    public void opensPhoneScreensAndSignsInWithQqAndWeibo() throws Exception {
        final LoginSelectActivity qq = start(LoginSelectActivity.class);
        qq.findViewById(R.id.phone_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(qq).getNextStartedActivity().getComponent().getClassName());
        qq.findViewById(R.id.register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(qq).getNextStartedActivity().getComponent().getClassName());
        // Tapping WeChat here must leave the chooser open and the user logged out.
        qq.findViewById(R.id.wechat_login).performClick();
        assertFalse(qq.isFinishing());
        assertFalse(UserConfig.isLogined());

        qq.findViewById(R.id.qq_login).performClick();
        // The sign-in answer arrives on other threads, so until() keeps running the looper until
        // the screen finishes.
        until(qq::isFinishing);
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(api("users", "").getString("nickname").startsWith("QQ用户"));

        // Clearing the stored login first means the Weibo sign-in is checked through its own
        // token, not the QQ one.
        loggedOut();
        final LoginSelectActivity weibo = start(LoginSelectActivity.class);
        weibo.findViewById(R.id.weibo_login).performClick();
        until(weibo::isFinishing);
        assertTrue(api("users", "").getString("nickname").startsWith("微博用户"));
    }
}
