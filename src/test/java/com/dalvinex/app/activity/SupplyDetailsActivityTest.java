/*
 * Adds a goods with two pictures, logs out, and opens its details screen by goodsId. The owner's
 * nickname, the description, the time and the area must show, with one dot per picture and a
 * carousel that moves to the second picture after three seconds of main-looper time. Dialing and
 * the two login-gated buttons are checked logged out; customer chat and ordering are checked after
 * login, where ordering opens PayMoneyActivity with an order the server accepts for confirming.
 * Destroying the activity must leave no pending message 0 on its handler.
 */
package com.dalvinex.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.MyBean;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupplyDetailsActivityTest extends AppTest {

    @Test
    public void showsGoodsWithCarouselDialsAndOrdersAfterLogin() throws Exception {
        MyBean owner = login();
        String tag = "d" + System.nanoTime();
        // Two pictures give the carousel two pages and so two dots.
        api("goods/add", "title=t&category_id=301&desc=" + tag + "&area=浙江宁波&pic[0]=img/goods1.png&pic[1]=img/goods2.png");
        // The unique tag used as the keyword matches only this goods, so entry 0 carries its id.
        String id = api("goods/search", "keyword=" + tag).getJSONArray("data").getJSONObject(0).getString("id");
        // Logging out before opening makes the screen load as a visitor, which the later
        // login-gated buttons depend on.
        loggedOut();
        ActivityController<SupplyDetailsActivity> controller = Robolectric.buildActivity(SupplyDetailsActivity.class, new Intent().putExtra("goodsId", id)).setup();
        SupplyDetailsActivity activity = controller.get();
        until(() -> owner.getNickname().equals(text(activity, R.id.user_name)));
        assertEquals(tag, text(activity, R.id.user_content));
        assertEquals("刚刚", text(activity, R.id.user_time));
        assertEquals("浙江宁波", text(activity, R.id.user_address));
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.viewPager_dots);
        assertEquals(2, dots.getChildCount());
        // Three seconds of idle time on the main looper must move the pager from item 0 to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // a frame: the pager scrolls while it draws, which Robolectric never does by itself
        dots.getRootView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        // After that frame is drawn, only the dot of the page on show is enabled.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        activity.findViewById(R.id.phone_click).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the positive button queued on the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        activity.findViewById(R.id.customer_click).performClick();
        // While logged out, both the customer button and the order button must send the user to
        // LoginSelectActivity.
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.add_order).performClick();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login();
        activity.findViewById(R.id.customer_click).performClick();
        assertEquals(MQConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.add_order).performClick();
        // Ordering starts PayMoneyActivity only after a delay, so the condition uses peek, which
        // leaves the intent in place for the get that follows.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // api_code 0 from order/confirm with the passed orderId shows that the order exists on the
        // server.
        assertEquals(0, (int) api("order/confirm", "goods_amount=1&order_id=" + pay.getStringExtra("orderId")).getInteger("api_code"));

        controller.destroy();
        // The field named handler is read by reflection to check that destroy left no message with
        // what 0 queued.
        assertFalse(((Handler) ReflectionHelpers.getField(activity, "handler")).hasMessages(0));
    }

    private static String text(SupplyDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
