/*
 * Tests the screen whose two fragments list the user's own goods and demands in pages of ten. Each
 * fragment's first load is made to fail offline, then recovers, and a failed load-more is retried.
 * The helpers that scroll, drag and tap rows are static because UserSaleActivityTest and
 * UserBuyActivityTest use them too. The test checks a full reload when a fragment's static flag is
 * set, deletes that reach the server, and edit intents that carry the row's SupplyBean.
 */
package com.dalvinex.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.SupplyBean;
import com.dalvinex.app.fragment.UserBuyFragment;
import com.dalvinex.app.fragment.UserSupplyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserPushActivityTest extends AppTest {

    /** Drags the list of this refresh layout up at its end: the layout's load-more. */
    static void pullUp(View refresh) {
        // The list is the refresh layout's first child, so this layout must hold the list at index
        // 0.
        ListView list = (ListView) ((ViewGroup) refresh).getChildAt(0);
        // Selecting the last row and idling puts the list at its end before the drag.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A down at y 300 followed by a move to y 100 is a 200-pixel upward drag. No ACTION_UP is
        // sent.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 100, 0));
    }

    /** Taps that view of the list's row and answers the confirm dialog if one comes. */
    static void tapInRow(ListView list, int position, int view, boolean confirm) {
        // getView is called for that position with a null convertView, and the click goes to the
        // given view inside the row it returns.
        list.getAdapter().getView(position, null, list).findViewById(view).performClick();
        if (confirm) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Runs what the click and the confirm queued on the main looper before the caller checks
        // the counts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After a first load that failed: pulls the list down with the server back. */
    static void pullDownAfterFailure(final ListView list) throws InterruptedException {
        // The caller must have started the screen offline, so that the first load fails with this
        // toast.
        untilToast("网络不通，请检查网络设置");
        offline(false);
        until(() -> list.getAdapter() != null);
        // The list's parent is the refresh layout, and the positive offset drags it downward.
        drag((View) list.getParent(), 200);
    }

    /** A load-more that fails, then one with the server back: the failed page's rows come. */
    private static void loadMoreAfterFailure(final ListView list, final int count) throws InterruptedException {
        offline(true);
        // Clearing the toasts means the untilToast that follows can only match the toast from this
        // failed load-more, not the earlier one.
        ShadowToast.reset();
        pullUp((View) list.getParent());
        untilToast("网络不通，请检查网络设置");
        offline(false);
        pullUp((View) list.getParent());
        // The expected count, for example 11 after a page of 10, shows that the failed page was
        // fetched again and not skipped.
        until(() -> list.getAdapter().getCount() == count);
    }

    private static ListView list(UserPushActivity push, int fragment) {
        // Index 0 is the goods fragment and index 1 the demands fragment. The second one exists
        // only after user_buy has been clicked.
        return (ListView) push.getSupportFragmentManager().getFragments().get(fragment).getView().findViewById(R.id.list);
    }

    private static SupplyBean row(ListView list, int position) {
        // Rows of both lists are cast to SupplyBean.
        return (SupplyBean) list.getAdapter().getItem(position);
    }

    @Test
    public void pagesDeletesAndEditsOwnGoodsAndDemands() throws Exception {
        login();
        // Eleven of each make one full page of ten plus one row for load-more.
        for (int i = 0; i < 11; i++) {
            api("goods/add", "title=货" + i + "&category_id=101&desc=描述" + i + "&area=舟山&pic[0]=img/goods1.png");
            api("demand/add", "title=求" + i + "&category_id=201&price=40&num=100&demandstatus=鲜活&otherstatus=冷链&area=厦门");
        }
        offline(true);
        ActivityController<UserPushActivity> controller = Robolectric.buildActivity(UserPushActivity.class).setup();
        final UserPushActivity push = controller.get();
        final ListView goods = list(push, 0);
        pullDownAfterFailure(goods);
        until(() -> goods.getAdapter().getCount() == 10);
        loadMoreAfterFailure(goods, 11);
        // Newest first: row 0 is item 10 and row 10 is item 0.
        assertEquals("货10", row(goods, 0).getTitle());
        assertEquals("货0", row(goods, 10).getTitle());
        // a reload asked for after an edit starts again at the first page
        UserSupplyFragment.flag = true;
        // The count falling from 11 back to 10 after resume is what shows the flagged reload
        // happened.
        controller.pause().resume();
        until(() -> goods.getAdapter().getCount() == 10);
        pullUp((View) goods.getParent());
        until(() -> goods.getAdapter().getCount() == 11);

        tapInRow(goods, 0, R.id.delete_ct, true);
        until(() -> goods.getAdapter().getCount() == 10);
        // pageSize=20 fetches all of the user's goods in one call, so a total of 10 confirms the
        // delete reached the server.
        assertEquals(10, api("user/mygoods", "pageSize=20").getJSONArray("data").size());
        tapInRow(goods, 0, R.id.redact_ct, false);
        Intent edit = shadowOf(push).getNextStartedActivity();
        assertEquals(ChangeSupplyActivity.class.getName(), edit.getComponent().getClassName());
        // With 货10 deleted, row 0 is now 货9, and the edit intent must carry that row's bean.
        assertEquals("货9", ((SupplyBean) edit.getSerializableExtra("supplyBean")).getTitle());

        // Going offline before switching tabs makes the demands fragment's first load fail as
        // well.
        offline(true);
        push.findViewById(R.id.user_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView demands = list(push, 1);
        pullDownAfterFailure(demands);
        until(() -> demands.getAdapter().getCount() == 10);
        loadMoreAfterFailure(demands, 11);
        // The demands fragment has its own static flag for the same reload.
        UserBuyFragment.buyFlag = true;
        controller.pause().resume();
        until(() -> demands.getAdapter().getCount() == 10);
        pullUp((View) demands.getParent());
        until(() -> demands.getAdapter().getCount() == 11);
        assertEquals("求0", row(demands, 10).getTitle());
        // Here the last row, 求0, is deleted, so row 0 is still 求10 for the edit check.
        tapInRow(demands, 10, R.id.delete_ct, true);
        until(() -> demands.getAdapter().getCount() == 10);
        assertEquals(10, api("user/mydemand", "pageSize=20").getJSONArray("data").size());
        tapInRow(demands, 0, R.id.redact_ct, false);
        edit = shadowOf(push).getNextStartedActivity();
        assertEquals(ChangeBuyActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("求10", ((SupplyBean) edit.getSerializableExtra("supplyBean")).getTitle());
    }
}
