/*
 * Creates three goods through api, then drives the goods search screen. A blank search must show
 * as many rows as the server's empty goods/search, with the newest goods first. A keyword search
 * must find two goods, one matched by its title and one by its description, with the later one
 * first. Tapping the second result must open SupplyDetailsActivity with the id the server lists at
 * that same index for the keyword.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchSupplyActivityTest extends AppTest {

    @Test
    public void searchesByKeywordOnImeActionAndOpensDetails() throws Exception {
        login();
        String tag = "k" + System.nanoTime();
        // Here the tag is in the title, but in the next goods it is in the description, so a
        // two-row result shows that the keyword matches either field. The third goods matches
        // neither.
        api("goods/add", "title=" + tag + "&category_id=101&desc=d0&area=a&pic[]=img/goods1.png");
        api("goods/add", "title=t&category_id=101&desc=" + tag + "d1&area=a&pic[]=img/goods1.png");
        api("goods/add", "title=t&category_id=101&desc=other&area=a&pic[]=img/goods1.png");
        SearchSupplyActivity activity = start(SearchSupplyActivity.class);
        EditText search = (EditText) activity.findViewById(R.id.search_et);
        ListView list = (ListView) activity.findViewById(R.id.list);
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int all = api("goods/search", "").getJSONArray("data").size();
        until(() -> list.getAdapter() != null && list.getCount() == all && text(list, 0).equals("other"));

        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getCount() == 2);
        // Rows show the description, so the later goods reads tag plus d1 and the title match
        // reads d0.
        assertEquals(tag + "d1", text(list, 0));
        assertEquals("d0", text(list, 1));
        list.performItemClick(null, 1, 1);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SupplyDetailsActivity.class.getName(), details.getComponent().getClassName());
        JSONArray found = api("goods/search", "keyword=" + tag).getJSONArray("data");
        // The server's keyword results are expected in the same order as the list, so index 1
        // gives the id that the tapped row must pass.
        assertEquals(found.getJSONObject(1).getString("id"), details.getStringExtra("goodsId"));
    }

    private static String text(ListView list, int i) {
        return text(list, i, R.id.user_content);
    }
}
