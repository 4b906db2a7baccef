package com.dalvinex.app.activity;

import android.widget.EditText;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ForgetActivityTest extends AppTest {

    @Test
    public void resetsPasswordWithSmsCode() throws Exception {
        // login() sends the phone as external_name, so the nickname is the phone number.
        String phone = login().getNickname();
        loggedOut();
        ForgetActivity forget = start(ForgetActivity.class);
        ((EditText) forget.findViewById(R.id.phone_num)).setText(phone);
        forget.findViewById(R.id.get_message).performClick();
        untilToast("验证码发送成功，请注意查收");
        ((EditText) forget.findViewById(R.id.message)).setText(server().code(phone, 1));
        forget.findViewById(R.id.finish).performClick();
        assertEquals("请输入新的密码", ShadowToast.getTextOfLatestToast());

        ((EditText) forget.findViewById(R.id.password)).setText("654321");
        forget.findViewById(R.id.finish).performClick();
        untilToast("密码重置成功！");
        assertTrue(forget.isFinishing());
        // api_code 0 means the login succeeded; the old password now gets 密码错误 back.
        assertEquals(0, api("users/login", "username=" + phone + "&password=654321").getIntValue("api_code"));
        assertEquals("密码错误", api("users/login", "username=" + phone + "&password=123456").getString("api_msg"));
    }
}
