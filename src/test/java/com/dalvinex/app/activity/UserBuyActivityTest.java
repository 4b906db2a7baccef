package com.dalvinex.app.activity;

import com.dalvinex.app.AppTest;

import org.junit.Test;

public class UserBuyActivityTest extends AppTest {

    @Test
    public void listsPagesDeletesAndOpensBoughtOrders() throws Exception {
        String[] o = UserSaleActivityTest.orders();
        UserSaleActivityTest.checkOrders(start(UserBuyActivity.class), o[2], o[4], "user/buy");
    }
}
