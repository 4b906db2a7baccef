/*
 * Checks the nickname editor. The field starts with the current nickname and a count of its length
 * over 20. Saving an empty name or a 21-character name sets an error on the field. A valid name
 * finishes the screen and is saved both in UserConfig and on the server.
 */
package com.dalvinex.app.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserNameActivityTest extends AppTest {

    @Test
    public void countsRefusesEmptyAndTooLongThenUpdatesNickname() throws Exception {
        MyBean user = login();
        final UserNameActivity activity = start(UserNameActivity.class);
        EditText name = (EditText) activity.findViewById(R.id.user_nickname_et);
        TextView count = (TextView) activity.findViewById(R.id.countText);
        assertEquals(user.getNickname(), name.getText().toString());
        assertEquals(user.getNickname().length() + "/20", count.getText().toString());
        name.setText("");
        activity.findViewById(R.id.save).performClick();
        // The counter follows the text, so it reads 0/20 even though the save was refused.
        assertEquals("0/20", count.getText().toString());
        assertEquals("请输入昵称", name.getError().toString());
        // Ten characters, ten more, then one: 21 in all, one past the limit, so the counter reads
        // 21/20.
        name.setText("一二三四五六七八九十一二三四五六七八九十一");
        activity.findViewById(R.id.save).performClick();
        assertEquals("21/20", count.getText().toString());
        assertEquals("昵称请保持在20个字内", name.getError().toString());
        name.setText("海边渔夫");
        activity.findViewById(R.id.save).performClick();
        until(activity::isFinishing);
        assertEquals("海边渔夫", UserConfig.getUserInfo().getNickname());
        assertEquals("海边渔夫", api("users", "").getString("nickname"));
    }
}
