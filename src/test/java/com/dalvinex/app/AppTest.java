package com.dalvinex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.bean.MyBean;
import com.dalvinex.app.common.UserConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the shared server stand-in, waiting for its answers, and a logged-in user. */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
    private static final AtomicInteger PHONES = new AtomicInteger();

    protected static ApiServer server() {
        return AppTestRunner.server;
    }

    /** Logged out and online at the start of each test: UserConfig keeps its preferences in static fields. */
    @Before
    public void loggedOut() {
        UserConfig.setRequestToken("");
        UserConfig.updateUserInfo(new MyBean());
        offline(false);
    }

    /** Points the app at a path of the server where every request fails with an HTTP error, or back. */
    protected static void offline(boolean offline) {
        System.setProperty("api.host", "http://127.0.0.1:" + server().port() + (offline ? "/offline" : ""));
    }

    /** Runs the main looper until the condition holds: the server's answers come on other threads. */
    protected static void until(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits until the latest toast says this. */
    protected static void untilToast(final String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** A new phone number, so that the tests, which share one server, never meet. */
    protected static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet());
    }

    /** Registers a new user on the server and stores its token and user as a login does. */
    protected static MyBean login() throws Exception {
        String phone = newPhone();
        api("users/code", "mobile=" + phone + "&type=0");
        JSONObject answer = api("users/oauth", "type=1&external_uid=" + phone + "&token="
                + server().code(phone, 0) + "&password=123456&external_name=" + phone);
        UserConfig.setRequestToken(answer.getString("token"));
        MyBean user = answer.getObject("user", MyBean.class);
        UserConfig.updateUserInfo(user);
        return user;
    }

    /** Posts a form to the server as the stored user and answers its JSON. */
    protected static JSONObject api(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + server().port() + "/v1/" + path).openConnection();
        connection.setRequestProperty("token", UserConfig.getRequestToken());
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
        }
        return JSON.parseObject(body.toString("UTF-8"));
    }

    protected static String text(ListView list, int i, int id) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** A finger drag over the refresh layout: down, then a move of dy, then up. */
    protected static void drag(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 250 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 250 + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
