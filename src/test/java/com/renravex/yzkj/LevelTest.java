/*
 * Checks the agency-promotion flows against the backend. The level list shows the member's balance
 * and levels, and it blocks tapping a level until the agreement box is checked. A level the
 * balance cannot cover opens the top-up dialog; one it can cover opens the pay screen. The pay
 * screen validates its form, sends an SMS code and submits, then updates the member, the order
 * table and the app's cached user. The older promotion screen adds a gift picker. Balances are set
 * through backend.member before a screen reads them, so each reload shows the new value.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.BusinessAccount;
import com.renravex.yzkj.activities.DljsActivity;
import com.renravex.yzkj.activities.DljsPayActivity;
import com.renravex.yzkj.activities.PromoteAgencyActivity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.ShzxActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.DljsHyjbBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** 代理晋升: levels, agreement, balance and top-up, paying a promotion, the older screen. */
public class LevelTest extends JobTest {

    /** The balance dialog offers a top-up; OK opens the account screen, which comes back with OK. */
    void topUp(Activity a, String sj, int jf) {
        // Needs the top-up dialog to be showing; dialog() returns null otherwise and this line
        // throws.
        assertEquals("余额不足，是否进行充值？", text(dialog(), R.id.dialog_message));
        dialog().findViewById(R.id.bt_ok).performClick();
        // The account screen is started for a result, so handing the result back below reaches the
        // promotion screen's result handling.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BusinessAccount.class.getName(), i.getComponent().getClassName());
        // The balance is raised before the result comes back, so the reload it triggers reads the
        // new value.
        backend.member(sj).addProperty("jf_xj", jf);
        shadowOf(a).receiveResult(i, Activity.RESULT_OK, null);
        waitFor(() -> text(a, R.id.tv_jfye).equals("" + jf));
    }

    @Test
    public void promoteChecksAgreementAndBalance() {
        login("13900139000");
        PromoteAgencyActivity a = open(PromoteAgencyActivity.class);
        ListView lv = a.findViewById(R.id.lv_dljs);
        // The three level rows come from a reply, so the test waits for them before reading.
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("[银卡会员 > 300积分, 金卡会员 > 1000积分, 钻石会员 > 3000积分]", rows(lv).toString());
        // Shows 800 points and 3000 beans for this member, the numbers the 830 < 1000 check below
        // is built on.
        assertEquals("800 3000", text(a, R.id.tv_jfye) + " " + text(a, R.id.tv_axd));
        ((CheckBox) a.findViewById(R.id.ck_xy)).setChecked(false);
        tap(lv, 0);
        assertEquals("请阅读并同意协议书", ShadowToast.getTextOfLatestToast());
        // With the box unchecked, the tap only toasts and starts nothing.
        assertNull(next(a));
        ((CheckBox) a.findViewById(R.id.ck_xy)).setChecked(true);
        // 800 + 3000/100 = 830 < 1000
        tap(lv, 1);
        topUp(a, "13900139000", 1000);
        // After the top-up the 1000 points cover the gold level's 1000, so this tap opens the pay
        // screen instead of the dialog.
        tap(lv, 1);
        Intent pay = shadowOf(a).getNextStartedActivity();
        // The tapped row's bean travels as the serializable extra dljs and carries the level code
        // the member ends up with in the next test.
        assertEquals("1303", ((DljsHyjbBean) pay.getSerializableExtra("dljs")).getDmbh_hyjb());
        click(a, R.id.tv_tyqd);
        Intent xy = shadowOf(a).getNextStartedActivity();
        // Class and ywzd are joined into one string so a failure shows both.
        assertEquals(ShzxActivity.class.getName() + " dlxy", xy.getComponent().getClassName() + " " + xy.getStringExtra("ywzd"));
    }

