/*
 * Reuses the UserSaleActivityTest order fixture, which ends with the buyer's token active. The
 * bought-orders screen starts offline, recovers with a pull-down, and is checked against the
 * seller's nickname, the goods id and user/buy.
 */
package com.dalvinex.app.activity;

import android.widget.ListView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;

public class UserBuyActivityTest extends AppTest {

    @Test
    public void listsPagesDeletesAndOpensBoughtOrders() throws Exception {
        String[] o = UserSaleActivityTest.orders();
        offline(true);
        UserBuyActivity buy = start(UserBuyActivity.class);
        UserPushActivityTest.pullDownAfterFailure((ListView) buy.findViewById(R.id.list));
        UserSaleActivityTest.checkOrders(buy, o[2], o[4], "user/buy");
    }
}
