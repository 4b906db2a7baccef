/*
 * Checks the message tab of MainActivity in both login states. Logged out, the conversation entry
 * is hidden and the login button opens LoginSelectActivity. After login plus a pause and resume,
 * the login button is hidden and the entry opens the MQConversationActivity chat screen.
 */
package com.dalvinex.app.fragment;

import android.os.Looper;
import android.view.View;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.activity.LoginSelectActivity;
import com.dalvinex.app.activity.MainActivity;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageFragmentTest extends AppTest {

    @Test
    public void loginPromptWhenLoggedOutCustomerServiceWhenLoggedIn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.message_rb).performClick();
        // Idling the main looper lets the tab change commit, so the fragment list then holds the
        // message fragment at index 1.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.GONE, tab.findViewById(R.id.linear).getVisibility());
        tab.findViewById(R.id.login).performClick();
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login();
        // The tab picks up the new login state on resume, so the same tab view is checked again
        // without restarting the activity.
        controller.pause().resume();
        assertEquals(View.GONE, tab.findViewById(R.id.login).getVisibility());
        tab.findViewById(R.id.linear).performClick();
        assertEquals(MQConversationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