    @Test
    public void payPromotionWithPointsAndBeans() throws Exception {
        login("13800138000");
        // Set before the screen opens, so its first load already shows 800.
        backend.member("13800138000").addProperty("jf_xj", 800);
        PromoteAgencyActivity a = open(PromoteAgencyActivity.class);
        ListView lv = a.findViewById(R.id.lv_dljs);
        waitFor(() -> lv.getChildCount() == 3);
        // 银卡 is the own level: no arrow, not buyable
        assertEquals("银卡会员 300积分", rows(lv).get(0));
        tap(lv, 0);
        assertNull(next(a));
        tap(lv, 1);
        Intent pi = shadowOf(a).getNextStartedActivity();
        // The controller is kept so the test can pause, stop and destroy the screen later.
        ActivityController<DljsPayActivity> c = Robolectric.buildActivity(DljsPayActivity.class, pi).setup();
        DljsPayActivity p = c.get();
        // Price and prefilled name come from separate replies, so the test waits for both.
        waitFor(() -> !text(p, R.id.tv_selectedMoney).isEmpty() && !text(p, R.id.et_xm).isEmpty());
        assertEquals("晋升金卡会员 张三 13800138000 北京市东城区 东华门街道1号 [体验礼包 5, 精选茶礼 2] ￥1000",
                text(p, R.id.tv_title) + " " + text(p, R.id.et_xm) + " " + text(p, R.id.et_sj) + " " + text(p, R.id.et_shdz)
                        + " " + text(p, R.id.et_xxdz) + " " + rows(p.findViewById(R.id.lv_goodsInformation)) + " " + text(p, R.id.tv_selectedMoney));
        // all 800 points, the rest in beans
        assertEquals("800 20000", text(p, R.id.tv_useScore) + " " + text(p, R.id.ev_userNumber));
        click(p, R.id.et_shdz);
        Intent q = shadowOf(p).getNextStartedActivityForResult().intent;
        // The address field opens the region picker for a result, with lx 1.
        assertEquals(QyxzActivity.class.getName() + " 1", q.getComponent().getClassName() + " " + q.getIntExtra("lx", 0));
        // The picked region's name is what the new order stores as shr_dqmc below.
        shadowOf(p).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", "上海市徐汇区").putExtra("dmbh", "310104"));
        type(p, R.id.et_yzm, smsCode(p, R.id.bt_get_yzm, "13800138000"));
        // a slow reply: the next countdown tick leaves the wait dialog up, so no second submit
        submitDuringTick(p, R.id.bt_tjjs, R.id.bt_get_yzm);
        waitFor(p::isFinishing);
        // leaving the screen ends the countdown
        c.pause().stop().destroy();
        // A join bounded to 3 seconds makes a countdown that never ends fail the test instead of
        // hanging it.
        Thread t = ReflectionHelpers.getField(p, "thread");
        t.join(3000);
        assertFalse(t.isAlive());
        assertEquals("晋升成功", ShadowToast.getTextOfLatestToast());
        JsonObject m = backend.member("13800138000");
        // The level code is now 1303, and both jf_xj and jf_xf read 0 after paying.
        assertEquals("1303 0 0", m.get("dmbh_hyjb") + " " + m.get("jf_xj") + " " + m.get("jf_xf"));
        List<JsonObject> dd = backend.orders();
        assertEquals("上海市徐汇区", dd.get(dd.size() - 1).get("shr_dqmc").getAsString());
        assertEquals("金卡会员 1303", App.getInstance().getUser_2().getHyjb() + " " + App.getInstance().getUser_2().getDmbh_hyjb());
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        // Returning RESULT_OK makes the list reload: the gold row loses its arrow like the own
        // level, and the balance drops to 0.
        shadowOf(a).receiveResult(pi, Activity.RESULT_OK, null);
        waitFor(() -> rows(lv).toString().equals("[银卡会员 300积分, 金卡会员 1000积分, 钻石会员 > 3000积分]"));
        assertEquals("0", text(a, R.id.tv_jfye));
    }

