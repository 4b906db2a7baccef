/*
 * Edits goods that have two pictures. The form and picture grid are filled from the SupplyBean;
 * one picture is deleted and a new one is picked; a blank name is refused; the server then keeps
 * the remaining old picture first and the uploaded new one second.
 */
package com.dalvinex.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.fragment.UserSupplyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChangeSupplyActivityTest extends AppTest {

    @Test
    public void editsTextAndPicturesOfOwnGoods() throws Exception {
        login();
        api("goods/add", "title=青蟹&category_id=302&desc=青蟹50斤&area=宁波&pic[0]=img/goods1.png&pic[1]=img/goods2.png");
        SupplyBean bean = api("user/mygoods", "").getJSONArray("data").getObject(0, SupplyBean.class);
        ChangeSupplyActivity change = start(ChangeSupplyActivity.class, new Intent().putExtra("supplyBean", bean));
        TextView name = (TextView) change.findViewById(R.id.name_et);
        assertEquals("青蟹", name.getText().toString());
        assertEquals("青蟹50斤", ((TextView) change.findViewById(R.id.details_et)).getText().toString());
        GridView grid = (GridView) change.findViewById(R.id.gridView);
        // Two pictures plus the add tile make 3 grid items.
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping picture 0 asks whether to delete it. Confirming and idling removes goods1,
        // leaving goods2 and the add tile, which moves to position 1.
        grid.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Writes crab.png where the picker lists it, then taps the add tile at 1 and ticks picker
        // cell 1. The grid is back at 3: goods2, the new picture and the add tile.
        PushSupplyActivityTest.picture(Environment.DIRECTORY_DCIM, "crab.png");
        PushSupplyActivityTest.pick(change, grid, 1, 1);
        assertEquals(3, grid.getAdapter().getCount());

        name.setText("");
        change.findViewById(R.id.push_button).performClick();
        assertEquals("请输入您需要售卖的海鲜产品名", ShadowToast.getTextOfLatestToast());
        name.setText("野生青蟹");
        change.findViewById(R.id.push_button).performClick();
        untilToast("修改成功");
        assertTrue(change.isFinishing());
        // flag is static, so it is reset for later tests.
        assertTrue(UserSupplyFragment.flag);
        UserSupplyFragment.flag = false;

        JSONObject goods = api("user/mygoods", "").getJSONArray("data").getJSONObject(0);
        assertEquals(bean.getId(), goods.getString("id"));
        assertEquals("野生青蟹", goods.getString("title"));
        // The kept picture keeps the path it was sent with, while the new one is stored under an
        // upload/ path; two pictures in all.
        assertEquals("img/goods2.png", goods.getJSONArray("pic").getString(0));
        assertTrue(goods.getJSONArray("pic").getString(1).startsWith("upload/"));
        assertEquals(2, goods.getJSONArray("pic").size());
    }
}
