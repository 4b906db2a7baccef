/*
 * The runner's constructor starts the API server from stubs/server/ApiServer.java as a child java
 * process. The test then works inside the Robolectric sandbox: it launches the manifest's launcher
 * activity, pumps the main looper until the list fills, and prints the screen's texts and banner
 * URLs. Runner and test share only the static server handle, which the test stops in its finally
 * block.
 */
package com.dalvinex.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvinex.app.bean.BannerBean;
import com.dalvinex.app.util.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start off a device: runs the server stand-in as a process of its own, then the app in
 * its host, Robolectric, which creates MyApp from the manifest and starts the manifest's launcher.
 * Prints the texts of the first screen once its data has come, then stops the server by its pid.
 * Run: mvn -q test -Dtest=Start (port: -Dstart.port=8088).
 */
@RunWith(Start.Host.class)
public class Start {

    public static class Host extends RobolectricTestRunner {
        public static Process server;

        public Host(Class<?> testClass) throws Exception {
            super(testClass);
            String port = System.getProperty("start.port", "8088");
            // The java launcher runs the single source file directly. Error output is merged into
            // standard output, so one reader drains both and the child cannot block on a full
            // pipe.
            server = new ProcessBuilder("java", "stubs/server/ApiServer.java", port).redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
            Thread echo = new Thread() {
                public void run() {
                    try {
                        for (String line; (line = out.readLine()) != null; ) {
                            System.out.println("[server] " + line);
                        }
                    } catch (Exception ignored) {
                    }
                }
            };
            // As a daemon, the echo thread does not keep the JVM alive after the test ends.
            echo.setDaemon(true);
            echo.start();
            // This is set before Robolectric loads Constants, because IMAGE_HOST reads the setting
            // only once, when that class loads.
            System.setProperty("api.host", "http://127.0.0.1:" + port);
            // Polls every 100 ms for up to 600 tries, about 60 seconds. If the port never opens,
            // the loop simply ends and the test runs anyway.
            for (int i = 0; i < 600; i++) {
                try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(port))) {
                    break;
                } catch (Exception e) {
                    Thread.sleep(100);
                }
            }
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // Keeps Host in the JVM's own class loader, so the static server field the test reads
            // is the one this constructor set, not a fresh sandbox copy that would be null.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass(Host.class).build();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // setup drives the activity through create, start and resume, so the first requests
            // are sent here.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            ListView list = (ListView) activity.findViewById(R.id.list);
            // Idling the main looper runs the queued HTTP callbacks. The loop stops once the list
            // has rows beyond its header views, or after 20 seconds.
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && (list.getAdapter() == null || list.getAdapter().getCount() <= list.getHeaderViewsCount()); ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // Rows are printed through the adapter, because print does not descend into a
            // ListView's children.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
            // The banners are pictures: print where each came from.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                for (String name : new String[]{"bigbanner", "smallbanner"}) {
                    // Reads private fields by reflection. If a fragment lacks either field,
                    // getDeclaredField throws and ends the test, after the finally block has run.
                    Field field = fragment.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    for (BannerBean banner : (List<BannerBean>) field.get(fragment)) {
                        System.out.println(name + ": " + StringUtils.getAvatarUrl(banner.getPic()));
                    }
                }
            }
        } finally {
            // This runs even when the test throws, so the server process does not outlive the run.
            System.out.println("== stopping the server stand-in, pid " + Host.server.pid());
            Host.server.destroy();
        }
    }

    private static void print(View view) {
        // Prints only visible views with non-empty text, walking the tree depth first in child
        // order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
