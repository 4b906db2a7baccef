/*
 * Builds shared order data and checks an order list screen; the sold list here and the bought list
 * in UserBuyActivityTest go through the same steps. The fixture logs in a seller who adds one
 * goods, then logs in again to place and confirm eleven orders with amounts 1 to 11. It returns
 * both tokens, both nicknames and the goods id. The check starts from a first page of ten, reads
 * the newest row, loads the eleventh, deletes row 0 on the server and opens details from the last
 * row.
 */
package com.dalvinex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserSaleActivityTest extends AppTest {

    /** A seller's goods bought 11 times by a buyer, each order confirmed: tokens, nicknames of seller and buyer, goods id. */
    static String[] orders() throws Exception {
        String sellerName = login().getNickname(), seller = UserConfig.getRequestToken();
        api("goods/add", "title=鲳鱼&category_id=103&desc=鲳鱼30斤&area=舟山&pic[0]=img/goods1.png");
        // Entry 0 of the seller's own goods is taken to be the one just added.
        String goodsId = api("user/mygoods", "").getJSONArray("data").getJSONObject(0).getString("id");
        // The second login switches the request token to that user; the seller's token was saved
        // just before.
        String buyerName = login().getNickname();
        for (int i = 1; i <= 11; i++) {
            // Each order is added and confirmed in one step with amount i, so the newest order
            // carries 11.
            api("order/confirm", "order_id=" + api("order/add", "goods_id=" + goodsId).getString("order_id") + "&goods_amount=" + i);
        }
        // Index 0 is the seller's token, 1 the buyer's token, 2 the seller's nickname, 3 the
        // buyer's nickname and 4 the goods id.
        return new String[]{seller, UserConfig.getRequestToken(), sellerName, buyerName, goodsId};
    }

    /** Checks the order list of this screen: paging, the newest row, delete on the server, tap opens the goods. */
    static void checkOrders(Activity screen, String otherName, String goodsId, String path) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        View row = list.getAdapter().getView(0, null, list);
        // 11.00 is the amount of the eleventh and newest order, shown with two decimals.
        assertEquals("预付金额: 11.00元", ((TextView) row.findViewById(R.id.user_money)).getText().toString());
        assertEquals(otherName, ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("鲳鱼30斤", ((TextView) row.findViewById(R.id.user_content)).getText().toString());
        UserPushActivityTest.pullUp(screen.findViewById(R.id.refresh));
        until(() -> list.getAdapter().getCount() == 11);

        // Deleting row 0 removes the newest order, so the server list fetched with pageSize=20
        // must then hold ten.
        UserPushActivityTest.tapInRow(list, 0, R.id.delete_ct, true);
        until(() -> list.getAdapter().getCount() == 10);
        assertEquals(10, api(path, "pageSize=20").getJSONArray("data").size());
        // Every row is an order of the same goods, so row 9 must also open details with that
        // goodsId.
        list.performItemClick(null, 9, 9);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(goodsId, details.getStringExtra("goodsId"));
    }

    @Test
    public void listsPagesDeletesAndOpensSoldOrders() throws Exception {
        String[] o = orders();
        // Switches back to the seller's token, because the fixture ends with the buyer's token
        // active.
        UserConfig.setRequestToken(o[0]);
        offline(true);
        UserSaleActivity sale = start(UserSaleActivity.class);
        UserPushActivityTest.pullDownAfterFailure((ListView) sale.findViewById(R.id.list));
        // Sold orders must show the buyer's nickname, which is o[3].
        checkOrders(sale, o[3], o[4], "user/sell");
    }
}
