/*
 * Drives the demand search screen through its keyboard search action, using demands created
 * through api. A blank query must list as many rows as an empty demand/search call returns, with
 * "other" in the first row. A query for a unique tag must list only the two tagged demands, with
 * the later one first.
 */
package com.dalvinex.app.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SearchBuyActivityTest extends AppTest {

    @Test
    public void searchesDemandsByKeywordOnImeAction() throws Exception {
        login();
        // System.nanoTime keeps the tag unique for each run, so demands left on the server by
        // earlier runs never match the keyword. For example, tag q123 gives the titles q1230 and
        // q1231.
        String tag = "q" + System.nanoTime();
        api("demand/add", "title=" + tag + "0&category_id=201&price=9&num=5&demandstatus=d&otherstatus=o&area=a");
        api("demand/add", "title=" + tag + "1&category_id=201&price=9&num=5&demandstatus=d&otherstatus=o&area=a");
        api("demand/add", "title=other&category_id=201&price=9&num=5&demandstatus=d&otherstatus=o&area=a");
        SearchBuyActivity activity = start(SearchBuyActivity.class);
        EditText search = (EditText) activity.findViewById(R.id.search_et);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Two spaces act as a blank query. The expected row count comes from the server's own
        // empty search, not from a fixed number.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        int all = api("demand/search", "").getJSONArray("data").size();
        until(() -> list.getAdapter() != null && list.getCount() == all && text(list, 0).equals("采购: other"));

        search.setText(tag);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getCount() == 2);
        assertEquals("采购: " + tag + 1, text(list, 0));
        assertEquals("采购: " + tag + 0, text(list, 1));
    }

    /**
     * Reads the content_name text of row i through the inherited three-argument text helper.
     */
    private static String text(ListView list, int i) {
        return text(list, i, R.id.content_name);
    }
}
