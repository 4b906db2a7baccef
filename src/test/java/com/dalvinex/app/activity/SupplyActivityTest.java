/*
 * Tests the goods list screen against eleven newly added goods. The first page holds ten rows,
 * newest first. Dragging the refresh layout upward brings in the eleventh, and dragging it
 * downward after another add reloads page one. The category popup then filters the list, the time
 * header sorts it, a row tap opens details with the goods id, and the search button opens the
 * search screen. Where the order depends on data the test did not create, the expected first row
 * is read from the server.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.CateBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SupplyActivityTest extends AppTest {

    @Test
    public void listsNewestFirstRefreshesPagesFiltersSortsAndOpens() throws Exception {
        login();
        String tag = "s" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            // i % 10 == 0 puts goods 0 and goods 10 in category 202 and the other nine in 101. So
            // after the later filter on that category, tag plus 10 is the newest row.
            api("goods/add", "title=t&category_id=" + (i % 10 == 0 ? 202 : 101) + "&desc=" + tag + i + "&area=a&pic[]=img/goods1.png");
        }
        SupplyActivity activity = start(SupplyActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        View refresh = activity.findViewById(R.id.refresh);
        // Ten rows from eleven goods match the page size the test expects. Row 0 is goods 10 and
        // row 9 is goods 1, which leaves goods 0 for the next page.
        until(() -> list.getAdapter() != null && list.getCount() == 10);
        assertEquals(tag + 10, text(list, 0, R.id.user_content));
        assertEquals(tag + 1, text(list, 9, R.id.user_content));
        assertEquals("刚刚", text(list, 0, R.id.user_time));
        for (int i = 0; i < 4; i++) {
            drag(refresh, -200);
        }
        until(() -> list.getCount() > 10);
        assertEquals(tag + 0, text(list, 10, R.id.user_content));

        api("goods/add", "title=t&category_id=101&desc=" + tag + "new&area=a&pic[]=img/goods1.png");
        for (int i = 0; i < 4; i++) {
            drag(refresh, 200);
        }
        // The count returning to 10 with the new goods first shows that the pull-down replaced the
        // list with a fresh first page instead of appending to it.
        until(() -> list.getCount() == 10 && text(list, 0, R.id.user_content).equals(tag + "new"));

        activity.findViewById(R.id.classify).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView cates = (ListView) popup.getContentView().findViewById(R.id.second_list);
        int pos = 0;
        // Searches for the position of the category by its name, because its index in the popup's
        // list is not fixed.
        while (!((CateBean) cates.getItemAtPosition(pos)).getName().equals("皮皮虾")) {
            pos++;
        }
        cates.performItemClick(null, pos, pos);
        assertFalse(popup.isShowing());
        assertEquals("皮皮虾", ((TextView) activity.findViewById(R.id.classify_name)).getText().toString());
        until(() -> list.getCount() > 0 && text(list, 0, R.id.user_content).equals(tag + 10));

        activity.findViewById(R.id.time_linear).performClick();
        // categoryId=202 with orderTime=2 asks the server for the same filtered, time-sorted list,
        // and the screen must show that list's first row first.
        JSONObject first = api("goods/search", "categoryId=202&orderTime=2").getJSONArray("data").getJSONObject(0);
        until(() -> list.getCount() > 0 && text(list, 0, R.id.user_content).equals(first.getString("desc")));
        // The time header's icon must be the icon_shang drawable after the tap.
        assertEquals(R.drawable.icon_shang, shadowOf(((ImageView) activity.findViewById(R.id.time_img)).getDrawable()).getCreatedFromResId());

        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(first.getString("id"), details.getStringExtra("goodsId"));
        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchSupplyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
