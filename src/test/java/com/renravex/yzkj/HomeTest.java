/*
 * Tests the main screen's function grid. It covers loading against a host that refuses connections
 * and the retry, and the banner sized from the screen height. It also covers the badges, which
 * screen each cell opens, the real-name gate and the share link. openGrid opens MainActivity from
 * a login intent and waits for a cell count. cell finds a cell's view by menu id. tap spaces taps
 * more than a second apart and clicks through performItemClick, and opened checks the next started
 * activity. The helpers set main, grid and tapped for each test.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.renravex.yzkj.activities.BusinessAccount;
import com.renravex.yzkj.activities.DdcxActivity;
import com.renravex.yzkj.activities.DdfhActivity;
import com.renravex.yzkj.activities.GongpaiActivity;
import com.renravex.yzkj.activities.JftxActivity;
import com.renravex.yzkj.activities.PromoteAgencyActivity;
import com.renravex.yzkj.activities.ShzxActivity;
import com.renravex.yzkj.activities.SmrzActivity;
import com.renravex.yzkj.activities.UpdateActivity;
import com.renravex.yzkj.activities.ZzdfzhActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.app.DBManager;
import com.renravex.yzkj.constants.Paths;
import com.renravex.yzkj.views.DragGridView;
import com.renravex.yzkj.views.MyImgScroll;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

/** 云平台页: the function grid and what its cells open (jobs 12-15). */
public class HomeTest extends JobTest {
    private MainActivity main;
    private DragGridView grid;
    /**
     * The time of the last tap; it starts at 0, so the first tap never waits.
     */
    private long tapped;

    /** Opens the main screen (云平台 is its first tab) and waits for n cells. */
    private void openGrid(Intent in, int n) {
        main = open(MainActivity.class, in);
        grid = (DragGridView) main.findViewById(R.id.dgv_gzt_body_items);
        // n of 0 skips the wait, for cases where loading is expected to fail.
        if (n > 0) {
            waitFor(() -> grid.getChildCount() == n);
        }
    }

