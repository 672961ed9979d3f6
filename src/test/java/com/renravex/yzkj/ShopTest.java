/*
 * Tests the goods grid, the product page, the cart screen and checkout against the test backend.
 * After each action the displayed values are checked, and line reads the backend's cart rows back
 * as spbh:sl:dj:je strings. press, total, sl and typeSl wrap the row clicks, the total checks and
 * the quantity dialog. crashOf swaps the default uncaught-exception handler so that app-thread
 * crashes can be asserted. The cart tests seed lines through cart and check the tiered unit prices
 * and the selected-lines total.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.GoumaiActivity;
import com.renravex.yzkj.activities.GwcActivity;
import com.renravex.yzkj.activities.ImagesViewerActivity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.SpmsActivity;
import com.renravex.yzkj.entity.Mall;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 商城: goods grid, product page and the cart (jobs 18-23). */
public class ShopTest extends JobTest {
    /**
     * The phone number used both to log in and to key the backend cart.
     */
    static final String SJ = "13800138000";

    /** Cart line of the backend: "spbh:sl:dj:je". */
    String line(String sj, int spbh) {
        // Returns the first cart line with this spbh, or null if none has it; g.get gives JSON
        // elements, so numbers print bare while a string field would keep its quotes.
        for (JsonObject g : backend.cart(sj)) {
            if (g.get("spbh").getAsInt() == spbh) {
                return spbh + ":" + g.get("sl") + ":" + g.get("dj") + ":" + g.get("je");
            }
        }
        return null;
    }

    static ListView list(Activity a) {
        return a.findViewById(R.id.lv_gwc);
    }

    /** Clicks a view of cart row i. */
    static void press(GwcActivity c, int i, int id) {
        list(c).getChildAt(i).findViewById(id).performClick();
        waitFor(() -> true);
    }

    static void total(GwcActivity c, String zje, boolean all) {
        // Checks the total label and the select-all box together, since selecting rows changes
        // both.
        assertEquals(zje, text(c, R.id.tv_zjgwc));
        assertEquals(all, ((CheckBox) c.findViewById(R.id.cb_gwc)).isChecked());
    }

    /** The 商城 tab with its goods loaded. */
    MainActivity shop() {
        MainActivity m = open(MainActivity.class, login(SJ));
        click(m, R.id.ll_bottombar_sc);
        // Waits for at least two cells, since the tests use cell 1.
        waitFor(() -> grid(m) != null && grid(m).getChildCount() > 1);
        return m;
    }

    static GridView grid(MainActivity m) {
        return m.findViewById(R.id.lv_scgw);
    }

