package com.renravex.yzkj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.server.Backend;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** 各业务测试的基类: a fresh backend stand-in, and waiting on the main looper like a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected Backend backend;

    @Before
    public void startBackend() {
        backend = TestBackend.start();
    }

    /** Runs the main looper until the condition holds (HttpThread answers on its own threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        return c.setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    /** Logs in through the log-in screen (seed password 123456) and returns the screen it opened. */
    public static Intent login(String sj) {
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, sj);
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }
}
