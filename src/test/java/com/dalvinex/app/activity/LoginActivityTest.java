/*
 * Logs in with phone and password. A missing password is refused with a toast; the right one
 * finishes the screen and stores the user, and the server reports the same nickname for the stored
 * token.
 */
package com.dalvinex.app.activity;

import android.widget.EditText;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // login() only creates the account with password 123456; loggedOut() then clears the
        // stored token and user.
        String phone = login().getNickname();
        loggedOut();
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phone_num)).setText(phone);
        login.findViewById(R.id.login).performClick();
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login).performClick();
        untilToast("登录成功！");
        assertTrue(login.isFinishing());
        assertEquals(phone, UserConfig.getUserInfo().getNickname());
        // api() sends the token UserConfig now holds, so this confirms that the screen stored a
        // working token.
        assertEquals(phone, api("users", "").getString("nickname"));
    }
}
