package com.example.administrator.myonetext;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.utils.RegulsrUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh shop server stand-in per test, reached as the HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;

    @Before
    public void startServer() throws Exception {
        // Static state outlives a test's activities in this JVM: ButterKnife turns clicks back on
        // from a posted runnable that an ended test may leave unrun, the app's double-tap guard
        // keeps the last tap's time, and the default EventBus keeps the old screens' subscribers.
        set(DebouncingOnClickListener.class, "enabled", true);
        set(RegulsrUtils.class, "lastClickTime", 0L);
        set(EventBus.class, "defaultInstance", null);
        // A new server for each test, so one test's data changes never reach the next.
        server = ShopServer.start();
        // The app's HTTP requests go through this server as a proxy, so they reach it without
        // changing the app's URLs.
        server.useAsProxy();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Static fields only: the null receiver makes field.set throw for an instance field.
     */
    protected static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Signs in as the stand-in server's known user "test" (uid 1001), as a login would save it. */
    protected static void signIn() {
        GouhuiUser.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "test", "1001", "", "u1001k7");
    }

    /** Runs the main looper until the condition holds (requests run on io threads), 20 s at most. */
    public static boolean settle(BooleanSupplier done) {
        // Hard limit of 20 s, so a condition that never holds fails the test instead of hanging
        // it.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling runs the callbacks that io threads posted to the main thread, so the
            // condition sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The pause gives io threads time to run. An interrupt ends the wait as a failure.
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets requests in flight finish for a while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is false until the time has passed, so this always waits the full time.
        // The 20 s limit still applies above that.
        settle(() -> System.currentTimeMillis() > end);
    }

    /** The activity that `from` started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent means nothing was started; the message then reads "got null".
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden subtree is skipped whole, whether INVISIBLE or GONE. Empty TextViews are left
        // out, and a parent's text comes before its children's.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
