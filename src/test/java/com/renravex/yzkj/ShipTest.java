/*
 * Drives the merchant-centre pages, the order query tabs, the waiting-to-ship list and the
 * shipping form against the test backend's tables. Helpers stand in for the other screens the app
 * launches: courier answers the picker, photo writes a JPEG where the camera intent points, and
 * html waits for the WebView's content. Each shipping test passes order numbers from the list into
 * FhActivity by intent. It then sends RESULT_OK back to the list, which should then show only its
 * footer, and checks the changed backend rows.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.DdcxActivity;
import com.renravex.yzkj.activities.DdfhActivity;
import com.renravex.yzkj.activities.FhActivity;
import com.renravex.yzkj.activities.OrderXxActivity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.ShzxActivity;
import com.renravex.yzkj.activities.WlxxActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** 商户中心 and 订单处理: agreement pages, order query, waiting list with multi-select, shipping. */
public class ShipTest extends JobTest {

    /**
     * Returns the data of the latest loadDataWithBaseURL call that Robolectric recorded, so after
     * a reload it sees the newer page.
     */
    static String html(ShzxActivity a) {
        WebView w = a.findViewById(R.id.webview);
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null);
        return shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void merchantCentreAndAgreement() {
        login("13800138000");
        // The ywzd extra picks the page: shzx gives 商户中心 and dlxy gives 代理协议.
        ShzxActivity a = open(ShzxActivity.class, new Intent().putExtra("ywzd", "shzx"));
        assertEquals("商户中心", text(a, R.id.tv_title));
        String h = html(a);
        assertTrue(h, h.contains("<body><h3>商户中心</h3><p>您的邀请码：13800138000</p>"));
        // 图片换成文件服务器上的地址
        assertTrue(h, h.contains("src=\"http://127.0.0.1:" + backend.port() + "/a1/shzx.png"));

        ShzxActivity b = open(ShzxActivity.class, new Intent().putExtra("ywzd", "dlxy"));
        assertEquals("代理协议", text(b, R.id.tv_title));
        assertTrue(html(b).contains("<p>1. 代理晋升以积分支付，晋升后不退还。</p>"));

        // 换行变成 <br>；不是 jpg、png、gif 的图片原样留下
        backend.table("conf").get(3).addProperty("zdz_html", "<p>第一条</p>\n<p>第二条</p><img class=\"ypys-file\" src=\"/a1/xy.bmp\">");
        String x = html(open(ShzxActivity.class, new Intent().putExtra("ywzd", "dlxy")));
        // The newline between the paragraphs became <br>, and the bmp src is still relative,
        // unlike the png checked earlier.
        assertTrue(x, x.contains("<p>第一条</p><br><p>第二条</p><img class=\"ypys-file\" src=\"/a1/xy.bmp\">"));
    }

