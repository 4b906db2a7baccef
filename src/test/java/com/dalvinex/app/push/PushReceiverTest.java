/*
 * Sends broadcasts with the push action to the app's receiver. Action 10001 carries a payload that
 * becomes a notification, or a toast when the payload is not JSON. Action 10002 carries a client
 * id that is stored in UserConfig, and the stored id is put back afterwards.
 */
package com.dalvinex.app.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvinex.app.AppTest;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushReceiverTest extends AppTest {
    private static final String ACTION = "com.igexin.sdk.action.YOUR_GETUI_APPID";

    @Test
    public void payloadBecomesNotificationAndClientIdIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        push(new Intent(ACTION).putExtra("action", 10001).putExtra("taskid", "t1").putExtra("messageid", "m1")
                .putExtra("payload", "{\"roomid\":\"88\"}".getBytes()));
        assertEquals(1, shadowOf(manager).size());
        // The notification is posted with id 1 and the app logo as its icon, with auto cancel set
        // so a tap dismisses it.
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(R.drawable.ic_logo, shown.icon);
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
        push(new Intent(ACTION).putExtra("action", 10001).putExtra("payload", "oops".getBytes()));
        assertEquals("数据解析异常：oops", ShadowToast.getTextOfLatestToast());
        // A payload that is not JSON gives a parse error toast naming the payload, and no second
        // notification is posted.
        assertEquals(1, shadowOf(manager).size());

        String kept = UserConfig.getGetuiId();
        try {
            push(new Intent(ACTION).putExtra("action", 10002).putExtra("clientid", "cid-42"));
            assertEquals("cid-42", UserConfig.getGetuiId());
        } finally {
            UserConfig.setGetuiId(kept);
        }
    }

    private static void push(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery, so the main looper is idled to run the receiver
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
