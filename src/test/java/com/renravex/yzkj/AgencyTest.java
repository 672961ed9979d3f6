package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.renravex.yzkj.activities.AgProDirectpushNumber;
import com.renravex.yzkj.activities.AgencyPromotionActivity;
import com.renravex.yzkj.activities.RenewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 代理详情: summary with validity date, renewal, direct referrals (screens opened directly). */
public class AgencyTest extends JobTest {
    @Test
    public void summaryShowsValidityAndOpensRenewAndReferrals() {
        login("13800138000");
        AgencyPromotionActivity a = open(AgencyPromotionActivity.class);
        waitFor(() -> text(a, R.id.tv_name).equals("张三"));
        assertEquals("代理晋升 姓名 张三 注册日期 2024-01-01 10:00:00 有效期 2026-12-31 续费 直推人数 2 一部人数 2人 "
                + "二部人数 1人 现金积分 5000 消费积分 20000 公排积分 100", texts(a.findViewById(android.R.id.content), ">").replace("> ", ""));
        click(a, R.id.rl_renew);
        assertEquals(".activities.RenewActivity", next(a));
        click(a, R.id.rl_recommendNumber);
        assertEquals(".activities.AgProDirectpushNumber", next(a));
    }

    @Test
    public void renewPicksGiftAndReloads() {
        login("13800138000");
        RenewActivity a = open(RenewActivity.class);
        waitFor(() -> dialog() == null);
        click(a, R.id.rl_gift);
        waitFor(() -> pick(3) != null);
        ListView gl = pick(3);
        assertEquals("[绿茶, 体验礼包, 精选茶礼]", rows(gl).toString());
        tap(gl, 2);
        // the reload shows its progress dialog until the reply
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ">").endsWith("正在连接，请稍后"));
        waitFor(() -> dialog() == null);
        click(a, R.id.tv_tyqd);
        Intent xy = shadowOf(a).getNextStartedActivity();
        assertEquals("dlxy", xy.getStringExtra("ywzd"));
    }

    @Test
    public void directReferralsWithDial() {
        login("13800138000");
        AgProDirectpushNumber a = open(AgProDirectpushNumber.class);
        ListView lv = a.findViewById(R.id.list_khqy);
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("[李四 普通会员 推广1人 13900139000, 王五 银卡会员 13700137000]", rows(lv).toString());
        lv.getChildAt(0).findViewById(R.id.tv_phoneNumber).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13900139000", dial.getAction() + " " + dial.getData());
        assertNull(next(a));
    }
}
