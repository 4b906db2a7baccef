/*
 * One user posts goods and a second user orders them from the details screen, then fills the
 * payment form. A missing ID number is refused; a complete form gives a signed order; the payment
 * ends unfinished and finishes the screen; the ID number never shows in the log; and the server
 * records the amount with two decimals.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.PayOrder;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayMoneyActivityTest extends AppTest {

    @Test
    public void ordersChecksFieldsConfirmsAndPaysUnpaid() throws Exception {
        login();
        api("goods/add", "title=鲜活鲳鱼&category_id=103&desc=鲳鱼80斤&area=浙江温州&pic=img/goods1.png");
        // With pageSize 1, only the newest goods, the ones just added, come back.
        String goodsId = api("user/mygoods", "page=0&pageSize=1").getJSONArray("data").getJSONObject(0).getString("id");
        // A second login makes a different user, so the buyer is not the seller.
        login();
        final SupplyDetailsActivity details = start(SupplyDetailsActivity.class, new Intent().putExtra("goodsId", goodsId));
        details.findViewById(R.id.add_order).performClick();
        // The order answer comes asynchronously. The test waits for the started intent, then
        // starts PayMoneyActivity with that same intent so it gets the extras the details screen
        // set.
        until(() -> shadowOf(details).peekNextStartedActivity() != null);
        PayMoneyActivity pay = start(PayMoneyActivity.class, shadowOf(details).getNextStartedActivity());

        ((EditText) pay.findViewById(R.id.user_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.user_money)).setText("12.5");
        pay.findViewById(R.id.pay_btn).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.user_id_card)).setText("330100199001011234");
        pay.findViewById(R.id.pay_btn).performClick();
        // The test makes no real payment, so the payment-not-completed toast is expected and the
        // screen finishes.
        untilToast("支付未完成");
        assertTrue(pay.isFinishing());
        // order is private and is read through reflection; a non-empty sign shows the order was
        // signed before payment started.
        assertFalse(((PayOrder) ReflectionHelpers.getField(pay, "order")).getSign().isEmpty());
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains("330100199001011234"));
        }
        // The 12.5 typed into the form comes back from the server as 12.50.
        assertEquals("12.50", api("user/buy", "page=0&pageSize=1").getJSONArray("data").getJSONObject(0).getString("order_amount"));
    }
}
