/*
 * Tests the publish tab of MainActivity. The category grid loads from the server, the linking
 * button opens LinkingActivity, and the supply and buy buttons need both a login and a chosen
 * category. The chosen category's id travels in the categoryId extra, and only the last chosen
 * cell shows its chosen_iv mark.
 */
package com.dalvinex.app.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.activity.LinkingActivity;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.activity.MainActivity;
import com.dalvinex.app.activity.PushBuyActivity;
import com.dalvinex.app.activity.PushSupplyActivity;
import com.dalvinex.app.bean.CateBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushFragmentTest extends AppTest {

    @Test
    public void categoryGridThenSupplyAndBuyNeedLoginAndCategory() throws Exception {
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.push_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GridView grid = (GridView) main.findViewById(R.id.gridview);
        // The grid is filled by a network answer, so the test waits until it holds more than two
        // categories, enough for cells 1 and 2.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 2);
        ShadowActivity shadow = shadowOf(main);

        main.findViewById(R.id.linking).performClick();
        assertEquals(LinkingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.supply_btn).performClick();
        // Without a login, the supply button goes to login before any category check.
        assertEquals(LoginSelectActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        login();
        main.findViewById(R.id.buy_btn).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // Logged in but with no category picked, buy shows a toast and starts nothing.
        assertNull(shadow.getNextStartedActivity());

        grid.performItemClick(null, 1, 1);
        main.findViewById(R.id.supply_btn).performClick();
        Intent supply = shadow.getNextStartedActivity();
        assertEquals(PushSupplyActivity.class.getName(), supply.getComponent().getClassName());
        assertEquals(((CateBean) grid.getAdapter().getItem(1)).getId(), supply.getStringExtra("categoryId"));
        // A fresh view of cell 1 is built from the adapter, so the mark reflects the adapter's
        // chosen state, not that of an old view.
        assertEquals(View.VISIBLE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.chosen_iv).getVisibility());

        grid.performItemClick(null, 2, 2);
        main.findViewById(R.id.buy_btn).performClick();
        Intent buy = shadow.getNextStartedActivity();
        assertEquals(PushBuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(((CateBean) grid.getAdapter().getItem(2)).getId(), buy.getStringExtra("categoryId"));
        // Choosing cell 2 clears the mark on cell 1, so only one category is chosen at a time.
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.chosen_iv).getVisibility());
    }
}