    @Test
    public void payFormChecks() {
        login("13800138000");
        DljsHyjbBean b = new DljsHyjbBean();
        b.setHyjb("金卡会员");
        b.setJf("1000");
        b.setDmbh_hyjb("1303");
        DljsPayActivity p = open(DljsPayActivity.class, new Intent().putExtra("dljs", b));
        waitFor(() -> !text(p, R.id.tv_selectedMoney).isEmpty() && !text(p, R.id.et_xm).isEmpty());
        // Each row fills the name, points and beans and expects one toast, so the rows follow the
        // order of the screen's checks. In the last row 999 points plus 199 beans make 999 +
        // 199/100 = 1000, which matches the price, so only the empty code is left to catch.
        String[][] steps = {
                {"", "1000", "0", "收货信息不能为空"},
                {"张三", "", "", "积分和爱心豆输入不能同时为空哦"},
                {"张三", "5001", "0", "积分数量不能大于剩余积分哦"},
                {"张三", "0", "20100", "爱心豆数量不能剩余爱心豆哦"},
                // 99 beans count as 0 points
                {"张三", "999", "99", "亲!结算金额订单金额不相等哦"},
                {"张三", "999", "199", "请输入验证码"}};
        for (String[] s : steps) {
            type(p, R.id.et_xm, s[0]);
            type(p, R.id.tv_useScore, s[1]);
            type(p, R.id.ev_userNumber, s[2]);
            click(p, R.id.bt_tjjs);
            assertEquals(s[3], ShadowToast.getTextOfLatestToast());
        }
        // A code typed without pressing 获取验证码 is rejected before anything is sent, so the member's
        // level code stays 1302.
        type(p, R.id.et_yzm, "123456");
        click(p, R.id.bt_tjjs);
        toast("请先获取验证码");
        assertEquals(1302, backend.member("13800138000").get("dmbh_hyjb").getAsInt());
    }

    /**
     * This member's balance cannot cover 1000, so submitting the form as loaded offers a top-up,
     * and OK starts the account screen.
     */
    @Test
    public void payFormShortOffersTopUp() {
        login("13700137000");
        DljsHyjbBean b = new DljsHyjbBean();
        b.setJf("1000");
        DljsPayActivity p = open(DljsPayActivity.class, new Intent().putExtra("dljs", b));
        waitFor(() -> !text(p, R.id.tv_selectedMoney).isEmpty() && !text(p, R.id.et_xm).isEmpty());
        click(p, R.id.bt_tjjs);
        assertEquals("余额不足，是否进行充值？", text(dialog(), R.id.dialog_message));
        dialog().findViewById(R.id.bt_ok).performClick();
        assertEquals(".activities.BusinessAccount", next(p));
    }

    @Test
    public void olderPromotionScreen() {
        login("13900139000");
        DljsActivity a = open(DljsActivity.class);
        ListView lv = a.findViewById(R.id.lv_dljs);
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("800 公排礼包 [银卡会员 > 300积分, 金卡会员 > 1000积分, 钻石会员 > 3000积分]",
                text(a, R.id.tv_jfye) + " " + text(a, R.id.tv_huopin) + " " + rows(lv));
        click(a, R.id.rl_huopin);
        // The gift picker opens as a dialog whose list fills from a reply; pick returns null until
        // it shows three rows.
        waitFor(() -> pick(3) != null);
        ListView gl = pick(3);
        assertEquals("[绿茶, 体验礼包, 精选茶礼]", rows(gl).toString());
        tap(gl, 0);
        waitFor(() -> text(a, R.id.tv_huopin).equals("绿茶"));
        ((CheckBox) a.findViewById(R.id.ck_xy)).setChecked(false);
        tap(lv, 1);
        assertEquals("请阅读并同意协议书", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.ck_xy)).setChecked(true);
        // With the box checked, the 800-point balance still falls short of 1000, so this tap
        // brings up the top-up dialog.
        tap(lv, 1);
        topUp(a, "13900139000", 1000);
        tap(lv, 1);
        DljsPayActivity p = open(DljsPayActivity.class, shadowOf(a).getNextStartedActivity());
        waitFor(() -> !text(p, R.id.tv_selectedMoney).isEmpty());
        assertEquals("晋升金卡会员 ￥1000", text(p, R.id.tv_title) + " " + text(p, R.id.tv_selectedMoney));
        // The pay screen reads the topped-up balance when it opens.
        assertTrue(text(p, R.id.tv_ScoreBalance).contains("1000"));
    }
}
