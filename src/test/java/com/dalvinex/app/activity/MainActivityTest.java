/*
 * Checks the main screen: HomeFragment comes first and its list loads more than one row, the mine
 * tab adds MineFragment and hides home, and only a second back press finishes the activity.
 */
package com.dalvinex.app.activity;

import android.widget.ListView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.fragment.HomeFragment;
import com.dalvinex.app.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeTabSwitchesTabsAndExitsOnSecondBack() throws Exception {
        final MainActivity main = start(MainActivity.class);
        final ListView list = (ListView) main.findViewById(R.id.list);
        // More than one row is required, not just an adapter, so the home data has actually
        // arrived.
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);

        main.findViewById(R.id.mine_rb).performClick();
        // MineFragment is added on the first tap of its tab, which happens asynchronously, so the
        // test waits for two fragments.
        until(() -> main.getSupportFragmentManager().getFragments().size() == 2);
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MineFragment);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());

        // The first back press only shows the exit toast and keeps the screen open; the second
        // finishes it.
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
