/*
 * Tests the company verification form. With a name and a phone but no sex, submit must be refused
 * with a toast. After the shared fill helper picks a sex and three photos, submit finishes the
 * screen and the server reports factory as 1.
 */
package com.dalvinex.app.activity;

import android.widget.TextView;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class UserCompanyActivityTest extends AppTest {

    @Test
    public void submitsFieldsSexAndThreePhotosThenFactoryIsWaiting() throws Exception {
        login();
        final UserCompanyActivity activity = start(UserCompanyActivity.class);
        ((TextView) activity.findViewById(R.id.person_name)).setText("李四");
        ((TextView) activity.findViewById(R.id.person_phone)).setText("13912345678");
        activity.findViewById(R.id.submit).performClick();
        untilToast("请选择性别");
        // The order of the ids sets the request codes 0, 1 and 2 that fill expects from each
        // photo's picker.
        UserPersonActivityTest.fill(activity, R.id.sex, R.id.person_sex, new int[]{R.id.business_photo, R.id.person_photo, R.id.factory_photo});
        activity.findViewById(R.id.submit).performClick();
        until(activity::isFinishing);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals("1", api("users", "").getString("factory"));
    }
}
