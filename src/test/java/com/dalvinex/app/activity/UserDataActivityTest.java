/*
 * Checks the profile screen. The server nickname appears, and tapping it opens UserNameActivity.
 * The avatar flow goes from the popup's second choice to an ACTION_PICK, then to a request with
 * code 2 whose bitmap result must end up as an upload path, stored both locally and on the server.
 * A crop result delivered after a server-side logout must toast the login prompt and leave no
 * dialog showing.
 */
package com.dalvinex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserDataActivityTest extends AppTest {

    @Test
    public void showsNicknameOpensNameScreenAndChangesAvatar() throws Exception {
        final MyBean user = login();
        UserDataActivity activity = start(UserDataActivity.class);
        final TextView nickname = (TextView) activity.findViewById(R.id.nickname);
        until(() -> user.getNickname().equals(nickname.getText().toString()));
        activity.findViewById(R.id.user_nickname).performClick();
        assertEquals(UserNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.user_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choice_two).performClick();
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A content Uri is returned as the picked image, and the screen must answer by starting
        // the request with code 2 that is read next.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        // The result returns a 150x150 Bitmap in the data extra for the screen to upload.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        until(() -> !UserConfig.getUserInfo().getAvatar().isEmpty());
        // The saved avatar is a server path that starts with upload/, and the local user info must
        // hold the same string.
        assertTrue(api("users", "").getString("avatar").startsWith("upload/"));
        assertEquals(UserConfig.getUserInfo().getAvatar(), api("users", "").getString("avatar"));

        // the session ends on the server: the picture uploads, the user update is refused
        api("users/logout", "");
        // Calling onActivityResult directly with request code 2 replays a crop result without
        // going through a new pick.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        untilToast("请先登录");
        // Any dialog the upload showed must be closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