    private View cell(int menuId) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Cells are matched by item id, which is compared with the menu id.
            if (grid.getItemIdAtPosition(i) == menuId) {
                return grid.getChildAt(i);
            }
        }
        // Fails the test when no cell has the id, rather than returning null.
        throw new AssertionError("no cell " + menuId);
    }

    /** Taps a cell; taps less than a second apart count as a double tap, which does nothing. */
    private void tap(int menuId) {
        // The wait of 1100 ms leaves a margin over the one-second double-tap window.
        waitFor(() -> System.currentTimeMillis() - tapped > 1100);
        View v = cell(menuId);
        // The menu id is passed as the item id, matching what cell compared.
        grid.performItemClick(v, grid.getPositionForView(v), menuId);
        tapped = System.currentTimeMillis();
    }

    private void opened(Class<?> cls) {
        assertEquals(cls.getName(), nextIntent(main).getComponent().getClassName());
    }

    @Test
    public void gridLoadsAndRetries() throws Exception {
        UpdateActivity u = open(UpdateActivity.class); // 启动页记下屏幕高度, the banner takes 28% of it
        // The startup screen has finished its setup once it starts its next screen.
        waitFor(() -> shadowOf(u).getNextStartedActivity() != null);
        Intent in = login("13800138000");
        String host = Paths.HOST;
        // Port 0 picks a free port, and the socket closes when the try block ends, so HOST points
        // at a port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            Paths.HOST = "http://127.0.0.1:" + closed.getLocalPort() + "/"; // 连不上
        }
        openGrid(in, 0);
        View retry = main.findViewById(R.id.iv_internetError);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals("亲，网络不给力哦！", ShadowToast.getTextOfLatestToast());

        // HOST is restored before the retry, so the second load reaches the backend.
        Paths.HOST = host;
        retry.performClick();
        waitFor(() -> grid.getChildCount() == 11);
        assertEquals(View.GONE, retry.getVisibility());
        String[] names = {"分销管理", "公排管理", "代理晋升", "积分充值", "积分转账", "提现申请", "订单发货", "扩展模块",
                "分享赚钱", "订单查询", "商户中心"};
        for (int i = 0; i < names.length; i++) {
            View c = grid.getChildAt(i);
            assertEquals(names[i], text(c, R.id.tv_gridlist));
            assertNotNull(((ImageView) c.findViewById(R.id.iv_gridlist)).getDrawable());
        }
        MyImgScroll banner = (MyImgScroll) main.findViewById(R.id.myvp);
        assertTrue(banner.getHeight() > 0);
        // The banner height is 28% of App.H, truncated: an H of 1920 gives 537.
        assertEquals((int) (App.getInstance().H * 0.28), banner.getHeight());
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.vb)).getChildCount());
        // Idling the main looper for four seconds moves the banner to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void cellsOpenScreensAndClearBadge() throws Exception {
        // A qxmk row plus its js_qxmk link adds a twelfth cell, 20120000.
        backend.table("qxmk").add(JsonParser.parseString("{id:20120000,text:'新功能',pxh:12,pid:'20000000'}").getAsJsonObject());
        backend.table("js_qxmk").add(JsonParser.parseString("{dmbh_jsqx:'js01',id:20120000}").getAsJsonObject());
        Intent in = login("13800138000");
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        // A stored count of 2 for 20020000 shows as that cell's badge.
        db.insertGzpt(new JSONObject("{menu_id:20020000,menu_count:2}"));
        openGrid(in, 12);
        TextView badge = (TextView) cell(20020000).findViewById(R.id.iv_biaoji);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        tap(20020000);
        opened(GongpaiActivity.class);
        // Opening the cell hides the badge and sets its stored count to 0.
        waitFor(() -> ((TextView) cell(20020000).findViewById(R.id.iv_biaoji)).getVisibility() == View.GONE);
        assertEquals(0, db.query("20020000"));
        Object[][] screens = {{20030000, PromoteAgencyActivity.class}, {20040000, BusinessAccount.class},
                {20070000, DdfhActivity.class}, {20100000, DdcxActivity.class}, {20110000, ShzxActivity.class}};
        for (Object[] s : screens) {
            tap((Integer) s[0]);
            opened((Class<?>) s[1]);
        }
        tap(20120000);
        // A cell with no screen shows the in-development message and opens nothing.
        toast("正在开发，敬请期待。。。");

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tap shows the network message instead of opening a screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(20020000);
        toast("亲，网络不给力哦！");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void realNameGatePassed() {
        openGrid(login("13800138000"), 11);
        tap(20050000);
        opened(ZzdfzhActivity.class);
        tap(20060000);
        opened(JftxActivity.class);
    }

    @Test
    public void realNameGateMessages() {
        // The second member fails the real-name gate, and confirming its dialog opens
        // SmrzActivity.
        openGrid(login("13700137000"), 11);
        tap(20050000);
        AlertDialog d = (AlertDialog) waitDialog();
        assertEquals("未进行实名认证，是否去实名认证？", text(d, R.id.dialog_message));
        d.findViewById(R.id.bt_ok).performClick();
        opened(SmrzActivity.class);

        // With dmbh_smrz at 1902 the gate gives the review-pending message. At 1903 it passes that
        // check but stops at the missing withdrawal account.
        backend.member("13700137000").addProperty("dmbh_smrz", 1902);
        tap(20060000);
        toast("实名认证正在审核中，请稍后");
        backend.member("13700137000").addProperty("dmbh_smrz", 1903);
        tap(20060000);
        toast("请完善提款账户信息");
        // None of the refused taps started an activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareInviteLink() {
        openGrid(login("13800138000"), 11);
        tap(20090000);
        Intent c = nextIntent(main);
        // The share cell starts a chooser with a title, wrapping an ACTION_SEND whose text is the
        // reg.html link with the member's phone as yqm.
        assertEquals(Intent.ACTION_CHOOSER, c.getAction());
        assertEquals("请选择分享应用", c.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = c.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Paths.HOST + "a1/reg.html?yqm=13800138000", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
