/*
 * Checks the settings screen first logged out, then logged in. A 2048-byte file in the app cache
 * directory makes the size read 2KB; clearing deletes the file, shows 0K and raises a toast. While
 * logged out, the exit button is hidden and the user row opens LoginSelectActivity. After login
 * and a pause/resume, the row opens UserDataActivity, and confirming exit hides the button, clears
 * the local login and ends the session on the server.
 */
package com.dalvinex.app.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTest {

    @Test
    public void clearsCacheOpensProfileAfterLoginAndLogsOut() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cached.bin");
        // 2048 zero bytes make exactly 2 KB, which is the size text expected before clearing.
        Files.write(cached.toPath(), new byte[2048]);
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        final SettingActivity activity = controller.get();
        TextView size = (TextView) activity.findViewById(R.id.data);
        assertEquals("2KB", size.getText().toString());
        activity.findViewById(R.id.clean_data).performClick();
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
        assertEquals("已清除所有的缓存数据", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.exit_btn).getVisibility());
        assertEquals(LoginSelectActivity.class.getName(), next(activity));

        login();
        String token = UserConfig.getRequestToken();
        // After login, the same activity goes through pause and resume, so the next tap on the
        // user row happens on a screen that has been through a new resume with the session
        // present.
        controller.pause().resume();
        assertEquals(UserDataActivity.class.getName(), next(activity));
        final View exit = activity.findViewById(R.id.exit_btn);
        exit.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> exit.getVisibility() == View.GONE);
        assertFalse(UserConfig.isLogined());
        // The token saved before logout is put back, so the users call goes out with the old
        // session. The server's refusal then shows that the logout reached the server, and not
        // only the local state.
        UserConfig.setRequestToken(token);
        assertEquals("请先登录", api("users", "").getString("api_msg"));
    }

    /**
     * Taps the user row and returns the class name of the activity that tap started, taking that
     * intent off the shadow's queue.
     */
    private static String next(SettingActivity activity) {
        activity.findViewById(R.id.user_data).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