    @Test
    public void orderQueryByStatus() {
        login("13800138000");
        DdcxActivity a = open(DdcxActivity.class);
        ViewGroup pager = a.findViewById(R.id.vp_ddfh);
        // Each pager page has its own lv_ddfh, so the lookup starts from the page view; a lookup
        // on the activity would return only the first match.
        ListView wait = (ListView) pager.getChildAt(0).findViewById(R.id.lv_ddfh);
        seeRows(wait, "李四 13900139000 2024-05-01 12:00:00 北京市东城区王府井大街8号 商品数量： 2 ￥60\n上拉或点击加载更多\n");
        // 上拉: 没有下一页
        wait.getChildAt(1).performClick();
        // Advances the main looper's clock by a second so delayed posts run before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toast("没有可加在的记录了");

        ((ViewGroup) a.findViewById(R.id.lin_ddfh)).getChildAt(1).performClick();
        ListView sent = (ListView) pager.getChildAt(1).findViewById(R.id.lv_ddfh);
        seeRows(sent, "张三 13800138000 2024-04-20 09:00:00 北京市东城区东华门街道1号 商品数量： 1 ￥58\n上拉或点击加载更多\n");
        shadowOf(sent).performItemClick(0);
        Intent xq = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderXxActivity.class.getName(), xq.getComponent().getClassName());
        // The shipped tab holds order 100002, and clicking its row passes that number on.
        assertEquals("100002", xq.getStringExtra("ddbh"));
    }

    /** A second order waiting to ship. */
    private void secondOrder() {
        // deepCopy keeps the edits off order 0; the other fields (phone, address, count, amount)
        // are copied, which is why the second row repeats them.
        JsonObject d = backend.orders().get(0).deepCopy();
        d.addProperty("ddbh", "100003");
        d.addProperty("ddrq", "2024-05-02 12:00:00");
        d.addProperty("shr_xm", "王五");
        backend.orders().add(d);
    }

    @Test
    public void waitingListMultiSelectShipsBatch() throws Exception {
        // Must run before the list is opened so that the first load returns both orders.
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
        // Pressing the header button with nothing selected only toasts.
        toast("请选择订单");
        lv.getChildAt(0).performClick();
        lv.getChildAt(1).performClick();
        waitFor(() -> cb(lv, 0).isChecked() && cb(lv, 1).isChecked());
        click(a, R.id.iv_header_ddfh);
        Intent fh = shadowOf(a).getNextStartedActivity();
        // The selected order numbers are joined with commas in row order.
        assertEquals("100001,100003", fh.getStringExtra("ddbh"));
        // Starting the shipping screen leaves selection mode, so the checkboxes hide again.
        waitFor(() -> cb(lv, 0).getVisibility() == View.GONE);

        // 批量发货: 单号手输
        FhActivity f = open(FhActivity.class, fh);
        ListView items = f.findViewById(R.id.lv_yfhlb);
        // One item row per order in the batch.
        waitFor(() -> items.getChildCount() == 2);
        courier(f, "圆通速递", "3102");
        type(f, R.id.tv_yfhwldh, "YT0001");
        photo(f);
        click(f, R.id.iv_header_submit);
        toast("发货成功");
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // Reporting RESULT_OK to the list makes it reload, and with both orders shipped only the
        // footer is left.
        shadowOf(a).receiveResult(fh, Activity.RESULT_OK, null);
        seeRows(lv, "上拉或点击加载更多\n");
        for (JsonObject d : backend.orders()) {
            // 100002 was already in the shipped tab, so only the two batch orders are checked.
            if (!d.get("ddbh").getAsString().equals("100002")) {
                assertEquals(1603, d.get("dmbh_ddzt").getAsInt());
                assertEquals("YT0001", d.get("wlbh").getAsString());
            }
        }
        open(DdfhActivity.class);
        // Reopening with no orders left to ship gives the empty-result toast.
        toast("没有查到数据");
    }

    @Test
    public void shipOneOrderWithScannedNumber() throws Exception {
        login("13800138000");
        DdfhActivity a = open(DdfhActivity.class);
        ListView lv = a.findViewById(R.id.lv_ddfh);
        // More than one child means at least one order row beside the footer.
        waitFor(() -> lv.getChildCount() > 1);
        // The row's own ship button starts FhActivity for that single order.
        lv.getChildAt(0).findViewById(R.id.iv_wfh_zt).performClick();
        Intent fh = shadowOf(a).getNextStartedActivity();
        assertEquals("100001", fh.getStringExtra("ddbh"));

        FhActivity f = open(FhActivity.class, fh);
        assertEquals("商品清单", text(f, R.id.tv_title));
        ListView items = f.findViewById(R.id.lv_yfhlb);
        waitFor(() -> items.getChildCount() > 0);
        assertTrue(lines(items), lines(items).contains("绿茶"));
        click(f, R.id.iv_header_submit);
        // Logistics details are checked before the photo, so with nothing filled in this message
        // comes first.
        toast("请提供完整的物流信息");
        courier(f, "顺丰速运", "3101");
        // 扫快递单上的二维码
        scan(f, "SF9876543210");
        assertEquals("SF9876543210", text(f, R.id.tv_yfhwldh));
        click(f, R.id.iv_header_submit);
        toast("请提供票据照片");
        // 打开相机又取消: 仍然没有票据照片
        click(f, R.id.tv_yfhpz);
        // A cancelled camera result sets no photo, so submitting still fails on the photo.
        shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        says(() -> click(f, R.id.iv_header_submit), "请提供票据照片");
        // The returned file name must match fhfj on the order, and the file itself must then turn
        // up on the backend under /a1/.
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
        // Waits until the order shows as shipped, i.e. the details have been loaded.
        waitFor(() -> "已发货".equals(text(x, R.id.tv_ddzt)));
        click(x, R.id.ll_wlxx);
        WlxxActivity w = open(WlxxActivity.class, shadowOf(x).getNextStartedActivity());
        ListView tr = w.findViewById(R.id.lv_trace);
        waitFor(() -> tr.getChildCount() > 0);
        // The trace line combines the courier name picked earlier with the logged-in member's
        // name.
        assertTrue(lines(tr), lines(tr).contains("【顺丰速运】已揽收，发货人：张三"));
    }

    static CheckBox cb(ListView lv, int row) {
        // getChildAt counts laid-out rows, so row is a position among the rows on screen.
        return lv.getChildAt(row).findViewById(R.id.cb_wfh);
    }

    /** Picks a courier: the picker (lx 3) answers with its name and code. */
    private static void courier(FhActivity f, String dmmc, String dmbh) {
        // Checks that the picker was started with lx 3, then sends back both name and code; only
        // the name is shown.
        click(f, R.id.tv_yfhwlgs);
        Intent q = shadowOf(f).getNextStartedActivity();
        assertEquals(QyxzActivity.class.getName(), q.getComponent().getClassName());
        assertEquals(3, q.getIntExtra("lx", 0));
        shadowOf(f).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", dmmc).putExtra("dmbh", dmbh));
        assertEquals(dmmc, text(f, R.id.tv_yfhwlgs));
    }

    /** Takes the receipt photo: the camera writes a JPEG where it was told to. Returns its name. */
    private static String photo(FhActivity f) throws Exception {
        click(f, R.id.tv_yfhpz);
        Intent cam = shadowOf(f).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
        // The output extra's path is used as a plain file path, so the intent is expected to carry
        // a file-path Uri.
        File out = new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // An 800x600 RGB image with a filled rectangle, written with the JDK's ImageIO as a real
        // JPEG for the upload.
        BufferedImage img = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        img.getGraphics().fillRect(100, 100, 300, 200);
        ImageIO.write(img, "jpg", out);
        shadowOf(f).receiveResult(cam, Activity.RESULT_OK, null);
        // A tag on tv_yfhwlpj marks that a receipt photo is ready; the cancelled case leaves it
        // unset.
        assertNotNull(f.findViewById(R.id.tv_yfhwlpj).getTag());
        return out.getName();
    }
}
