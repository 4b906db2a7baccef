package com.dalvinex.app.activity;

import android.widget.EditText;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTest {

    @Test
    public void registersWithSmsCodeAndIsLoggedIn() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        EditText phone = register.findViewById(R.id.phone_num);
        // This number fails the phone check, so the code button shows the wrong-number toast.
        phone.setText("12800000000");
        register.findViewById(R.id.get_message).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // newPhone() gives a number no other test on the shared server has used.
        String mobile = newPhone();
        phone.setText(mobile);
        register.findViewById(R.id.get_message).performClick();
        untilToast("验证码发送成功，请注意查收");
        ((EditText) register.findViewById(R.id.message)).setText(server().code(mobile, 0));
        ((EditText) register.findViewById(R.id.password)).setText("abc123");
        register.findViewById(R.id.register).performClick();
        untilToast("注册成功！");
        assertTrue(register.isFinishing());
        // The token the screen stored belongs to the new user, whose nickname is the phone number.
        assertEquals(mobile, api("users", "").getString("nickname"));
        assertEquals(0, api("users/login", "username=" + mobile + "&password=abc123").getIntValue("api_code"));
    }
}
