/*
 * Tests the demand list screen against the shared server. The first test has one user post
 * demands, then opens the list logged out and checks newest-first order, loading the next page by
 * dragging up, refreshing by dragging down, the dial dialog, the service button that needs a
 * login, the category filter, the time sort and the search button. The second test taps the time
 * sort after the first load has failed offline.
 */
package com.dalvinex.app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.CateBean;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BuyActivityTest extends AppTest {

    @Test
    public void listsNewestFirstRefreshesPagesFiltersSortsDialsAndOpensService() throws Exception {
        login();
        // The nanoTime tag sets this run's titles apart from demands other tests leave on the
        // shared server.
        String tag = "b" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            // i % 10 == 0 puts only demands 0 and 10 in category 202 and the other nine in 101;
            // the category filter and the search with categoryId=202 further down depend on this
            // split.
            api("demand/add", "title=" + tag + i + "&category_id=" + (i % 10 == 0 ? 202 : 101) + "&price=9&num=5&demandstatus=d&otherstatus=o&area=a");
        }
        // The list is opened as a visitor, which is also why the service button first leads to the
        // login chooser.
        loggedOut();
        BuyActivity activity = start(BuyActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.list);
        View refresh = activity.findViewById(R.id.refresh);
        // Eleven demands were added but a page holds 10, newest first, so row 0 is tag10, row 9 is
        // tag1, and tag0 waits for the next page.
        until(() -> list.getAdapter() != null && list.getCount() == 10);
        assertEquals("采购: " + tag + 10, text(list, 0, R.id.content_name));
        assertEquals("采购: " + tag + 1, text(list, 9, R.id.content_name));
        assertEquals("意向价格: 9", text(list, 0, R.id.content_price));

        // Four upward drags of 200 px go past the end of the list and load the second page, where
        // tag0 becomes row 10.
        for (int i = 0; i < 4; i++) {
            drag(refresh, -200);
        }
        until(() -> list.getCount() > 10);
        assertEquals("采购: " + tag + 0, text(list, 10, R.id.content_name));

        // Posts one more demand as a new user, then logs out again so the refresh also runs as a
        // visitor.
        login();
        api("demand/add", "title=" + tag + "new&category_id=101&price=9&num=5&demandstatus=d&otherstatus=o&area=a");
        loggedOut();
        // Downward drags refresh: the list shrinks back to one page of 10, with the demand just
        // posted on top.
        for (int i = 0; i < 4; i++) {
            drag(refresh, 200);
        }
        until(() -> list.getCount() == 10 && text(list, 0, R.id.content_name).equals("采购: " + tag + "new"));

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.customer_phone).performClick();
        // Confirming and then idling the looper lets the queued dial start; its intent carries the
        // fixed service number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // Still logged out here, so the service button opens LoginSelectActivity; after login()
        // the same row's button opens MQConversationActivity.
        row.findViewById(R.id.content_btn).performClick();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        login();
        row.findViewById(R.id.content_btn).performClick();
        assertEquals(MQConversationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The loop walks the popup's CateBean items until it finds the one named 皮皮虾. Picking it
        // sets the label and reloads the list, with tag10 first as the newer of the two demands
        // posted in category 202.
        activity.findViewById(R.id.classify).performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView cates = (ListView) popup.getContentView().findViewById(R.id.second_list);
        int pos = 0;
        while (!((CateBean) cates.getItemAtPosition(pos)).getName().equals("皮皮虾")) {
            pos++;
        }
        cates.performItemClick(null, pos, pos);
        assertEquals("皮皮虾", ((TextView) activity.findViewById(R.id.classify_name)).getText().toString());
        until(() -> list.getCount() > 0 && text(list, 0, R.id.content_name).equals("采购: " + tag + 10));

        // The expected first row comes from the server's own search with the same category and
        // order, because other tests also post to category 202. The sort arrow must switch to
        // icon_shang.
        activity.findViewById(R.id.time_linear).performClick();
        JSONObject first = api("demand/search", "categoryId=202&orderTime=2").getJSONArray("data").getJSONObject(0);
        until(() -> list.getCount() > 0 && text(list, 0, R.id.content_name).equals("采购: " + first.getString("title")));
        assertEquals(R.drawable.icon_shang, shadowOf(((ImageView) activity.findViewById(R.id.time_img)).getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.search).performClick();
        assertEquals(SearchBuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void togglesTheSortBeforeAnyListCame() throws Exception {
        // On the offline path the first load fails with the network toast and the list gets no
        // adapter. Back online, one tap on the time sort must still load a list.
        offline(true);
        BuyActivity activity = start(BuyActivity.class);
        untilToast("网络不通，请检查网络设置");
        offline(false);
        activity.findViewById(R.id.time_linear).performClick();
        ListView list = (ListView) activity.findViewById(R.id.list);
        until(() -> list.getAdapter() != null);
    }
}
