/*
 * Submits the fisher verification form. An empty submit is refused with a toast asking for the
 * name. Name, phone, sex and three photos are then filled in, and the screen finishes with the
 * server reporting fisher as 1. The static fill helper is also used by UserCompanyActivityTest: it
 * works the sex popup and answers each photo's picker in the order the ids are given.
 */
package com.dalvinex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UserPersonActivityTest extends AppTest {

    @Test
    public void submitsFieldsSexAndThreePhotosThenFisherIsWaiting() throws Exception {
        login();
        final UserPersonActivity activity = start(UserPersonActivity.class);
        activity.findViewById(R.id.submit).performClick();
        untilToast("请输入船主的姓名");
        ((TextView) activity.findViewById(R.id.person_name)).setText("张三");
        ((TextView) activity.findViewById(R.id.person_phone)).setText("13912345678");
        fill(activity, R.id.sex, R.id.person_sex, new int[]{R.id.person_photo, R.id.ship_certificate, R.id.ship_img});
        activity.findViewById(R.id.submit).performClick();
        until(activity::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("1", api("users", "").getString("fisher"));
    }

    /** Picks 男 in the sex popup and answers each photo's picker with a picture, as the selector does. */
    static void fill(Activity activity, int sexRow, int sexText, int[] photos) {
        activity.findViewById(sexRow).performClick();
        // The first choice in the latest popup must set the sex text checked on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choice_one).performClick();
        assertEquals("男", ((TextView) activity.findViewById(sexText)).getText().toString());
        for (int i = 0; i < photos.length; i++) {
            activity.findViewById(photos[i]).performClick();
            IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
            // Each photo must start its picker with its own index as the request code, for example
            // code 2 for the third photo, so the array order has to match the screen's codes.
            assertEquals(i, pick.requestCode);
            // The result carries a one-path list under select_result. i % 2 + 1 alternates
            // goods1.png and goods2.png, giving 1, 2, 1 for three photos.
            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                    new ArrayList<>(Collections.singletonList(new File("stubs/server/img/goods" + (i % 2 + 1) + ".png").getAbsolutePath()))));
        }
    }
}
