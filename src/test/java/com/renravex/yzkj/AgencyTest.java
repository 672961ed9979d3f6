/*
 * Checks the agency screens after logging in, opening each one directly. The summary page's full
 * text is checked, along with the two screens it opens. The renewal screen is checked for its gift
 * picker, its reload and its agreement link. The renewal lookup is called on WqhbsFactory and its
 * reply caught by a Handler. Last, the direct-referral list and the dial action on a row are
 * checked.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ListView;

import com.renravex.yzkj.activities.AgProDirectpushNumber;
import com.renravex.yzkj.activities.AgencyPromotionActivity;
import com.renravex.yzkj.activities.RenewActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.entity.Dljs;
import com.renravex.yzkj.entity.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** 代理详情: summary with validity date, renewal, direct referrals (screens opened directly). */
public class AgencyTest extends JobTest {
    @Test
    public void summaryShowsValidityAndOpensRenewAndReferrals() {
        login("13800138000");
        AgencyPromotionActivity a = open(AgencyPromotionActivity.class);
        // The summary loads asynchronously; the name filling in marks the reply as shown.
        waitFor(() -> text(a, R.id.tv_name).equals("张三"));
        // The whole screen is compared as one string: texts joins every text under the content
        // view with ">" separators, which are then stripped.
        assertEquals("代理晋升 姓名 张三 注册日期 2024-01-01 10:00:00 有效期 2026-12-31 续费 直推人数 2 一部人数 2人 "
                + "二部人数 1人 现金积分 5000 消费积分 20000 公排积分 100", texts(a.findViewById(android.R.id.content), ">").replace("> ", ""));
        click(a, R.id.rl_renew);
        // next gives the started activity's class name relative to the package.
        assertEquals(".activities.RenewActivity", next(a));
        click(a, R.id.rl_recommendNumber);
        assertEquals(".activities.AgProDirectpushNumber", next(a));
    }

    @Test
    public void renewPicksGiftAndReloads() {
        login("13800138000");
        RenewActivity a = open(RenewActivity.class);
        // The initial load's dialog must close before the form is used.
        waitFor(() -> dialog() == null);
        click(a, R.id.rl_gift);
        // Choosing the gift opens a list of three gifts; the third one is tapped.
        waitFor(() -> pick(3) != null);
        ListView gl = pick(3);
        assertEquals("[绿茶, 体验礼包, 精选茶礼]", rows(gl).toString());
        tap(gl, 2);
        // the reload shows its progress dialog until the reply
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ">").endsWith("正在连接，请稍后"));
        waitFor(() -> dialog() == null);
        click(a, R.id.tv_tyqd);
        Intent xy = shadowOf(a).getNextStartedActivity();
        // The agreement link passes ywzd=dlxy to the activity it starts.
        assertEquals("dlxy", xy.getStringExtra("ywzd"));
    }

    @Test
    public void renewLookupHandsOnTheLevelGoods() throws Exception {
        login("13800138000");
        List<Message> got = new ArrayList<>();
        // A main-looper Handler stores copies made with Message.obtain, because the original
        // Message is recycled once handleMessage returns.
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                got.add(Message.obtain(m));
            }
        };
        User u = App.getInstance().getUser_2();
        // The first JSON carries the request time and dlpt; the second carries the member's ygbh,
        // dmbh_hyjb and spbh 1.
        WqhbsFactory.instance().getRenew(h, new JSONObject().put("qqsj", System.currentTimeMillis()).put("dlpt", 202),
                new JSONObject().put("ygbh", u.getYgbh()).put("dmbh_hyjb", u.getDmbh_hyjb()).put("spbh", 1));
        waitFor(() -> !got.isEmpty());
        assertEquals(1460, got.get(0).what);
        StringBuilder b = new StringBuilder();
        // The reply bundles the goods list as the serializable getDljsSplb.
        for (Dljs d : (List<Dljs>) got.get(0).getData().getSerializable("getDljsSplb")) {
            b.append(d.getSpmc()).append(d.getHymc()).append(d.getJg()).append(d.getXj_jf()).append(';');
        }
        // The third entry has null spmc and hymc, jg 0 and xj_jf 5000, which StringBuilder prints
        // as "nullnull05000".
        assertEquals("公排礼包金卡会员1000;公排礼包钻石会员3000;nullnull05000;", b.toString());
    }

    @Test
    public void directReferralsWithDial() {
        login("13800138000");
        AgProDirectpushNumber a = open(AgProDirectpushNumber.class);
        ListView lv = a.findViewById(R.id.list_khqy);
        // The wait ends once the list has laid out both referral rows.
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("[李四 普通会员 推广1人 13900139000, 王五 银卡会员 13700137000]", rows(lv).toString());
        // Tapping a row's phone text starts ACTION_DIAL with a tel: URI for that phone.
        lv.getChildAt(0).findViewById(R.id.tv_phoneNumber).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900139000", dial.getAction() + " " + dial.getData());
        // After the dial intent is taken, nothing else was started.
        assertNull(next(a));
    }
}
