/*
 * Drives the home tab of MainActivity against the test server. Two goods are posted with a unique
 * description tag, and then the test checks the list, the two banner pagers, item clicks and the
 * three shortcut buttons. Finally it shows that the banner timer stops when the activity is
 * destroyed.
 */
package com.dalvinex.app.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.activity.BuyActivity;
import com.dalvinex.app.activity.MainActivity;
import com.dalvinex.app.activity.SupplyActivity;
import com.dalvinex.app.activity.SupplyDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends AppTest {

    @Test
    public void showsBannersAndHotGoodsAndOpensDetailsAndShortcuts() throws Exception {
        login();
        // A tag unique to this run lets the test find its own goods among whatever the server
        // already holds.
        String tag = "h" + System.nanoTime();
        api("goods/add", "title=t&category_id=101&desc=" + tag + "0&area=a&pic[]=img/goods1.png");
        api("goods/add", "title=t&category_id=101&desc=" + tag + "1&area=a&pic[]=img/goods1.png");
        JSONArray mine = api("goods/search", "keyword=" + tag).getJSONArray("data");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ListView list = (ListView) main.findViewById(R.id.list);
        until(() -> list.getAdapter() != null && list.getCount() > 2);
        // Row 0 starts nothing when clicked, so the goods begin at row 1, newest first. The good
        // tagged 1 was posted last, so it sits above the one tagged 0.
        assertEquals(tag + 1, text(list, 1));
        assertEquals(tag + 0, text(list, 2));

        ViewPager big = (ViewPager) main.findViewById(R.id.home_ad);
        assertTrue(big.getAdapter().getCount() > 0);
        assertEquals(0, big.getCurrentItem());
        // Advancing the main looper's clock by two seconds lets the carousel turn the big banner
        // exactly one page, from 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, big.getCurrentItem());
        assertEquals(api("home/index", "").getJSONArray("smallbanner").size(),
                ((ViewPager) main.findViewById(R.id.centerViewPager)).getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The first search result must be the good clicked at row 1, the newest one, so the search
        // also lists newest first.
        assertEquals(mine.getJSONObject(0).getString("id"), details.getStringExtra("goodsId"));

        main.findViewById(R.id.supply_ll).performClick();
        assertEquals(SupplyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.buy_ll).performClick();
        assertEquals(BuyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.push_ll).performClick();
        Intent push = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(1, push.getIntExtra(MainActivity.TAB, 0));
        // The publish shortcut starts MainActivity again with TAB set to 1 and finishes the
        // current instance.
        assertTrue(main.isFinishing());

        Handler carousel = ReflectionHelpers.getField(main.getSupportFragmentManager().getFragments().get(0), "handler");
        controller.destroy();
        // Destroying the activity must clear the fragment handler's pending message 0, so no page
        // turn stays queued after the screen is gone.
        assertFalse(carousel.hasMessages(0));
    }

    /**
     * Reads the user_content text of row i through the three-argument text helper.
     */
    private static String text(ListView list, int i) {
        return text(list, i, R.id.user_content);
    }
}
