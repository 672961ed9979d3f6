/*
 * Drives the order screens end to end against the test backend. goumai() taps the cart's checkout
 * button, opens the payment screen from the captured intent and waits for its points field to
 * fill. pay() then types points and beans, submits and expects a toast. Tests read screens through
 * view ids and compare them with backend balances, cart, orders and files. The req field carries
 * the checkout intent from goumai() to the test, so the cart can later receive the payment
 * screen's result. details() reaches the shipped order 100002 through the order list and is shared
 * by the details, logistics and image viewer tests.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.BusinessAccount;
import com.renravex.yzkj.activities.GoumaiActivity;
import com.renravex.yzkj.activities.GwcActivity;
import com.renravex.yzkj.activities.ImagesViewerActivity;
import com.renravex.yzkj.activities.MyOrderActivity;
import com.renravex.yzkj.activities.OrderXxActivity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.WlxxActivity;
import com.renravex.yzkj.utils.PathsUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** 订单支付, my orders, order details, logistics and the image viewer (jobs 24-28). */
public class OrderTest extends JobTest {
    /**
     * Phone number of the member used by every test here except tooLittleBalanceOffersTopUp; the
     * asserted name, balances and address belong to this member.
     */
    static final String SJ = "13800138000";

    /**
     * Checkout intent captured by goumai(); placeOrderWithPointsAndBeans hands it back with
     * receiveResult, so the result reaches the cart as the answer to that request. It stays null
     * until goumai() runs.
     */
    private Intent req;

    /** 结算 on the cart opens 订单支付. */
    GoumaiActivity goumai(GwcActivity c) {
        click(c, R.id.bt_tjgwc);
        // The payment screen is started for a result, so the intent comes from the for-result
        // queue and is kept in req.
        req = shadowOf(c).getNextStartedActivityForResult().intent;
        GoumaiActivity g = open(GoumaiActivity.class, req);
        // The points field filling marks the order as loaded: it shows 118 in the first test and
        // later 1200 in the top-up test.
        waitFor(() -> text(g, R.id.tv_useScore).length() > 0);
        return g;
    }

    /**
     * Puts jf in the points field and axd in the beans field, submits and expects msg as the
     * toast; an empty string leaves that field blank.
     */
    void pay(GoumaiActivity g, String jf, String axd, String msg) {
        type(g, R.id.tv_useScore, jf);
        type(g, R.id.ev_userNumber, axd);
        click(g, R.id.bt_gm_tjgwc);
        toast(msg);
    }

    // 24
    @Test
    public void placeOrderWithPointsAndBeans() {
        GwcActivity c = cart(SJ, "2,2,30", "5,1,58");
        GoumaiActivity g = goumai(c);
        // The form is prefilled from the member record: total ￥118, name, region and street, the
        // point balance 5000 in brackets, points defaulting to 118 and beans to 0.
        assertEquals("￥118 张三 北京市东城区 东华门街道1号 （5000）： 118 0", text(g, R.id.tv_gm_spjg) + " "
                + text(g, R.id.et_gm_xm) + " " + text(g, R.id.et_gm_szdz) + " " + text(g, R.id.et_gm_xxdz) + " "
                + text(g, R.id.tv_ScoreBalance) + " " + text(g, R.id.tv_useScore) + " " + text(g, R.id.ev_userNumber));
        // 地区选择（QyxzActivity 返回 dmmc、dmbh）
        click(g, R.id.et_gm_szdz);
        ShadowActivity.IntentForResult q = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(QyxzActivity.class.getName(), q.intent.getComponent().getClassName());
        // lx 1 asks the tree picker for regions; the dmmc and dmbh it returns are shown here and
        // later stored as shr_dqmc and shr_dqbh.
        assertEquals(1, q.intent.getIntExtra("lx", 0));
        shadowOf(g).receiveResult(q.intent, Activity.RESULT_OK,
                new Intent().putExtra("dmmc", "上海市黄浦区").putExtra("dmbh", "310101"));
        assertEquals("上海市黄浦区", text(g, R.id.et_gm_szdz));
        type(g, R.id.et_gm_xxdz, "南京东路1号");
        // The code obtained for SJ is typed before paying; without it the submit stops at 请输入验证码,
        // as orderChecks shows.
        type(g, R.id.et_gm_yzm, smsCode(g, R.id.bt_gm_yzm, SJ));
        // 100 points plus 1800 beans is accepted against ￥118 while orderChecks rejects 100 plus
        // 100, which fits 1800 beans counting as 18 (100 + 18 = 118).
        pay(g, "100", "1800", "成功");
        assertEquals(Activity.RESULT_OK, shadowOf(g).getResultCode());
        assertTrue(g.isFinishing());
        // Each balance drops by exactly what was typed: 5000 − 100 = 4900 points, and 18200 + 1800
        // = 20000 beans before paying.
        assertEquals(4900, backend.balance(SJ, "jf_xj"));
        assertEquals(18200, backend.balance(SJ, "jf_xf"));
        assertTrue(backend.cart(SJ).isEmpty());
        // The newest order is the last row; it holds the picked region, the typed street, total
        // 118 and two spxx entries for the two cart lines.
        JsonObject d = backend.orders().get(backend.orders().size() - 1);
        assertEquals("10001 118 上海市黄浦区 310101 南京东路1号 2", d.get("ygbh") + " " + d.get("zje").getAsInt() + " "
                + d.get("shr_dqmc").getAsString() + " " + d.get("shr_dqbh").getAsString() + " "
                + d.get("shr_xxdz").getAsString() + " " + d.getAsJsonArray("spxx").size());
        // 购物车随之关闭
        shadowOf(c).receiveResult(req, Activity.RESULT_OK, null);
        // The cart closes once it receives RESULT_OK for req, the request it made in goumai().
        assertTrue(c.isFinishing());
    }

