/*
 * Tests the reward screens. MyAwardActivity lists categories and opens MyAwardItemActivity's
 * records. GongpaiActivity lists units and opens JfxqActivity details. The DlsjActivity upgrade
 * form is tested for its checks, payment, balances and order record. DlsjActivity is built through
 * an ActivityController, so the test can pause, stop and destroy it and then see its countdown
 * thread end. Results between the unit list and the form are delivered by hand with receiveResult.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.DlsjActivity;
import com.renravex.yzkj.activities.GongpaiActivity;
import com.renravex.yzkj.activities.JfxqActivity;
import com.renravex.yzkj.activities.MyAwardActivity;
import com.renravex.yzkj.activities.MyAwardItemActivity;
import com.renravex.yzkj.activities.QyxzActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** My rewards, reward units and 积分升级 (jobs 37–39). */
public class AwardTest extends JobTest {

    @Test
    public void myRewards() {
        MainActivity m = my("13800138000");
        click(m, R.id.bt_wdjl);
        MyAwardActivity a = open(MyAwardActivity.class, nextIntent(m));
        waitFor(() -> rows(a, R.id.lv_integeral).size() == 2);
        assertEquals("[推荐奖励 30 300, 公排奖励 20 0]", rows(a, R.id.lv_integeral).toString());
        tap((ListView) a.findViewById(R.id.lv_integeral), 0);
        Intent i = nextIntent(a);
        // Tapping the first category passes its code, tjjl, as the dm extra.
        assertEquals("tjjl", i.getStringExtra("dm"));
        MyAwardItemActivity b = open(MyAwardItemActivity.class, i);
        assertEquals("推荐奖励", text(b, R.id.tv_title));
        waitFor(() -> rows(b, R.id.lv_award).size() == 2);
        assertEquals("2024-02-02 10:00:00 李* 30 0", rows(b, R.id.lv_award).get(0));
        // Loading more past the last page gives the no-more-records message.
        says(() -> more(b, R.id.lv_award), "没有可加载的记录了");
    }