    // 18
    @Test
    public void browseGoodsAndAddToCart() {
        MainActivity m = shop();
        View tea = grid(m).getChildAt(1);
        assertEquals("绿茶", text(tea, R.id.tv_spmc));
        assertEquals("规格：250g", text(tea, R.id.tv_spjf));
        assertEquals("￥30", text(tea, R.id.tv_spdj));
        // 缩略图从文件服务下载
        ImageView iv = tea.findViewById(R.id.iv_sptp);
        // The bitmap's Robolectric description records where it was loaded from, and it must name
        // the thumbnail path for this product.
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) iv.getDrawable()).getBitmap()).getDescription().contains("/a1/thumb/sp2.png"));
        tea.findViewById(R.id.tv_payoff).performClick();
        toast("添加成功");
        // Reads as spbh 2, quantity 1, unit price 30, amount 30.
        assertEquals("2:1:30:30", line(SJ, 2));
        // 头部购物车图标
        click(m, R.id.iv_header_shop);
        assertEquals(GwcActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    // 19
    @Test
    public void productPageBuyNowAndAddToCart() {
        MainActivity m = shop();
        grid(m).getChildAt(1).findViewById(R.id.iv_sptp).performClick();
        SpmsActivity s = open(SpmsActivity.class, shadowOf(m).getNextStartedActivity());
        WebView w = s.findViewById(R.id.webview);
        // Waits until the page holds the file server's host, i.e. the image paths have been turned
        // into full addresses.
        waitFor(() -> shadowOf(w).getLastLoadDataWithBaseURL() != null
                && shadowOf(w).getLastLoadDataWithBaseURL().data.contains("http://127.0.0.1"));
        assertEquals("￥30", text(s, R.id.tv_spdj));
        String h5 = shadowOf(w).getLastLoadDataWithBaseURL().data;
        assertTrue(h5, h5.contains("高山绿茶") && h5.contains("/a1/sp2.png!"));
        click(s, R.id.bt_addCar);
        toast("添加成功");
        assertEquals("2:1:30:30", line(SJ, 2));
        click(s, R.id.bt_pay);
        assertEquals(GwcActivity.class.getName(), nextIntent(s).getComponent().getClassName());
        // Buying now adds one more before opening the cart: 2 × 30 = 60.
        assertEquals("2:2:30:60", line(SJ, 2));
        // 描述里的换行显示为换行，jpg/png/gif 以外的图片原样留下
        for (JsonObject g : backend.table("spxx")) {
            if (g.get("spbh").getAsInt() == 2) {
                g.addProperty("spms", "第一行\n第二行<img class=\"ypys-file\" src=\"/a1/sp2.webp\">");
            }
        }
        // Reopening with the same intent loads the product again and picks up the changed
        // description.
        SpmsActivity d = open(SpmsActivity.class, s.getIntent());
        WebView dw = d.findViewById(R.id.webview);
        waitFor(() -> shadowOf(dw).getLastLoadDataWithBaseURL() != null);
        String d5 = shadowOf(dw).getLastLoadDataWithBaseURL().data;
        assertTrue(d5, d5.contains("第一行<br>第二行") && d5.contains("/a1/sp2.webp"));
    }

    // 20
    @Test
    public void cartListsTierPricesTotalAndSelection() {
        // Each seed reads spbh, quantity, unit price: 10 × 28 + 1 × 58 = 338, with both lines
        // selected.
        GwcActivity c = cart(SJ, "2,10,28", "5,1,58");
        View tea = list(c).getChildAt(0);
        assertEquals("绿茶 ￥28 10", text(tea, R.id.tv_spmc) + " " + text(tea, R.id.tv_jiage) + " " + text(tea, R.id.tv_spsl));
        assertEquals("土蜂蜜 ￥58", text(list(c).getChildAt(1), R.id.tv_spmc) + " " + text(list(c).getChildAt(1), R.id.tv_jiage));
        total(c, "338", true);
        press(c, 1, R.id.cb_spitem);
        // Unticking the honey line leaves 280 and clears select-all.
        total(c, "280", false);
        tap(c, R.id.cb_gwc);
        // Select-all ticks every row again, and a second tap unticks all of them and gives a total
        // of 0.
        total(c, "338", true);
        assertTrue(((CheckBox) list(c).getChildAt(1).findViewById(R.id.cb_spitem)).isChecked());
        tap(c, R.id.cb_gwc);
        total(c, "0", false);
        assertFalse(((CheckBox) list(c).getChildAt(0).findViewById(R.id.cb_spitem)).isChecked());
        press(c, 0, R.id.cb_spitem);
        total(c, "280", false);
        press(c, 1, R.id.cb_spitem);
        // Ticking both rows one by one sets select-all again.
        total(c, "338", true);
        // 点图片看大图
        press(c, 1, R.id.iv_sptp);
        Intent v = shadowOf(c).getNextStartedActivity();
        assertEquals(ImagesViewerActivity.class.getName(), v.getComponent().getClassName());
        assertArrayEquals(new String[]{"/a1/sp5.png"}, v.getStringArrayExtra("image_path"));
        // 有一张图下载不到时，其余的图仍在各自的位置
        ImagesViewerActivity iv = open(ImagesViewerActivity.class,
                new Intent().putExtra("image_path", new String[]{"/a1/none.png", "/a1/sp5.png"}).putExtra("index", 1));
        Gallery g = iv.findViewById(R.id.mygallery);
        waitFor(() -> g.getAdapter().getCount() == 2);
        assertEquals(1, g.getSelectedItemPosition());
        assertEquals(240, ((Bitmap) g.getSelectedItem()).getWidth());
        // 没带图片地址时关闭，不崩溃
        assertNull(crashOf(() -> assertTrue(open(ImagesViewerActivity.class).isFinishing())));
        // 空购物车
        backend.table("gwc").clear();
        GwcActivity e = open(GwcActivity.class);
        waitFor(() -> e.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
    }

    /** Runs act and returns what crashed a thread of the app meanwhile (null if nothing). */
    static Throwable crashOf(Runnable act) {
        // Only exceptions on threads with no handler of their own reach the default handler; the
        // last one seen is kept.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            act.run();
            // The pause gives background threads time to fail before the handler is put back.
            Thread.sleep(500);
            waitFor(() -> true);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // The previous handler is restored even if act throws, so later tests keep it.
            Thread.setDefaultUncaughtExceptionHandler(h);
        }
        return crash[0];
    }

    /** Types a quantity in the row's dialog and presses OK; returns whether the dialog stays. */
    static boolean typeSl(GwcActivity c, int i, String sl) {
        // Assumes tapping the quantity opened a dialog; getLatestDialog is taken as that dialog.
        press(c, i, R.id.tv_spsl);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_changeNumber)).setText(sl);
        d.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> true);
        // A dialog still showing means OK rejected the input; cancelling it clears the way for the
        // next call.
        if (d.isShowing()) {
            d.findViewById(R.id.btn_cancel).performClick();
            return true;
        }
        return false;
    }

    static void sl(GwcActivity c, int i, String sl, String dj) {
        // Waits for the quantity to update, then checks the unit price that goes with it.
        waitFor(() -> sl.equals(text(list(c).getChildAt(i), R.id.tv_spsl)));
        assertEquals(dj, text(list(c).getChildAt(i), R.id.tv_jiage));
    }

    // 21
    @Test
    public void cartQuantityFollowsTierPrice() {
        // Nine at 30; one more reaches 10, where the price drops to 28: 10 × 28 + 58 = 338.
        GwcActivity c = cart(SJ, "2,9,30", "5,1,58");
        press(c, 0, R.id.tv_spadd);
        sl(c, 0, "10", "￥28");
        total(c, "338", true);
        assertEquals("2:10:28:280", line(SJ, 2));
        // 减到1为止
        press(c, 1, R.id.tv_spminus);
        assertEquals("1", text(list(c).getChildAt(1), R.id.tv_spsl));
        press(c, 1, R.id.tv_spadd);
        sl(c, 1, "2", "￥58");
        press(c, 1, R.id.tv_spminus);
        sl(c, 1, "1", "￥58");
        assertEquals("5:1:58:58", line(SJ, 5));
        // 输入数量
        assertTrue(typeSl(c, 0, "1000"));
        assertEquals("库存紧张，最多只能买999件哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(typeSl(c, 0, ""));
        assertEquals("请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(typeSl(c, 0, "0"));
        assertEquals("数量不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(typeSl(c, 0, "-3"));
        assertEquals("请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(typeSl(c, 0, "50"));
        sl(c, 0, "50", "￥25");
        // 50 switches the price to 25: 50 × 25 + 58 = 1308.
        total(c, "1308", true);
        assertEquals("2:50:25:1250", line(SJ, 2));
        assertFalse(typeSl(c, 0, "999"));
        sl(c, 0, "999", "￥25");
        press(c, 0, R.id.tv_spadd);
        assertEquals("库存紧张，最多只能买999件哦！", ShadowToast.getTextOfLatestToast());
        // Adding at 999 is refused, and the backend keeps 999 × 25 = 24975.
        assertEquals("2:999:25:24975", line(SJ, 2));
        // 修改失败显示服务端的提示
        backend.table("gwc").clear();
        press(c, 1, R.id.tv_spadd);
        toast("购物车中没有该商品");
        assertEquals("1", text(list(c).getChildAt(1), R.id.tv_spsl));
    }

    // 22
    @Test
    public void removeCartLines() {
        // Three lines at 30, 58 and 150; unticking the third leaves 30 + 58 = 88.
        GwcActivity c = cart(SJ, "2,1,30", "5,1,58", "3,1,150");
        press(c, 2, R.id.cb_spitem);
        total(c, "88", false);
        press(c, 0, R.id.tv_del);
        waitFor(() -> list(c).getChildCount() == 2);
        total(c, "58", false);
        assertEquals(null, line(SJ, 2));
        press(c, 1, R.id.tv_del);
        waitFor(() -> list(c).getChildCount() == 1);
        // Only the ticked honey line is left, so select-all turns on again.
        total(c, "58", true);
        press(c, 0, R.id.tv_del);
        waitFor(() -> c.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        // The last delete hides the list and shows the empty-cart tips.
        assertEquals(View.GONE, list(c).getVisibility());
        total(c, "0", false);
        assertTrue(backend.cart(SJ).isEmpty());
    }

    // 23
    @Test
    public void checkOutSelectedLines() {
        GwcActivity c = cart(SJ, "2,2,30", "5,1,58");
        // Select-all starts ticked, so this tap unticks everything and the buy button only toasts.
        tap(c, R.id.cb_gwc);
        click(c, R.id.bt_tjgwc);
        assertEquals("请选择需要购买的商品", ShadowToast.getTextOfLatestToast());
        press(c, 1, R.id.cb_spitem);
        click(c, R.id.iv_header_submit);
        ShadowActivity.IntentForResult r = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(GoumaiActivity.class.getName(), r.intent.getComponent().getClassName());
        // The purchase screen is started for a result with request code 10000 and key "1".
        assertEquals(10000, r.requestCode);
        assertEquals("1", r.intent.getStringExtra("key"));
        // An unchecked cast; value carries only the selected lines, here spbh 5 with total 58.
        List<Mall> value = (List<Mall>) r.intent.getSerializableExtra("value");
        assertEquals("5 58", value.get(0).getSpbh() + " " + value.get(0).getZje());
        assertEquals(1, value.size());
        // 会员信息取不到时仍可选所在地区
        backend.table("hy").remove(backend.member(SJ));
        GoumaiActivity g = open(GoumaiActivity.class, r.intent);
        toast("会员不存在");
        click(g, R.id.et_gm_szdz);
        ShadowActivity.IntentForResult q = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(QyxzActivity.class.getName(), q.intent.getComponent().getClassName());
        shadowOf(g).receiveResult(q.intent, Activity.RESULT_OK,
                new Intent().putExtra("dmmc", "上海市黄浦区").putExtra("dmbh", "310101"));
        assertEquals("上海市黄浦区", text(g, R.id.et_gm_szdz));
    }
}