    // 24: the checks of 订单支付, in the order the screen makes them
    @Test
    public void orderChecks() {
        // The toasts below follow the screen's order of checks: each pay() call clears the
        // previous fault and trips the next, so reordering them changes which message appears.
        GoumaiActivity g = goumai(cart(SJ, "2,2,30", "5,1,58"));
        type(g, R.id.et_gm_xxdz, "");
        pay(g, "118", "0", "请完善收货信息");
        type(g, R.id.et_gm_xxdz, "东华门街道1号");
        // With points empty, the screen reports both inputs empty even though beans hold 0.
        pay(g, "", "0", "积分和爱心豆输入不能同时为空哦");
        // 5001 is one above the 5000 point balance.
        pay(g, "5001", "0", "积分数量不能大于剩余积分哦");
        // 20001 is one above the bean balance.
        pay(g, "0", "20001", "爱心豆数量不能剩余爱心豆哦");
        // Both amounts are within balance, but 100 points and 100 beans do not make up the ￥118
        // total.
        pay(g, "100", "100", "亲!结算金额与订单金额不相等哦");
        pay(g, "100", "1800", "请输入验证码");
        // Picks a code that is surely wrong: 111111 if the sent code happens to be 000000,
        // otherwise 000000.
        type(g, R.id.et_gm_yzm, "000000".equals(smsCode(g, R.id.bt_gm_yzm, SJ)) ? "111111" : "000000");
        pay(g, "100", "1800", "验证码错误");
        // A rejected submit spends nothing and keeps both cart lines.
        assertEquals(5000, backend.balance(SJ, "jf_xj"));
        assertEquals(2, backend.cart(SJ).size());
    }

    // 24: 余额不足 offers the top-up screen; coming back reloads the balances
    @Test
    public void tooLittleBalanceOffersTopUp() {
        GoumaiActivity g = goumai(cart("13900139000", "4,4,300"));
        // The low-balance dialog appears as soon as the payment screen loads, before any submit.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，是否进行充值？", text(d, R.id.dialog_message));
        d.findViewById(R.id.bt_ok).performClick();
        ShadowActivity.IntentForResult r = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(BusinessAccount.class.getName(), r.intent.getComponent().getClassName());
        // Raising the balance in the backend before the result returns lets the reload pick up
        // 1500; the points field then fills with 1200.
        backend.member("13900139000").addProperty("jf_xj", 1500);
        shadowOf(g).receiveResult(r.intent, Activity.RESULT_OK, null);
        waitFor(() -> "1200".equals(text(g, R.id.tv_useScore)));
        assertEquals("（1500）：", text(g, R.id.tv_ScoreBalance));
    }

