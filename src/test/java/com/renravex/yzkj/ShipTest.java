package com.renravex.yzkj;

import static com.renravex.yzkj.TeamTest.rows;
import static com.renravex.yzkj.TeamTest.seeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renravex.yzkj.activities.DdcxActivity;
import com.renravex.yzkj.activities.DdfhActivity;
import com.renravex.yzkj.activities.FhActivity;
import com.renravex.yzkj.activities.OrderXxActivity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.ShzxActivity;
import com.renravex.yzkj.activities.WlxxActivity;

import comm.freddon.code.ui.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** 商户中心 and 订单处理: agreement pages, order query, waiting list with multi-select, shipping. */
public class ShipTest extends JobTest {

    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String html(ShzxActivity a) {
        WebView w = a.findViewById(R.id.webview);
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void merchantCentreAndAgreement() {
        login("13800138000");
        ShzxActivity a = open(ShzxActivity.class, new Intent().putExtra("ywzd", "shzx"));
        assertEquals("商户中心", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        String h = html(a);
        assertTrue(h, h.contains("<body><h3>商户中心</h3><p>您的邀请码：13800138000</p>"));
        // 图片换成文件服务器上的地址
        assertTrue(h, h.contains("src=\"http://127.0.0.1:" + backend.port() + "/a1/shzx.png"));

        ShzxActivity b = open(ShzxActivity.class, new Intent().putExtra("ywzd", "dlxy"));
        assertEquals("代理协议", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(html(b).contains("<p>1. 代理晋升以积分支付，晋升后不退还。</p>"));
    }

    @Test
    public void orderQueryByStatus() {
        login("13800138000");
        DdcxActivity a = open(DdcxActivity.class);
        ViewGroup pager = a.findViewById(R.id.vp_ddfh);
        ListView wait = (ListView) pager.getChildAt(0).findViewById(R.id.lv_ddfh);
        seeRows(wait, "李四 13900139000 2024-05-01 12:00:00 北京市东城区王府井大街8号 商品数量： 2 ￥60\n上拉或点击加载更多\n");
        // 上拉: 没有下一页
        wait.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toast("没有可加在的记录了");

        ((ViewGroup) a.findViewById(R.id.lin_ddfh)).getChildAt(1).performClick();
        ListView sent = (ListView) pager.getChildAt(1).findViewById(R.id.lv_ddfh);
        seeRows(sent, "张三 13800138000 2024-04-20 09:00:00 北京市东城区东华门街道1号 商品数量： 1 ￥58\n上拉或点击加载更多\n");
        shadowOf(sent).performItemClick(0);
        Intent xq = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderXxActivity.class.getName(), xq.getComponent().getClassName());
        assertEquals("100002", xq.getStringExtra("ddbh"));
    }

    /** A second order waiting to ship. */
    private void secondOrder() {
        JsonObject d = backend.orders().get(0).deepCopy();
        d.addProperty("ddbh", "100003");
        d.addProperty("ddrq", "2024-05-02 12:00:00");
        d.addProperty("shr_xm", "王五");
        backend.orders().add(d);
    }

    @Test
    public void waitingListMultiSelectShipsBatch() throws Exception {
        secondOrder();
        login("13800138000");
        DdfhActivity a = open(DdfhActivity.class);
        ListView lv = a.findViewById(R.id.lv_ddfh);
        seeRows(lv, "李四 13900139000 2024-05-01 12:00:00 北京市东城区王府井大街8号 商品数量： 2 ￥60\n"
                + "王五 13900139000 2024-05-02 12:00:00 北京市东城区王府井大街8号 商品数量： 2 ￥60\n上拉或点击加载更多\n");
        assertEquals(View.GONE, cb(lv, 0).getVisibility());
        // 长按进入多选
        lv.getChildAt(0).performLongClick();
        waitFor(() -> cb(lv, 0).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_header_ddfh).getVisibility());
        click(a, R.id.iv_header_ddfh);
        toast("请选择订单");
        lv.getChildAt(0).performClick();
        lv.getChildAt(1).performClick();
        waitFor(() -> cb(lv, 0).isChecked() && cb(lv, 1).isChecked());
        click(a, R.id.iv_header_ddfh);
        Intent fh = shadowOf(a).getNextStartedActivity();
        assertEquals("100001,100003", fh.getStringExtra("ddbh"));
        waitFor(() -> cb(lv, 0).getVisibility() == View.GONE);

        // 批量发货: 单号手输
        FhActivity f = open(FhActivity.class, fh);
        ListView items = f.findViewById(R.id.lv_yfhlb);
        waitFor(() -> items.getChildCount() == 2);
        courier(f, "圆通速递", "3102");
        type(f, R.id.tv_yfhwldh, "YT0001");
        photo(f);
        click(f, R.id.iv_header_submit);
        toast("发货成功");
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        shadowOf(a).receiveResult(fh, Activity.RESULT_OK, null);
        seeRows(lv, "上拉或点击加载更多\n");
        for (JsonObject d : backend.orders()) {
            if (!d.get("ddbh").getAsString().equals("100002")) {
                assertEquals(1603, d.get("dmbh_ddzt").getAsInt());
                assertEquals("YT0001", d.get("wlbh").getAsString());
            }
        }
        open(DdfhActivity.class);
        toast("没有查到数据");
    }

    @Test
    public void shipOneOrderWithScannedNumber() throws Exception {
        login("13800138000");
        DdfhActivity a = open(DdfhActivity.class);
        ListView lv = a.findViewById(R.id.lv_ddfh);
        waitFor(() -> lv.getChildCount() > 1);
        lv.getChildAt(0).findViewById(R.id.iv_wfh_zt).performClick();
        Intent fh = shadowOf(a).getNextStartedActivity();
        assertEquals("100001", fh.getStringExtra("ddbh"));

        FhActivity f = open(FhActivity.class, fh);
        assertEquals("商品清单", ((TextView) f.findViewById(R.id.tv_title)).getText().toString());
        ListView items = f.findViewById(R.id.lv_yfhlb);
        waitFor(() -> items.getChildCount() > 0);
        assertTrue(rows(items), rows(items).contains("绿茶"));
        click(f, R.id.iv_header_submit);
        toast("请提供完整的物流信息");
        courier(f, "顺丰速运", "3101");
        // 扫快递单上的二维码
        click(f, R.id.iv_qrcode);
        Intent scan = shadowOf(f).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), scan.getComponent().getClassName());
        MipcaActivityCapture c = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup().get();
        Camera cam = ReflectionHelpers.getField(c, "camera");
        shadowOf(cam).invokePreviewCallback(frame("SF9876543210"));
        assertTrue(c.isFinishing());
        shadowOf(f).receiveResult(scan, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("SF9876543210", ((TextView) f.findViewById(R.id.tv_yfhwldh)).getText().toString());
        click(f, R.id.iv_header_submit);
        toast("请提供票据照片");
        String fj = photo(f);
        type(f, R.id.et_fhxx_bz, "易碎");
        click(f, R.id.iv_header_submit);
        toast("发货成功");
        assertTrue(f.isFinishing());
        JsonObject d = backend.orders().get(0);
        assertEquals(1603, d.get("dmbh_ddzt").getAsInt());
        assertEquals("SF9876543210", d.get("wlbh").getAsString());
        assertEquals("易碎", d.get("fhbz").getAsString());
        assertEquals(fj, d.get("fhfj").getAsString());
        waitFor(() -> backend.file("/a1/" + fj) != null);
        shadowOf(a).receiveResult(fh, Activity.RESULT_OK, null);
        seeRows(lv, "上拉或点击加载更多\n");

        // 物流信息里有这次发货
        OrderXxActivity x = open(OrderXxActivity.class, new Intent().putExtra("ddbh", "100001"));
        waitFor(() -> "已发货".equals(((TextView) x.findViewById(R.id.tv_ddzt)).getText().toString()));
        click(x, R.id.ll_wlxx);
        WlxxActivity w = open(WlxxActivity.class, shadowOf(x).getNextStartedActivity());
        ListView tr = w.findViewById(R.id.lv_trace);
        waitFor(() -> tr.getChildCount() > 0);
        assertTrue(rows(tr), rows(tr).contains("【顺丰速运】已揽收，发货人：张三"));
    }

