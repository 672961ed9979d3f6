/*
 * Tests the 消息 tab's notice list and the notice reader. openNotices logs in, switches to the tab
 * and keeps the main screen and its list in fields that the helpers read. Rows are counted without
 * the load-more footer. Titles are read through the adapter, so rows off screen count too. pullUp
 * scrolls to the bottom and drags the pull-refresh container upwards to ask for the next page.
 * Reading a notice opens the browser screen, which loads the notice's HTML into a WebView; image
 * sources in it point into the backend's file store.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.BroswerActivity;
import com.renravex.yzkj.constants.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 消息页: published notices page by page, and reading one (jobs 16, 17). */
public class NoticeTest extends JobTest {
    /**
     * Set by openNotices and shared by the helpers, so each test calls openNotices first.
     */
    private MainActivity main;
    private ListView list;

    private void openNotices() {
        main = open(MainActivity.class, login("13800138000"));
        click(main, R.id.ll_bottombar_xx);
        // The list field is assigned inside the condition, and the wait ends only once it holds
        // more than the footer.
        waitFor(() -> (list = (ListView) main.findViewById(R.id.lv_body_listview)) != null && list.getCount() > 1);
    }

    /** Rows on screen (the list ends with the "load more" footer). */
    private int rows() {
        return list.getCount() - 1;
    }

    /**
     * Builds the row view from the adapter, so rows past the screen can be read as well.
     */
    private String title(int i) {
        return text(list.getAdapter().getView(i, null, list), R.id.tv_gg_ggbt);
    }

    /** Scrolls to the last row and drags the list upwards; the next page is asked for a second later. */
    private void pullUp() {
        // The drag only asks for more when the list is already at its last row.
        list.setSelection(rows() - 1);
        // Gives the scroll and layout 100 ms before the touch events arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View p = main.findViewById(R.id.pull_refresh_view_gg);
        long t = SystemClock.uptimeMillis();
        // The drag starts 5 px above the list's bottom and moves up to half its height; it goes to
        // the pull-refresh container, not to the list.
        int y = list.getHeight() - 5;
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y / 2, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y / 2, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void noticesPageByPage() {
        // Adds ten notices copied from seed row 1; with the seeded notices that makes 12, one full
        // page of 10 and a second page of 2.
        for (int i = 10; i < 20; i++) {
            JsonObject g = backend.table("gg").get(1).deepCopy();
            g.addProperty("ggbh", i);
            g.addProperty("ggbt", "通知" + i);
            g.addProperty("fbrq", "2024-04-" + i + " 10:00:00");
            backend.table("gg").add(g);
        }
        openNotices();
        assertEquals(10, rows());
        assertEquals("系统维护通知", title(0)); // 置顶 first, then newest first
        assertEquals("五月积分活动", title(1));
        assertEquals("通知19", title(2));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("系统公告", text(row, R.id.tv_gg_gglx));
        assertEquals("2024-05-01 12:00:00", text(row, R.id.tv_gg_cjrrq));

        // The second page brings the last 2 rows; the oldest added notice ends the list.
        pullUp();
        waitFor(() -> rows() == 12);
        assertEquals("通知10", title(11));
        // A third pull finds no rows left, so it only toasts and the count stays 12.
        pullUp();
        toast("没有可加载的记录了");
        assertEquals(12, rows());

        // 刷新 starts again from page 1
        click(main, R.id.iv_header_refresh);
        waitFor(() -> rows() == 10);
        assertEquals("系统维护通知", title(0));
        // With the table empty, the refresh hides the list's container and shows the tips view
        // instead.
        backend.table("gg").clear();
        click(main, R.id.iv_header_refresh);
        waitFor(() -> main.findViewById(R.id.tv_tips).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.pull_refresh_view_gg).getVisibility());
    }

    @Test
    public void readNotice() throws Exception {
        openNotices();
        // The first row is the pinned notice, which the reader opens.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent in = shadowOf(main).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), in.getComponent().getClassName());
        BroswerActivity b = open(BroswerActivity.class, in);
        ShadowWebView w = shadowOf((WebView) b.findViewById(R.id.webview));
        // The HTML arrives by reply, so the test waits for the WebView's first
        // loadDataWithBaseURL.
        waitFor(() -> w.getLastLoadDataWithBaseURL() != null);
        assertEquals("公告浏览", text(b, R.id.tv_title));
        assertEquals("系统维护通知", text(b, R.id.gg_bt));
        assertEquals("2024-05-01 12:00:00", text(b, R.id.gg_time));
        String html = w.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html>") && html.contains("<body><p>系统将于周日凌晨维护两小时。</p><img "));

        // 附件图片 come from the file store
        Matcher m = Pattern.compile("<img [^>]*src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        // The relative source in the stored content is made absolute with the backend host;
        // startsWith allows anything after the path.
        assertTrue(m.group(1), m.group(1).startsWith(Paths.HOST + "a1/qygg/gg1.png"));
        // Fetches the image from the running backend, which must serve it as image/png.
        HttpURLConnection c = (HttpURLConnection) new URL(m.group(1)).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());
    }

    @Test
    public void noticeWithLineBreaksAndOtherImage() {
        // Rewrites the first notice's content before the list loads, so the reader gets the new
        // text.
        backend.table("gg").get(0).addProperty("nr", "<p>第一行\n第二行</p><img class=\"ybg\" src=\"/a1/qygg/gg1.png\">"
                + "<img class=\"ybg\" src=\"/a1/qygg/gg2.bmp\">");
        openNotices();
        list.performItemClick(list.getChildAt(0), 0, 0);
        BroswerActivity b = open(BroswerActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowWebView w = shadowOf((WebView) b.findViewById(R.id.webview));
        waitFor(() -> w.getLastLoadDataWithBaseURL() != null);
        String html = w.getLastLoadDataWithBaseURL().data;
        // 换行变成 <br>；不是 jpg、png、gif 的图片原样留下
        assertTrue(html, html.contains("<p>第一行<br>第二行</p><img "));
        assertTrue(html, html.contains("<img class=\"ybg\" src=\"/a1/qygg/gg2.bmp\">"));
    }
}
