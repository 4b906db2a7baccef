/*
 * Walks through the mine tab of MainActivity. It covers the logged-out header and rows, the
 * logged-in header with each row's screen, the change after a fisher authentication, and then the
 * avatar flow of picture choice, crop and upload. onActivityResult is called directly with request
 * codes 0 (gallery), 1 (camera) and 2 (crop) to feed in the other screens' answers.
 */
package com.dalvinex.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.activity.MainActivity;
import com.dalvinex.app.activity.RzStatusActivity;
import com.dalvinex.app.activity.SettingActivity;
import com.dalvinex.app.activity.UserBuyActivity;
import com.dalvinex.app.activity.UserCompanyActivity;
import com.dalvinex.app.activity.UserPersonActivity;
import com.dalvinex.app.activity.UserPushActivity;
import com.dalvinex.app.activity.UserSaleActivity;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.UserConfig;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTest {

    @Test
    public void showsUserOpensRowsAndChangesAvatar() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.mine_rb).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        TextView name = (TextView) tab.findViewById(R.id.user_name);
        assertEquals("点击登录", name.getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.user_money).getVisibility());
        // Logged out, the publish row sends the user to login, while settings opens without a
        // login.
        assertEquals(LoginSelectActivity.class.getName(), next(main, tab, R.id.push_rl));
        assertEquals(SettingActivity.class.getName(), next(main, tab, R.id.setting_rl));

        final MyBean user = login();
        controller.pause().resume();
        // The nickname arrives from the server after the resume, so the test waits for it rather
        // than checking at once.
        until(() -> user.getNickname().equals(name.getText().toString()));
        assertEquals("已交保证金: 0", ((TextView) tab.findViewById(R.id.user_money)).getText().toString());
        int[] rows = {R.id.push_rl, R.id.sale_rl, R.id.buy_rl, R.id.person_rl, R.id.company_rl, R.id.service_rl, R.id.setting_rl};
        Class<?>[] screens = {UserPushActivity.class, UserSaleActivity.class, UserBuyActivity.class, UserPersonActivity.class,
                UserCompanyActivity.class, MQConversationActivity.class, SettingActivity.class};
        // Each row, in order, must open the screen at the same index of screens.
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i].getName(), next(main, tab, rows[i]));
        }
        api("auth/add", "name=a&telphone=1&id_hand_pic=a&ship_auth_pic=b&ship_pic=c");
        controller.pause().resume();
        // Once the authentication is submitted, a resume refreshes the user and fisher becomes
        // "1". From then on the person row opens RzStatusActivity instead of UserPersonActivity.
        until(() -> "1".equals(UserConfig.getUserInfo().getFisher()));
        assertEquals(RzStatusActivity.class.getName(), next(main, tab, R.id.person_rl));

        tab.findViewById(R.id.user_avatar).performClick();
        // The avatar click opens a popup window, and choice_two asks for a gallery pick with
        // request code 0.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choice_two).performClick();
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(0, gallery.requestCode);
        // the camera choice needs a media provider Robolectric lacks: its answer (code 1) is driven directly
        main.onActivityResult(1, Activity.RESULT_OK, null);
        // The camera answer carries no data, so the crop is started on a file URI ending in
        // avatarImage.jpg.
        assertTrue(crop(main).getPath().endsWith("/avatarImage.jpg"));
        main.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        // A gallery answer passes its content URI on to the crop screen unchanged.
        assertEquals("content://media/1", crop(main).toString());
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        // The 150 by 150 bitmap in the crop answer is uploaded. The user's avatar then becomes a
        // server path under upload/, matching what the users endpoint reports.
        until(() -> !UserConfig.getUserInfo().getAvatar().isEmpty());
        assertTrue(api("users", "").getString("avatar").startsWith("upload/"));
        assertEquals(UserConfig.getUserInfo().getAvatar(), api("users", "").getString("avatar"));

        // the session ends on the server: the picture uploads, the user update is refused
        api("users/logout", "");
        main.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        untilToast("请先登录");
        // With the session ended on the server, the refusal shows the login toast and the latest
        // dialog is left closed, not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks a row and returns the class name of the activity it started; if nothing was started,
     * getNextStartedActivity is null and the call fails.
     */
    private static String next(Activity main, View tab, int row) {
        tab.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    /** The picture of the crop screen just started, which answers request code 2. */
    private static Uri crop(Activity main) {
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        return crop.intent.getData();
    }
}