    static CheckBox cb(ListView lv, int row) {
        return lv.getChildAt(row).findViewById(R.id.cb_wfh);
    }

    /** Picks a courier: the picker (lx 3) answers with its name and code. */
    private static void courier(FhActivity f, String dmmc, String dmbh) {
        click(f, R.id.tv_yfhwlgs);
        Intent q = shadowOf(f).getNextStartedActivity();
        assertEquals(QyxzActivity.class.getName(), q.getComponent().getClassName());
        assertEquals(3, q.getIntExtra("lx", 0));
        shadowOf(f).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", dmmc).putExtra("dmbh", dmbh));
        assertEquals(dmmc, ((TextView) f.findViewById(R.id.tv_yfhwlgs)).getText().toString());
    }

    /** Takes the receipt photo: the camera writes a JPEG where it was told to. Returns its name. */
    private static String photo(FhActivity f) throws Exception {
        click(f, R.id.tv_yfhpz);
        Intent cam = shadowOf(f).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        File out = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(100, 100, 300, 200);
        ImageIO.write(img, "jpg", out);
        shadowOf(f).receiveResult(cam, Activity.RESULT_OK, null);
        assertNotNull(f.findViewById(R.id.tv_yfhwlpj).getTag());
        return out.getName();
    }

    /** A 640x480 NV21 preview frame showing a QR code of the text. */
    static byte[] frame(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] f = new byte[640 * 480 * 3 / 2];
        Arrays.fill(f, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                boolean dark = x >= 120 && x < 520 && y >= 40 && y < 440 && m.get(x - 120, y - 40);
                f[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        return f;
    }
}
