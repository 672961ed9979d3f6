/*
 * Exercises two sharing paths in Robolectric. The first test shadows WXAPIFactory so that each
 * IWXAPI it creates is wrapped in a dynamic proxy. The proxy copies every sendReq argument and
 * result into static fields, which the test reads after WXEntryActivity has run. The second test
 * goes from the 我的 tab to the invite screen and checks the link passed in the intent. It then
 * reads the QR ImageView's pixels and decodes them with ZXing to confirm they hold the same link.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renravex.yzkj.activities.ShareYqmActivity;
import com.renravex.yzkj.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.Map;

/** 分享: the WeChat web-page share and my invite QR code. */
public class ShareTest extends JobTest {

    /** Looks on at what the app hands to the WeChat stand-in and what the stand-in answers. */
    @Implements(WXAPIFactory.class)
    public static class Seen {
        /**
         * Set by the proxy on each sendReq call and read by the test once open has returned;
         * static because the shadow method that builds the proxy is static.
         */
        static SendMessageToWX.Req req;
        static Boolean sent;

        /**
         * Robolectric swaps this method in for WXAPIFactory.createWXAPI, so each API object the
         * app asks for comes back wrapped.
         */
        @Implementation
        protected static IWXAPI createWXAPI(Context c, String id) {
            // Shadow.directlyOn runs the real factory method without going through this shadow;
            // calling WXAPIFactory.createWXAPI here would land back in this method and recurse.
            IWXAPI wx = Shadow.directlyOn(WXAPIFactory.class, "createWXAPI",
                    ClassParameter.from(Context.class, c), ClassParameter.from(String.class, id));
            // The proxy implements only IWXAPI, and every call is forwarded unchanged to the real
            // object; only sendReq is also recorded.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (p, m, a) -> {
                        Object r = m.invoke(wx, a);
                        if (m.getName().equals("sendReq")) {
                            // The cast assumes the request is a SendMessageToWX.Req; any other
                            // request type sent through sendReq would throw ClassCastException
                            // here.
                            req = (SendMessageToWX.Req) a[0];
                            sent = (Boolean) r;
                        }
                        return r;
                    });
        }
    }

    /**
     * Shadows of non-Android classes only apply to instrumented code, so the WeChat openapi
     * package is listed for instrumentation alongside the shadow.
     */
    @Test
    @Config(shadows = Seen.class, instrumentedPackages = "com.tencent.mm.sdk.openapi")
    public void wechatShareSendsWebPage() {
        open(WXEntryActivity.class, new Intent().putExtra("gn", "share").putExtra("lx", 0).putExtra("zdz", "一起来赚积分"));
        SendMessageToWX.Req req = Seen.req;
        assertNotNull(req);
        // The intent carried lx 0, and the request is expected in the session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("一起来赚积分", req.message.title);
        String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.renravex.yzkj";
        assertEquals(url, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("App下载地址：" + url, req.message.description);
        // The thumbnail must stay under 32 * 1024 = 32768 bytes and still decode as an image.
        assertTrue(req.message.thumbData.length < 32 * 1024);
        assertNotNull(BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length));
        // 没装微信: 发不出去，也没有回调
        assertFalse(Seen.sent);
        // No toast follows the failed send either.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteQrCodeDecodesToRegistrationLink() throws Exception {
        MainActivity m = open(MainActivity.class, login("13800138000"));
        click(m, R.id.ll_bottombar_st);
        waitFor(() -> m.findViewById(R.id.rl_qrcode) != null);
        click(m, R.id.rl_qrcode);
        // A one-element array lets the lambda below assign the intent, since captured locals must
        // be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll drops any earlier
        // non-matching launch until ShareYqmActivity appears.
        waitFor(() -> (next[0] = shadowOf(m).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ShareYqmActivity.class.getName()));
        // The expected link is built from the test backend's port, so the test still passes
        // whichever port it gets.
        String link = "http://127.0.0.1:" + backend.port() + "/a1/reg.html?yqm=13800138000";
        assertEquals(link, next[0].getStringExtra("yqm"));

        ShareYqmActivity s = open(ShareYqmActivity.class, next[0]);
        assertEquals("0元创业", text(s, R.id.tv_title));
        assertEquals("张三", text(s, R.id.tv_Codename));
        assertEquals("13800138000", text(s, R.id.tv_CodeNumber));
        Bitmap qr = ((BitmapDrawable) ((ImageView) s.findViewById(R.id.iv_yqm)).getDrawable()).getBitmap();
        assertEquals(200, qr.getWidth());
        int[] px = new int[200 * 200];
        // Fills px row by row with ARGB ints; a stride of 200 matches the width checked above.
        qr.getPixels(px, 0, 200, 0, 0, 200, 200);
        // PURE_BARCODE tells the reader the image holds only an unrotated code, so it can skip
        // locating the code; decode throws if no code is found.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, px))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(link, text);
    }
}
