/*
 * Edits a demand the user posted. The form is filled from the SupplyBean passed in; a blank price
 * is refused; a saved edit finishes the screen, raises UserBuyFragment.buyFlag and changes only
 * the edited fields on the server.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.fragment.UserBuyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChangeBuyActivityTest extends AppTest {

    @Test
    public void editsOwnDemand() throws Exception {
        login();
        api("demand/add", "title=收扇贝&category_id=401&price=20&num=500斤&demandstatus=鲜活&otherstatus=冷链&area=大连");
        // login() makes a fresh user, so the first entry of mydemand is the demand just added.
        SupplyBean bean = api("user/mydemand", "").getJSONArray("data").getObject(0, SupplyBean.class);
        ChangeBuyActivity change = start(ChangeBuyActivity.class, new Intent().putExtra("supplyBean", bean));
        TextView price = (TextView) change.findViewById(R.id.seafood_price);
        assertEquals("20", price.getText().toString());
        assertEquals("大连", ((TextView) change.findViewById(R.id.seafood_address)).getText().toString());

        // A single space counts as empty: the price toast shows and the screen stays open.
        price.setText(" ");
        change.findViewById(R.id.push_button).performClick();
        assertEquals("请输入您意向采购的海鲜价格", ShadowToast.getTextOfLatestToast());
        price.setText("25");
        ((TextView) change.findViewById(R.id.seafood_num)).setText("800斤");
        change.findViewById(R.id.push_button).performClick();
        untilToast("修改成功");
        assertTrue(change.isFinishing());
        // buyFlag is static and outlives the test, so it is reset here.
        assertTrue(UserBuyFragment.buyFlag);
        UserBuyFragment.buyFlag = false;

        JSONObject demand = api("user/mydemand", "").getJSONArray("data").getJSONObject(0);
        // An unchanged id shows the demand was updated rather than posted again; title and
        // category stay as first sent.
        assertEquals(bean.getId(), demand.getString("id"));
        assertEquals("25", demand.getString("price"));
        assertEquals("800斤", demand.getString("num"));
        assertEquals("收扇贝", demand.getString("title"));
        assertEquals("401", demand.getString("category_id"));
    }
}
