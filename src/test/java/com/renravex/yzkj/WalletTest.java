/*
 * Robolectric tests for the member's money screens: the 我的 header, points history, daily sign-in,
 * points transfer and withdrawal. Screens are reached either by clicking in the MainActivity that
 * my returns and opening the captured intent, or by opening them directly after login. Backend
 * member records are changed between steps, and balance reads them back to confirm what a request
 * did. Slow-network cases point the static Paths.HOST at a local ServerSocket that nothing accepts
 * on, so a request hangs until the socket is closed. Paths.HOST is put back wherever later steps
 * need the real backend.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renravex.yzkj.activities.IntegralActivity;
import com.renravex.yzkj.activities.JftxActivity;
import com.renravex.yzkj.activities.ZhuanzhangActivity;
import com.renravex.yzkj.activities.ZzdfzhActivity;
import com.renravex.yzkj.constants.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

/** 我的 header, points history, sign-in, transfer and withdraw (jobs 31–36). */
public class WalletTest extends JobTest {

    @Test
    public void headerShowsMember() {
        MainActivity m = my("13800138000");
        assertEquals("5000", text(m, R.id.tv_xjjf));
        assertEquals("20000", text(m, R.id.tv_xfjf));
        assertEquals("张三", text(m, R.id.tv_xm));
        assertEquals("银卡会员", text(m, R.id.tv_hydj));
        // The star bar shows 2 stars for this member.
        assertEquals(2f, ((RatingBar) m.findViewById(R.id.rat_xx)).getRating(), 0);
        // 刷新 reloads from the backend
        backend.member("13800138000").addProperty("jf_xj", 4321);
        // Changing jf_xj on the server alone leaves the header as it was; only the refresh click
        // reloads it, so the wait ends once 4321 shows.
        click(m, R.id.iv_header_refresh);
        waitFor(() -> text(m, R.id.tv_xjjf).equals("4321"));
    }

