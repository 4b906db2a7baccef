package com.dalvinex.app.payutils;

import com.dalvinex.app.bean.PayOrder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BaseHelperTest {

    @Test
    public void sortParamSortsByNameAndLeavesOutEmptyFieldsAndSign() {
        PayOrder order = new PayOrder();
        order.setNo_order("DX00000001");
        order.setMoney_order("12.50");
        order.setAcct_name("张三");
        order.setId_no("");
        order.setFlag_modify("0");
        order.setBusi_partner("109001");
        order.setSign("c2lnbg==");
        assertEquals("acct_name=张三&busi_partner=109001&flag_modify=0&money_order=12.50&no_order=DX00000001",
                BaseHelper.sortParam(order));
    }
}
