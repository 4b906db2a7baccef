/*
 * Opens RzStatusActivity with tag and type extras. Tags 1, 2 and 4 each show only the wait,
 * succeed or fail panel, in that order. With tag 4, the again button opens the person or company
 * form according to type and finishes the status screen.
 */
package com.dalvinex.app.activity;

import android.content.Intent;
import android.view.View;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RzStatusActivityTest extends AppTest {

    @Test
    public void showsWaitingPassedFailedAndRetriesTheForm() {
        int[] panels = {R.id.wait, R.id.succeed, R.id.fail};
        String[] tags = {"1", "2", "4"};
        // Tag i must show panel i and leave the other two GONE.
        for (int i = 0; i < tags.length; i++) {
            RzStatusActivity activity = status(tags[i], "person");
            for (int j = 0; j < panels.length; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, activity.findViewById(panels[j]).getVisibility());
            }
        }
        String[] types = {"person", "company"};
        Class<?>[] forms = {UserPersonActivity.class, UserCompanyActivity.class};
        // Each type is paired with its form by index: person opens UserPersonActivity, company
        // opens UserCompanyActivity.
        for (int i = 0; i < types.length; i++) {
            RzStatusActivity activity = status("4", types[i]);
            activity.findViewById(R.id.again).performClick();
            assertEquals(forms[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Builds an explicit intent to RzStatusActivity carrying the tag and type extras the screen
     * reads.
     */
    private static RzStatusActivity status(String tag, String type) {
        return start(RzStatusActivity.class, new Intent(RuntimeEnvironment.getApplication(), RzStatusActivity.class)
                .putExtra("tag", tag).putExtra("type", type));
    }
}