    @Test
    public void historyPageByPage() {
        // Sixteen extra records for 10 to 25 March, each with a negative amount equal to its day.
        for (int i = 10; i < 26; i++) {
            backend.table("jfls").add(JsonParser.parseString("{ygbh:10001,lx:1,jf:-" + i
                    + ",dmbh_jfly:1404,xm:'商城消费',cjsj:'2024-03-" + i + " 10:00:00'}").getAsJsonObject());
        }
        MainActivity m = my("13800138000");
        click(m, R.id.Rel_xjjf);
        IntegralActivity a = open(IntegralActivity.class, nextIntent(m));
        // The first page holds 15 rows, newest first, so the day-25 record leads.
        waitFor(() -> rows(a, R.id.lv_integeral).size() == 15);
        assertEquals("现金积分", text(a, R.id.tv_title));
        assertEquals("2024-03-25 10:00:00 -25 商***-商城消费", rows(a, R.id.lv_integeral).get(0));
        more(a, R.id.lv_integeral);
        // The second page adds 4 rows for 19 in all, and the last row is the oldest record, from
        // January.
        waitFor(() -> rows(a, R.id.lv_integeral).size() == 19);
        assertEquals("2024-01-02 10:00:00 +5000 积***-积分充值", rows(a, R.id.lv_integeral).get(18));
        // A third load finds nothing left and shows a message instead of adding rows.
        says(() -> more(a, R.id.lv_integeral), "没有可加载的记录了");

        // The other header item opens the same screen for another points kind, with its own title.
        click(m, R.id.Rel_xfjf);
        IntegralActivity b = open(IntegralActivity.class, nextIntent(m));
        waitFor(() -> rows(b, R.id.lv_integeral).size() == 2);
        assertEquals("爱心豆", text(b, R.id.tv_title));
        assertEquals("2024-02-02 10:00:00 +300 李*-奖励", rows(b, R.id.lv_integeral).get(0));

        // a member with no records sees the tip
        login("13600136000");
        // jflx put straight into the intent picks the kind; this member has no records, so the
        // empty tip shows.
        IntegralActivity e = open(IntegralActivity.class, new Intent().putExtra("jflx", "1"));
        waitFor(() -> e.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signInOncePerDay() {
        MainActivity m = my("13800138000");
        // A sign-in adds 5 to jf_gp, giving 105.
        says(() -> click(m, R.id.Rel_gpjf), "签到成功，获得5积分");
        assertEquals(105, backend.balance("13800138000", "jf_gp"));
        // Changed here so the header reload after the second click can be seen.
        backend.member("13800138000").addProperty("jf_xj", 4321);
        says(() -> click(m, R.id.Rel_gpjf), "今天已经签到过了");
        // A second sign-in on the same day leaves the balance at 105.
        assertEquals(105, backend.balance("13800138000", "jf_gp"));
        // then the header reloads
        waitFor(() -> text(m, R.id.tv_xjjf).equals("4321"));
    }

    /** Step 1 with a good phone: the screen it opens. */
    static Intent recipient(ZzdfzhActivity z) {
        // This number passes every check below: a valid phone, not the sender's own, belonging to
        // a verified member who exists.
        type(z, R.id.et_dfzh, "13900139000");
        click(z, R.id.bt_nexts);
        return nextIntent(z);
    }

    @Test
    public void transferFindsRecipient() {
        login("13800138000");
        ZzdfzhActivity z = open(ZzdfzhActivity.class);
        // Empty input fails the phone check first.
        says(() -> click(z, R.id.bt_nexts), "请输入合法手机号");
        type(z, R.id.et_dfzh, "12800138000");
        // The right length but rejected by the phone format check.
        says(() -> click(z, R.id.bt_nexts), "请输入合法手机号");
        type(z, R.id.et_dfzh, "13800138000");
        // The sender's own number is refused.
        says(() -> click(z, R.id.bt_nexts), "您不能给自己转账！");
        type(z, R.id.et_dfzh, "13700137000");
        // One number belongs to a member without real-name verification; the next belongs to no
        // member.
        says(() -> click(z, R.id.bt_nexts), "对方未通过实名认证");
        type(z, R.id.et_dfzh, "13500135000");
        says(() -> click(z, R.id.bt_nexts), "对方账户不存在");
        Intent i = recipient(z);
        assertEquals(ZhuanzhangActivity.class.getName(), i.getComponent().getClassName());
        // The recipient's name and id travel in the zzxx bundle.
        assertEquals("李四", i.getBundleExtra("zzxx").getString("xm"));
        assertEquals("10002", i.getBundleExtra("zzxx").getString("ygbh"));
    }

    @Test
    public void transferMovesPoints() throws Exception {
        login("13800138000");
        ZzdfzhActivity z = open(ZzdfzhActivity.class);
        Intent i = recipient(z);
        ZhuanzhangActivity t = open(ZhuanzhangActivity.class, i);
        assertEquals("李四 13900139000", text(t, R.id.et_zz_xm) + " " + text(t, R.id.et_zz_sjhm));
        // The sender's balance is 5000, so 5001 below is one over it.
        assertEquals("(积分余额：5000)", text(t, R.id.tv_zz_jjye));
        says(() -> click(t, R.id.bt_tj), "请输入转账积分");
        type(t, R.id.et_zz_zzjf, "5001");
        says(() -> click(t, R.id.bt_tj), "余额不足");
        type(t, R.id.et_zz_zzjf, "300");
        says(() -> click(t, R.id.bt_tj), "请输入验证码");
        // The code is requested for the sender's number, not the recipient's.
        type(t, R.id.et_zz_yzm, smsCode(t, R.id.bt_get_vcode, "13800138000"));
        type(t, R.id.et_zz_bz, "还款");
        says(() -> click(t, R.id.bt_tj), "转账成功");
        // Success finishes the screen with RESULT_OK, which the first step then uses to close
        // itself.
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // 300 points move: 5000 becomes 4700, and the recipient's 800 becomes 1100.
        assertEquals(4700, backend.balance("13800138000", "jf_xj"));
        assertEquals(1100, backend.balance("13900139000", "jf_xj"));
        // the first step closes too
        shadowOf(z).receiveResult(i, Activity.RESULT_OK, null);
        assertTrue(z.isFinishing());
        // Stops the SMS countdown started by the code request so it does not keep ticking after
        // the test.
        stopCountdown(t);
    }

    @Test
    public void withdrawRecordsRequest() throws Exception {
        login("13800138000");
        // 99 is one below the 100 minimum for a withdrawal.
        backend.member("13800138000").addProperty("jf_xj", 99);
        JftxActivity low = open(JftxActivity.class);
        waitFor(() -> text(low, R.id.tv_ktxje).equals("99"));
        says(() -> click(low, R.id.bt_qbtx), "你的积分余额少于100，不能提现");

        backend.member("13800138000").addProperty("jf_xj", 1234);
        JftxActivity j = open(JftxActivity.class);
        waitFor(() -> text(j, R.id.tv_ktxje).equals("1234"));
        click(j, R.id.bt_qbtx);
        // 全部提现 fills in the largest multiple of 100 not above the balance: 1234 gives 1200.
        assertEquals("1200", text(j, R.id.et_txje));
        type(j, R.id.et_txje, "");
        says(() -> click(j, R.id.bt_tj), "提现积分不能为空");
        type(j, R.id.et_txje, "0");
        says(() -> click(j, R.id.bt_tj), "提现金额必须大于0");
        type(j, R.id.et_txje, "1300");
        // 1300 is above the 1234 balance.
        says(() -> click(j, R.id.bt_tj), "提现金额不能大于积分余额");
        type(j, R.id.et_txje, "250");
        click(j, R.id.bt_tj);
        // 250 is not a multiple of 100; a dialog explains and the field is rounded down to 200.
        assertEquals("你的提现积分应为100的倍数", text(ShadowDialog.getLatestDialog(), R.id.dialog_message));
        assertEquals("200", text(j, R.id.et_txje));
        says(() -> click(j, R.id.bt_tj), "验证码不能为空");
        type(j, R.id.et_tx_yzm, smsCode(j, R.id.bt_get_vcode, "13800138000"));
        says(() -> click(j, R.id.bt_tj), "申请成功");
        assertTrue(j.isFinishing());
        // The newest request is the last in the backend's list and carries the amount plus the
        // member's payout accounts.
        JsonObject w = backend.withdrawals().get(backend.withdrawals().size() - 1);
        assertEquals("200 zhangsan@example.com wx_zhangsan", w.get("txjf").getAsString() + " "
                + w.get("zfb").getAsString() + " " + w.get("wx").getAsString());
        // 1234 − 200 = 1034, so the points are taken when the request is made.
        assertEquals(1034, backend.balance("13800138000", "jf_xj"));
        stopCountdown(j);
    }

    /** The balance query fails (no network): 全部提现 and 提交 refuse instead of crashing. */
    @Test
    public void withdrawWithoutBalance() throws Exception {
        login("13800138000");
        JftxActivity j = openOffline(JftxActivity.class);
        // With no balance loaded, 全部提现 treats the balance as below 100.
        says(() -> click(j, R.id.bt_qbtx), "你的积分余额少于100，不能提现");
        type(j, R.id.et_txje, "100");
        // Even 100 counts as more than the unknown balance.
        says(() -> click(j, R.id.bt_tj), "提现金额不能大于积分余额");
    }

    /** Submitted during the SMS countdown on a slow network: the ticks leave the wait dialog to the reply. */
    @Test
    public void submitDuringCountdownKeepsWaiting() throws Exception {
        login("13800138000");
        JftxActivity j = open(JftxActivity.class);
        // Waits for the balance so the submit passes the amount check and actually goes out.
        waitFor(() -> text(j, R.id.tv_ktxje).equals("5000"));
        type(j, R.id.et_txje, "200");
        type(j, R.id.et_tx_yzm, smsCode(j, R.id.bt_get_vcode, "13800138000"));
        // The withdrawal first, then the same case for a transfer below.
        slowReply(j, R.id.bt_tj);
        stopCountdown(j);

        // slowReply has put Paths.HOST back, so the recipient lookup reaches the real backend.
        ZhuanzhangActivity t = open(ZhuanzhangActivity.class, recipient(open(ZzdfzhActivity.class)));
        type(t, R.id.et_zz_zzjf, "300");
        type(t, R.id.et_zz_yzm, smsCode(t, R.id.bt_get_vcode, "13800138000"));
        slowReply(t, R.id.bt_tj);
        stopCountdown(t);
    }

    /** Leaving a screen (e.g. turning the phone) while its request is out closes its wait dialog. */
    @Test
    public void leavingWhileLoadingClosesWaitDialog() throws Exception {
        login("13800138000");
        // Kept so the recipient lookup below can reach the real backend between the slow cases.
        String host = Paths.HOST;
        try (ServerSocket slow = new ServerSocket(0)) {
            Paths.HOST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            leave(Robolectric.buildActivity(JftxActivity.class).setup());
            leave(Robolectric.buildActivity(IntegralActivity.class, new Intent().putExtra("jflx", "1")).setup());
            Paths.HOST = host;
            Intent i = recipient(open(ZzdfzhActivity.class));
            // Switched to the silent server only after the recipient is found, so only the code
            // request hangs.
            Paths.HOST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            ActivityController<ZhuanzhangActivity> t = Robolectric.buildActivity(ZhuanzhangActivity.class, i).setup();
            // On this screen the code request is what puts up the wait dialog.
            click(t.get(), R.id.bt_get_vcode);
            leave(t);
        }
        // the late replies find the screens gone
        toast("亲，网络不给力哦！");
    }

    /** Destroys the screen while its wait dialog shows; the dialog must go with it. */
    private static void leave(ActivityController<?> c) {
        // Read while the request is still out, so it is this screen's wait dialog.
        Dialog wait = dialog();
        assertTrue(wait != null);
        // Full teardown; a dialog still showing afterwards fails the check.
        c.pause().stop().destroy();
        assertFalse(wait.isShowing());
    }

    /** Submits with a server that holds the request; a countdown tick comes and goes, the wait dialog stays until the reply. */
    private static void slowReply(Activity a, int submit) throws Exception {
        // Kept and restored in finally, so later steps reach the real backend even if a check
        // fails.
        String host = Paths.HOST;
        Dialog wait;
        try (ServerSocket slow = new ServerSocket(0)) {
            Paths.HOST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            click(a, submit);
            wait = dialog();
            // The code button counts down; a change of its text shows that a tick came while the
            // request was held.
            String shown = text(a, R.id.bt_get_vcode);
            waitFor(() -> !text(a, R.id.bt_get_vcode).equals(shown));
            // The tick must not have closed the dialog.
            assertTrue(wait.isShowing());
        } finally {
            Paths.HOST = host;
        }
        // Closing the socket makes the held request fail, so the network error shows and only then
        // does the dialog close.
        toast("亲，网络不给力哦！");
        assertFalse(wait.isShowing());
    }
}
