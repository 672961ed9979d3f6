/*
 * Checks top-up on BusinessAccount against the backend's zf table, where each attempt adds a row
 * whose zflx, czje and zt fields the tests read through lastOrder(). The amount is validated
 * first, then Alipay or WeChat Pay is tried. PaidTask replaces PayTask.pay in a test that enables
 * it through @Config. resp() builds WeChat responses that are fed straight into
 * WXPayEntryActivity.onResp.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.BusinessAccount;
import com.renravex.yzkj.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/** Top-up with Alipay and WeChat Pay (jobs 29, 30). */
public class PayTest extends JobTest {

    /** Test-only Alipay: the user pays. */
    @Implements(PayTask.class)
    public static class PaidTask {
        /**
         * Answers every pay call with resultStatus 9000 and the order string echoed in result,
         * which alipayPaid expects the screen to treat as paid.
         */
        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    static BaseResp resp(int errCode) {
        // Only getType needs overriding; it marks the response as a WeChat pay command.
        BaseResp r = new BaseResp() {
            @Override
            public int getType() {
                return ConstantsAPI.COMMAND_PAY_BY_WX;
            }
        };
        // errCode is a public field; the tests use 0, -2 and 1.
        r.errCode = errCode;
        return r;
    }

    JsonObject lastOrder() {
        // Last row of the zf table; an empty table makes get(-1) throw IndexOutOfBoundsException.
        List<JsonObject> l = backend.table("zf");
        return l.get(l.size() - 1);
    }

    @Test
    public void alipayCancelled() {
        login("13800138000");
        BusinessAccount a = open(BusinessAccount.class);
        // An empty amount and 0 both get the same message, trailing space included.
        says(() -> click(a, R.id.pay_zfb), "请输入正确的充值金额 ");
        type(a, R.id.ed_je, "0");
        says(() -> click(a, R.id.pay_zfb), "请输入正确的充值金额 ");
        // 金额条目 "200元"
        ((android.view.ViewGroup) a.findViewById(R.id.zfje_one)).getChildAt(2).performClick();
        assertEquals("200", text(a, R.id.ed_je));
        // Without the shadow the real PayTask runs and the attempt ends in 支付失败; the row stays at
        // zt 0 and the balance at 5000.
        says(() -> click(a, R.id.pay_zfb), "支付失败");
        assertEquals("1 200 0", lastOrder().get("zflx") + " " + lastOrder().get("czje") + " " + lastOrder().get("zt"));
        assertEquals(5000, backend.balance("13800138000", "jf_xj"));
    }

    @Test
    @Config(shadows = PaidTask.class, instrumentedPackages = "com.alipay")
    public void alipayPaid() {
        login("13800138000");
        BusinessAccount a = open(BusinessAccount.class);
        type(a, R.id.ed_je, "80");
        says(() -> click(a, R.id.pay_zfb), "支付成功");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("80", lastOrder().get("czje").getAsString());
    }

    @Test
    public void wechatMissing() {
        login("13800138000");
        BusinessAccount a = open(BusinessAccount.class);
        type(a, R.id.ed_je, "-5");
        says(() -> click(a, R.id.pay_wx), "请输入正确的充值金额 ");
        type(a, R.id.ed_je, "50");
        // A valid amount still records a zflx 2 row before the WeChat check refuses.
        says(() -> click(a, R.id.pay_wx), "对不起，您的微信版本过低，暂时不支持微信支付功能");
        assertEquals("2 50 0", lastOrder().get("zflx") + " " + lastOrder().get("czje") + " " + lastOrder().get("zt"));
    }

    @Test
    public void wechatResponse() {
        login("13800138000");
        // setup() then pause() puts the top-up screen in the background, so its later resume is
        // what reports the result.
        ActivityController<BusinessAccount> c = Robolectric.buildActivity(BusinessAccount.class).setup();
        c.pause();
        WXPayEntryActivity w = open(WXPayEntryActivity.class);
        says(() -> w.onResp(resp(-2)), "订单已取消");
        assertTrue(w.isFinishing());
        WXPayEntryActivity w1 = open(WXPayEntryActivity.class);
        says(() -> w1.onResp(resp(1)), "无法充值");
        WXPayEntryActivity w0 = open(WXPayEntryActivity.class);
        // Success closes the entry screen; the success message comes from the top-up screen when
        // it resumes.
        w0.onResp(resp(0));
        assertTrue(w0.isFinishing());
        // back on the top-up screen
        says(() -> c.resume(), "支付成功");
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
    }
}
