package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.GnzsActivity;
import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.activities.UpdateActivity;
import com.renravex.yzkj.activities.ZhaqActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.constants.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;

/** 启动、更新、通用功能、主界面 (jobs 1, 2, 9, 10, 11). */
public class StartupTest extends JobTest {

    /** Jobs 1-2: the first start shows the guide, which leads on to log-in; later starts go straight there. */
    @Test
    public void firstRunGuide() {
        UpdateActivity a = open(UpdateActivity.class);
        GnzsActivity g = openNext(a, GnzsActivity.class);
        click(g, R.id.bt_gnzs);
        openNext(g, Login_Activity.class);
        assertEquals(Login_Activity.class.getName(), nextIntent(open(UpdateActivity.class)).getComponent().getClassName());
    }

    /** Job 1: a saved password logs in by itself; a bound account lands on log-in with the unbind offer. */
    @Test
    public void savedPasswordLogsIn() {
        prefs().putString("shareduser", "13800138000").putString("sharedpwd", "123456").commit();
        openNext(open(UpdateActivity.class), MainActivity.class);
        assertEquals("张三", App.getInstance().getUser_2().getXm());
        backend.member("13800138000").addProperty("imei", "another-phone");
        Login_Activity l = openNext(open(UpdateActivity.class), Login_Activity.class);
        assertEquals("该账号已绑定其他手机，是否解绑账号", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
    }

    /** Job 9: a newer version is offered; 更新 downloads the APK with progress and starts its install. */
    @Test
    public void update() {
        backend.setVersion("1.1");
        UpdateActivity a = open(UpdateActivity.class);
        Dialog d = waitDialog(null, "应用更新");
        assertEquals("发布版本日期: 2024-05-01\n首个版本", text(d, R.id.dialog_message));
        assertEquals("更新", text(d, R.id.bt_ok));
        d.findViewById(R.id.bt_ok).performClick();
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        Application app = RuntimeEnvironment.getApplication();
        Intent install = nextIntent(app);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
        assertEquals(64 * 1024, pd.getMax());
        assertEquals(pd.getMax(), pd.getProgress());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Job 9: a forced update refused closes the app; an optional one refused goes on to log-in. */
    @Test
    public void updateRefused() {
        backend.setVersion("1.1", 1);
        UpdateActivity a = open(UpdateActivity.class);
        Dialog d = waitDialog(null, "应用更新");
        assertTrue(text(d, R.id.dialog_message).endsWith("需要更新才能正常使用，请更新"));
        d.findViewById(R.id.bt_cancel).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        backend.setVersion("1.1", 0);
        UpdateActivity b = open(UpdateActivity.class);
        waitDialog(d, "应用更新").findViewById(R.id.bt_cancel).performClick();
        openNext(b, GnzsActivity.class);
    }

    /** Job 10: settings show the version, say it is the latest or offer a newer one, and log out. */
    @Test
    public void settings() {
        login("13800138000");
        ZhaqActivity z = open(ZhaqActivity.class);
        assertEquals("1.0", text(z, R.id.tv_bbh));
        click(z, R.id.bt_jcgx);
        toast("已是最新版本");
        backend.setVersion("1.1");
        click(z, R.id.bt_jcgx);
        waitDialog(null, "应用更新").findViewById(R.id.bt_cancel).performClick();
        // the log-out query is not the refused update offer
        click(z, R.id.bt_aqtc);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否注销当前账号？ 是", text(d, R.id.dialog_message) + " " + text(d, R.id.bt_ok));
        d.findViewById(R.id.bt_ok).performClick();
        openNext(z, Login_Activity.class);
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE)
                .getString("sharedpwd", null));
    }

    /** Job 10: a failed download closes its progress dialog; leaving while the check runs closes its wait dialog. */
    @Test
    public void settingsUpdateLeavesNoDialog() throws Exception {
        login("13800138000");
        ZhaqActivity z = open(ZhaqActivity.class);
        backend.setVersion("1.1");
        click(z, R.id.bt_jcgx);
        Dialog d = waitDialog(null, "应用更新");
        // the offered file is gone by the time 更新 is pressed
        backend.setVersion("1.2");
        d.findViewById(R.id.bt_ok).performClick();
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        toast("下载新版本失败");
        assertFalse(pd.isShowing());
        assertFalse(z.isFinishing());

        try (ServerSocket slow = new ServerSocket(0)) {
            Paths.HOST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            ActivityController<ZhaqActivity> c = Robolectric.buildActivity(ZhaqActivity.class).setup();
            click(c.get(), R.id.bt_jcgx);
            Dialog wait = dialog();
            c.pause().stop().destroy();
            assertFalse(wait.isShowing());
        }
        // the late reply finds the screen gone
        toast("获取新版本信息超时，请稍后再试。");
    }

    /** Job 11: the four tabs switch their pages; refresh reloads notices and member info; the cart icon opens the cart. */
    @Test
    public void mainTabs() {
        MainActivity m = open(MainActivity.class, login("13800138000"));
        waitFor(() -> true);
        assertEquals("云平台", text(m, R.id.tv_header_title));
        assertFalse(m.findViewById(R.id.iv_header_shop).isShown());
        tap(m, R.id.ll_bottombar_xx);
        assertEquals("消息", text(m, R.id.tv_header_title));
        ListView gg = (ListView) m.findViewById(R.id.lv_body_listview);
        waitFor(() -> count(gg) > 0);
        int n = count(gg);
        JsonObject g = backend.table("gg").get(0).deepCopy();
        g.addProperty("ggbh", 99);
        backend.table("gg").add(g);
        click(m, R.id.iv_header_refresh);
        waitFor(() -> count(gg) == n + 1);
        tap(m, R.id.ll_bottombar_sc);
        assertEquals("商城", text(m, R.id.tv_header_title));
        assertTrue(m.findViewById(R.id.lv_scgw).isShown() && !gg.isShown());
        click(m, R.id.iv_header_shop);
        assertEquals("com.renravex.yzkj.activities.GwcActivity", nextIntent(m).getComponent().getClassName());
        tap(m, R.id.ll_bottombar_st);
        assertEquals("我的", text(m, R.id.tv_header_title));
        assertFalse(m.findViewById(R.id.iv_header_shop).isShown());
        waitFor(() -> "5000".equals(text(m, R.id.tv_xjjf)));
        backend.member("13800138000").addProperty("jf_xj", 4321);
        click(m, R.id.iv_header_refresh);
        waitFor(() -> "4321".equals(text(m, R.id.tv_xjjf)));
        tap(m, R.id.ll_bottombar_ypt);
        assertEquals("云平台", text(m, R.id.tv_header_title));
        assertFalse(m.findViewById(R.id.tv_xjjf).isShown());
    }

    /** Rows of a list without its header and footer (the pull-up footer). */
    private static int count(ListView l) {
        return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("USER", Context.MODE_PRIVATE).edit();
    }

    /** A dialog with this title other than the one shown before (which may still be the latest). */
    private static Dialog waitDialog(Dialog before, String title) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title) != null
                && title.equals(text(ShadowDialog.getLatestDialog(), R.id.dialog_title)));
        return ShadowDialog.getLatestDialog();
    }
}
