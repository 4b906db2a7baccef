/*
 * Publishes a demand. Logged out, the publish button opens the login chooser and keeps the form;
 * logged in, a blank special-needs field is refused; once it is filled, the demand is published
 * and every field, plus category 202 from the intent, reaches the server.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushBuyActivityTest extends AppTest {

    @Test
    public void needsLoginAndEveryFieldThenPublishesDemand() throws Exception {
        // The category comes only from the categoryId extra; no field on the form sets it.
        PushBuyActivity push = start(PushBuyActivity.class, new Intent().putExtra("categoryId", "202"));
        int[] fields = {R.id.seafood_name, R.id.seafood_price, R.id.seafood_num, R.id.seafood_status, R.id.seafood_demand, R.id.seafood_address};
        String[] values = {"皮皮虾", "每斤40元", "200斤", "鲜活", "冷链发货", "山东青岛"};
        // Index 4, seafood_demand, gets a single space, so the first logged-in check stops on that
        // field.
        for (int i = 0; i < fields.length; i++) {
            ((TextView) push.findViewById(fields[i])).setText(i == 4 ? " " : values[i]);
        }
        push.findViewById(R.id.push_button).performClick();
        // While logged out, the button leads to the login chooser before any field is checked, and
        // the form stays open.
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertFalse(push.isFinishing());

        // Logging in while the screen is open is enough; the same screen now validates and posts.
        login();
        push.findViewById(R.id.push_button).performClick();
        assertEquals("请填写您的特殊需求", ShadowToast.getTextOfLatestToast());
        ((TextView) push.findViewById(R.id.seafood_demand)).setText(values[4]);
        push.findViewById(R.id.push_button).performClick();
        untilToast("发布成功");
        assertTrue(push.isFinishing());

        JSONObject demand = api("user/mydemand", "").getJSONArray("data").getJSONObject(0);
        // The keys follow the same order as fields and values, so each form field is checked
        // against its own server key.
        String[] keys = {"title", "price", "num", "demandstatus", "otherstatus", "area"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], demand.getString(keys[i]));
        }
        assertEquals("202", demand.getString("category_id"));
    }
}