    @Test
    public void rewardUnits() {
        login("13800138000");
        GongpaiActivity g = open(GongpaiActivity.class);
        assertEquals("积分奖励", text(g, R.id.tv_title));
        waitFor(() -> rows(g, R.id.lv_gongpai).size() == 2);
        assertEquals("2024-02-01 11:00:00 1 20", rows(g, R.id.lv_gongpai).get(0));
        // a reload back from 积分升级 that brings no units keeps the rows, and they still open
        backend.table("gpdw").clear();
        click(g, R.id.tv_gpsj);
        // Returning RESULT_OK from the upgrade screen is what triggers the reload.
        shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> dialog() == null);
        tap((ListView) g.findViewById(R.id.lv_gongpai), 0);
        JfxqActivity j = open(JfxqActivity.class, nextIntent(g));
        waitFor(() -> rows(j, R.id.lv_jfxq).size() == 2);
        assertEquals("2024-02-04 10:00:00 1-张三 10 0", rows(j, R.id.lv_jfxq).get(0));
        says(() -> more(j, R.id.lv_jfxq), "没有可加载的记录了");
    }

    @Test
    public void upgradeWithPointsAndBeans() throws Exception {
        login("13800138000");
        GongpaiActivity g = open(GongpaiActivity.class);
        waitFor(() -> rows(g, R.id.lv_gongpai).size() == 2);
        click(g, R.id.tv_gpsj);
        Intent i = shadowOf(g).getNextStartedActivityForResult().intent;
        // The controller is kept so the lifecycle can be driven to destroy at the end of the test.
        ActivityController<DlsjActivity> c = Robolectric.buildActivity(DlsjActivity.class, i).setup();
        DlsjActivity d = c.get();
        waitFor(() -> text(d, R.id.tv_spjf).equals("100积分"));
        assertEquals("公排礼包 ×1", text(d, R.id.tv_spmc) + " " + text(d, R.id.tv_spsl));
        // The points field starts at the full 100 and the second amount field at 0.
        assertEquals("100 0", text(d, R.id.tv_useScore) + " " + text(d, R.id.ev_userNumber));
        assertEquals("北京市东城区", text(d, R.id.et_shdz));
        // 所在地区 comes from the region picker
        click(d, R.id.et_shdz);
        Intent q = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(QyxzActivity.class.getName(), q.getComponent().getClassName());
        // The picker's result supplies a region name for the field and a code that ends up in the
        // order's shr_dqbh.
        shadowOf(d).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", "上海市徐汇区").putExtra("dmbh", "310104"));
        assertEquals("上海市徐汇区", text(d, R.id.et_shdz));
        type(d, R.id.et_xxdz, "");
        // An empty detail address is refused before anything else.
        says(() -> click(d, R.id.bt_tjsjxx), "收货信息不能为空");
        type(d, R.id.et_xxdz, "漕溪路1号");
        // Points of 50 alone no longer cover the order, so the totals do not match. Adding 5000
        // below passes this check and moves on to the code prompt.
        type(d, R.id.tv_useScore, "50");
        says(() -> click(d, R.id.bt_tjsjxx), "亲!结算金额订单金额不相等哦");
        type(d, R.id.ev_userNumber, "5000");
        says(() -> click(d, R.id.bt_tjsjxx), "请输入验证码");
        type(d, R.id.et_sj_yzm, smsCode(d, R.id.bt_sj_yzm, "13800138000"));
        // a slow reply: the next countdown tick leaves the wait dialog up, so no second submit
        submitDuringTick(d, R.id.bt_tjsjxx, R.id.bt_sj_yzm);
        toast("成功");
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // 50 paid, 10 back as the 公排奖励 of unit 1
        assertEquals(4960, backend.balance("13800138000", "jf_xj"));
        // The 5000 typed into the second amount field leaves 15000 of jf_xf.
        assertEquals(15000, backend.balance("13800138000", "jf_xf"));
        List<JsonObject> dd = backend.orders();
        JsonObject o = dd.get(dd.size() - 1);
        // The newest order carries dmbh_ddlx, the picked region code and the typed address.
        assertEquals("1531 310104 漕溪路1号", o.get("dmbh_ddlx") + " " + o.get("shr_dqbh").getAsString() + " " + o.get("shr_xxdz").getAsString());
        // back on the list: the new unit shows
        shadowOf(g).receiveResult(i, Activity.RESULT_OK, null);
        waitFor(() -> rows(g, R.id.lv_gongpai).size() == 3);
        // leaving the screen ends the countdown
        c.pause().stop().destroy();
        // The form's countdown thread is read by reflection and given up to three seconds to end.
        Thread t = ReflectionHelpers.getField(d, "thread");
        t.join(3000);
        assertFalse(t.isAlive());
    }

    @Test
    public void upgradeBeforeLoadAndByQuantity() {
        // The spxx product row is set to quantity 2, so the order covers two items.
        backend.table("spxx").get(0).addProperty("sl", 2);// 公排礼包 ×2
        login("13800138000");
        DlsjActivity d;
        // a slow reply: the wait dialog is closed and the form tapped before the product arrives
        synchronized (backend) {
            d = open(DlsjActivity.class);
            dialog().cancel();
            click(d, R.id.et_shdz);
            click(d, R.id.bt_sj_yzm);
            // Neither tap starts an activity before the product has arrived.
            assertNull(next(d));
        }
        waitFor(() -> text(d, R.id.tv_spsl).equals("×2"));
        // the whole order, 2 × 100, is asked for and paid
        assertEquals("200 0", text(d, R.id.tv_useScore) + " " + text(d, R.id.ev_userNumber));
        type(d, R.id.et_sj_yzm, smsCode(d, R.id.bt_sj_yzm, "13800138000"));
        says(() -> click(d, R.id.bt_tjsjxx), "成功");
    }

    @Test
    public void upgradeShortOffersTopUp() {
        login("13700137000");
        DlsjActivity d = open(DlsjActivity.class);
        // This member cannot cover the upgrade, so opening the form raises the top-up dialog.
        Dialog q = waitDialog();
        assertEquals("余额不足，是否进行充值？", text(q, R.id.dialog_message));
        q.findViewById(R.id.bt_ok).performClick();
        // Confirming the dialog opens BusinessAccount.
        assertEquals(".activities.BusinessAccount", next(d));
    }
}
