package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renravex.yzkj.activities.GwcActivity;
import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.constants.Paths;
import com.renravex.yzkj.server.Backend;

import comm.freddon.code.ui.MipcaActivityCapture;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** 各业务测试的基类: a fresh backend stand-in, waiting on the main looper like a user would, and the helpers the tests share. */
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

    /** Opens a screen while the server can't be reached, so its first request fails. */
    public static <T extends Activity> T openOffline(Class<T> cls) throws Exception {
        String host = Paths.HOST;
        try (ServerSocket closed = new ServerSocket(0)) {
            Paths.HOST = "http://127.0.0.1:" + closed.getLocalPort() + "/"; // 连不上
        }
        T a = open(cls);
        toast("亲，网络不给力哦！");
        Paths.HOST = host;
        return a;
    }

    /** Logs in through the log-in screen (seed password 123456) and returns the screen it opened. */
    public static Intent login(String sj) {
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, sj);
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        return nextIntent(a);
    }

    /** Opens the 我的 tab of the main screen after logging in. */
    public static MainActivity my(String sj) {
        MainActivity m = open(MainActivity.class, login(sj));
        click(m, R.id.ll_bottombar_st);
        waitFor(() -> text(m, R.id.tv_xjjf).matches("\\d+"));
        return m;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
    }

    /** Clicks and lets what it posts run. */
    public static void tap(Activity a, int id) {
        click(a, id);
        waitFor(() -> true);
    }

    /** Taps a list row the way the user does: through the list's item click. */
    public static void tap(ListView lv, int i) {
        lv.performItemClick(lv.getChildAt(i), i, i);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    /** A view's visible texts joined by spaces; img stands for each other leaf (an image). */
    public static String texts(View v, String img) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString().trim();
        }
        if (!(v instanceof ViewGroup)) {
            return img;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i), img);
            sb.append(sb.length() > 0 && !t.isEmpty() ? " " : "").append(t);
        }
        return sb.toString();
    }

    /** Visible texts of each list row, e.g. "金卡会员 > 1000积分" (">" is a shown image). */
    public static List<String> rows(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            l.add(texts(lv.getChildAt(i), ">"));
        }
        return l;
    }

    /** All rows of a list as the user reads them, past the screen too (the footer left out). */
    public static List<String> rows(Activity a, int id) {
        ListView lv = a.findViewById(id);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            l.add(texts(lv.getAdapter().getView(i, null, lv), ""));
        }
        return l;
    }

    /** The texts of a list's rows on screen, each non-empty row ending in a line break. */
    public static String lines(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            String r = texts(lv.getChildAt(i), "");
            if (!r.isEmpty()) {
                sb.append(r).append('\n');
            }
        }
        return sb.toString();
    }

    /** Waits until the list shows these rows (a layout pass follows the reply). */
    public static void seeRows(ListView lv, String want) {
        try {
            waitFor(() -> lines(lv).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, lines(lv));
        }
    }

    /** Taps 加载更多 under the list (the screen loads the next page a second later). */
    public static void more(Activity a, int id) {
        ListView lv = a.findViewById(id);
        lv.getAdapter().getView(lv.getCount() - 1, null, lv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits until the latest toast says msg. */
    public static void toast(String msg) {
        try {
            waitFor(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(msg, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Does act and waits until the user sees the toast msg. */
    public static void says(Runnable act, String msg) {
        ShadowToast.reset();
        act.run();
        toast(msg);
    }

    /** Presses 获取验证码 (id), waits for the SMS toast and returns the code sent to sj. */
    public String smsCode(Activity a, int id, String sj) {
        says(() -> click(a, id), "短信发送成功！");
        return backend.code(sj);
    }

    /** Ends a screen's SMS countdown thread (interrupted, it returns), so it posts nothing into later tests. */
    public static void stopCountdown(Activity a) throws Exception {
        Field w = a.getClass().getDeclaredField("wtime"), t = a.getClass().getDeclaredField("thread");
        w.setAccessible(true);
        t.setAccessible(true);
        w.setInt(a, 0);
        ((Thread) t.get(a)).interrupt();
        ((Thread) t.get(a)).join();
        waitFor(() -> true);
    }

    /** Submits while the backend holds its reply: the next countdown tick comes and goes, and the wait dialog stays up. */
    public void submitDuringTick(Activity a, int submit, int countdown) {
        synchronized (backend) {
            click(a, submit);
            String t = text(a, countdown);
            waitFor(() -> !text(a, countdown).equals(t));
            assertNotNull(dialog());
        }
    }

    /** The screen a started last, without waiting: its short class name, or null. */
    public static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** Waits for the next screen from starts. */
    public static Intent nextIntent(ContextWrapper from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen from opens next and opens it. */
    public static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent next = nextIntent(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** The dialog on screen, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits for the app's message dialog and returns it. */
    public static Dialog waitDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The picker list of the dialog on screen once it shows n rows, else null. */
    public static ListView pick(int n) {
        ListView l = dialog() == null ? null : dialog().findViewById(R.id.lv_csrcx);
        return l != null && l.getChildCount() == n ? l : null;
    }

    /** Taps the QR icon, shows the scanner's camera a 640x480 NV21 frame with a QR code of text, hands its result back. */
    public static void scan(Activity a, String text) throws Exception {
        click(a, R.id.iv_qrcode);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), i.getComponent().getClassName());
        MipcaActivityCapture c = open(MipcaActivityCapture.class, i);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40);
                f[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        shadowOf((Camera) ReflectionHelpers.getField(c, "camera")).invokePreviewCallback(f);
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Puts lines "spbh,sl,dj" in the member's cart, logs in and opens the cart. */
    public GwcActivity cart(String sj, String... lines) {
        String ygbh = backend.member(sj).get("ygbh").getAsString();
        for (String l : lines) {
            String[] v = l.split(",");
            backend.table("gwc").add(JsonParser.parseString("{ygbh:" + ygbh + ",spbh:" + v[0] + ",sl:" + v[1]
                    + ",dj:" + v[2] + ",je:" + Integer.parseInt(v[1]) * Integer.parseInt(v[2]) + "}").getAsJsonObject());
        }
        login(sj);
        GwcActivity c = open(GwcActivity.class);
        waitFor(() -> ((ListView) c.findViewById(R.id.lv_gwc)).getChildCount() == lines.length);
        return c;
    }
}