    // 25
    @Test
    public void myOrdersPageByPage() {
        // Adds 12 copies of the second stored order, numbered 100100 to 100111; the list ends at
        // 14 rows.
        for (int i = 0; i < 12; i++) {
            // deepCopy leaves the template row unchanged while each copy gets its own number and
            // day.
            JsonObject d = backend.orders().get(1).deepCopy();
            d.addProperty("ddbh", "" + (100100 + i));
            // The day is 10 + i, always two digits for i from 0 to 11, so text order and time
            // order agree.
            d.addProperty("ddrq", "2024-03-" + (10 + i) + " 08:00:00");
            backend.orders().add(d);
        }
        MainActivity m = open(MainActivity.class, login(SJ));
        tap(m, R.id.ll_bottombar_st);
        // The 我的订单 button is looked up only after the page that holds it has been created.
        waitFor(() -> m.findViewById(R.id.bt_wddd) != null);
        click(m, R.id.bt_wddd);
        MyOrderActivity o = open(MyOrderActivity.class, shadowOf(m).getNextStartedActivity());
        ListView l = o.findViewById(R.id.lv_order);
        // The first load yields 11 rows.
        waitFor(() -> l.getAdapter().getCount() == 11);
        View first = l.getChildAt(0);
        // Rows run newest first: 100002 leads, then 100111, the latest of the copies.
        assertEquals("订单号：100002 已发货 商城购物  收货人：张三 ￥58 2024-04-20 09:00:00",
                text(first, R.id.tv_myorder_ddbh) + " " + text(first, R.id.tv_myorder_ddzt) + " "
                + text(first, R.id.tv_myorder_xx) + " " + text(first, R.id.tv_myorder_je) + " "
                + text(first, R.id.tv_myorder_time));
        assertEquals("订单号：100111", text(l.getChildAt(1), R.id.tv_myorder_ddbh));
        // One more load brings the remaining 3 rows (11 + 3 = 14); index 12 is 100100, the oldest
        // copy.
        more(o, R.id.lv_order);
        waitFor(() -> l.getAdapter().getCount() == 14);
        assertEquals("100100", ((com.renravex.yzkj.entity.Order) l.getAdapter().getItem(12)).getDdbh());
        more(o, R.id.lv_order);
        // A load past the end toasts and leaves the count at 14.
        toast("没有可加在的记录了");
        assertEquals(14, l.getAdapter().getCount());
        // 没有订单
        backend.orders().clear();
        // With no orders in the backend, the empty-list tip becomes visible.
        MyOrderActivity e = open(MyOrderActivity.class);
        waitFor(() -> e.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
    }

    /** 我的订单 -> the shipped order 100002. */
    OrderXxActivity details() {
        login(SJ);
        MyOrderActivity o = open(MyOrderActivity.class);
        ListView l = o.findViewById(R.id.lv_order);
        waitFor(() -> l.getAdapter().getCount() > 1);
        // The first row is the newest order, 100002, so details() always lands on the shipped
        // order.
        l.performItemClick(l.getChildAt(0), 0, 0);
        OrderXxActivity x = open(OrderXxActivity.class, shadowOf(o).getNextStartedActivity());
        waitFor(() -> "100002".equals(text(x, R.id.tv_ddbh)));
        waitFor(() -> true);
        return x;
    }

    // 26
    @Test
    public void orderDetails() {
        OrderXxActivity x = details();
        // The receiver address is shown as region and street joined without a space.
        assertEquals("已发货 张三 13800138000 北京市东城区东华门街道1号 张三 2024-04-21 09:00:00 ￥58",
                text(x, R.id.tv_ddzt) + " " + text(x, R.id.tv_shr_xm) + " " + text(x, R.id.tv_shr_sj) + " "
                + text(x, R.id.tv_shr_dz) + " " + text(x, R.id.tv_fhr_xm) + " " + text(x, R.id.tv_fh_sjjj) + " "
                + text(x, R.id.sp_zje));
        View sp = ((ListView) x.findViewById(R.id.lv_ddxx)).getChildAt(0);
        assertEquals("土蜂蜜 数量：1瓶 ￥58 规格：500g", text(sp, R.id.tv_spmc) + " " + text(sp, R.id.tv_spjf)
                + " " + text(sp, R.id.tv_jiage) + " " + text(sp, R.id.tv_spgg));
        // Tapping the product image passes its single path in the image_path array.
        sp.findViewById(R.id.iv_sptp).performClick();
        assertArrayEquals(new String[]{"/a1/sp5.png"}, shadowOf(x).getNextStartedActivity().getStringArrayExtra("image_path"));
        // 未发货：发货人一行隐藏
        OrderXxActivity y = open(OrderXxActivity.class, new Intent().putExtra("ddbh", "100001"));
        waitFor(() -> "待发货".equals(text(y, R.id.tv_ddzt)));
        // The shipper row is hidden through the parent of tv_fhr_xm, so the check reads
        // getParent().
        assertEquals(View.GONE, ((View) y.findViewById(R.id.tv_fhr_xm).getParent()).getVisibility());
    }

    // 27
    @Test
    public void logisticsOfShippedOrder() {
        OrderXxActivity x = details();
        click(x, R.id.ll_wlxx);
        WlxxActivity w = open(WlxxActivity.class, shadowOf(x).getNextStartedActivity());
        ListView l = w.findViewById(R.id.lv_trace);
        // Two trace rows load; the second, index 1, is the one checked.
        waitFor(() -> l.getChildCount() == 2);
        // The courier number is shown in groups of four with a trailing space.
        assertEquals("顺丰速运 SF12 3456 7890 ", text(w, R.id.tv_wlgs) + " " + text(w, R.id.tv_wldh));
        assertEquals("快件已到达【北京转运中心】 2024-04-21 18:30:00", text(l.getChildAt(1), R.id.tv_trace_info)
                + " " + text(l.getChildAt(1), R.id.tv_trace_time));
        click(w, R.id.iv_pjtp);
        // The shipping photo path is passed the same way as product images.
        assertArrayEquals(new String[]{"/a1/fh100002.png"}, shadowOf(w).getNextStartedActivity().getStringArrayExtra("image_path"));
        // 未发货的订单没有轨迹
        OrderXxActivity y = open(OrderXxActivity.class, new Intent().putExtra("ddbh", "100001"));
        waitFor(() -> "100001".equals(text(y, R.id.tv_ddbh)));
        click(y, R.id.ll_wlxx);
        WlxxActivity n = open(WlxxActivity.class, shadowOf(y).getNextStartedActivity());
        // An unshipped order still opens the logistics screen, which shows the no-trace text.
        waitFor(() -> ":（暂无轨迹信息".equals(text(n, R.id.logisticsIsNone)));
        // 订单查不到: 物流一行什么也不打开
        OrderXxActivity z = open(OrderXxActivity.class, new Intent().putExtra("ddbh", "999999"));
        // An unknown order number toasts on load and leaves the logistics row inert.
        toast("订单不存在");
        click(z, R.id.ll_wlxx);
        assertNull(shadowOf(z).getNextStartedActivity());
    }

    // 28
    @Test
    public void imageViewerShowsTheStoredImage() throws Exception {
        OrderXxActivity x = details();
        ((ListView) x.findViewById(R.id.lv_ddxx)).getChildAt(0).findViewById(R.id.iv_sptp).performClick();
        // The viewer is opened with the intent the product image tap started, carrying
        // /a1/sp5.png.
        ImagesViewerActivity v = open(ImagesViewerActivity.class, shadowOf(x).getNextStartedActivity());
        Gallery g = v.findViewById(R.id.mygallery);
        waitFor(() -> g.getAdapter().getCount() == 1);
        // 选中的图下载原图（240 宽），存到 /Ypys/EnterprisePicture/ 下
        assertEquals(240, ((Bitmap) g.getAdapter().getItem(0)).getWidth());
        // The saved copy sits at the app root path plus PathsUtil.getRoot() plus the image path
        // without its leading slash; its bytes must equal the backend file.
        File f = new File(PathsUtil.getRootPath(RuntimeEnvironment.getApplication()) + PathsUtil.getRoot() + "a1/sp5.png");
        assertArrayEquals(backend.file("/a1/sp5.png"), Files.readAllBytes(f.toPath()));
        // The progress layout is hidden once the image is in.
        assertEquals(View.GONE, v.findViewById(R.id.layout_imageacticity_progress).getVisibility());
    }
}
