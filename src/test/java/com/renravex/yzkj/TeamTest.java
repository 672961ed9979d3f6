/*
 * Robolectric tests for the team screens, run after logging in one member against the shared
 * backend. Most checks read list rows with seeRows or texts and drive the screens by clicking
 * items, tabs or breadcrumbs found by walking the view tree. Started screens are caught with
 * shadowOf(...).getNextStartedActivity() and opened with that intent. The last test points the
 * static Paths.HOST at a local ServerSocket that nothing accepts on, so the first load hangs and
 * the screen can be torn down while it is still out.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.activities.MyTeamActivity;
import com.renravex.yzkj.activities.TeamActivity;
import com.renravex.yzkj.activities.ZuListActivity;
import com.renravex.yzkj.constants.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;
import java.util.List;

/** 我的团队: head count per level, members of a level, current-team ranking, totals page, team tree. */
public class TeamTest extends JobTest {

    /**
     * Clicks the child at 0-based index i of the layout_team bar, so 1 is the second tab and 2 the
     * third; an index past the last child gives null and a NullPointerException.
     */
    static void tab(android.app.Activity a, int i) {
        ((ViewGroup) a.findViewById(R.id.layout_team)).getChildAt(i).performClick();
    }

    @Test
    public void levelsOpenMembersAndTotalsPage() {
        login("13800138000");
        TeamActivity t = open(TeamActivity.class);
        ListView lv = t.findViewById(R.id.list_khqy);
        // One line per row in list order; levels with 0 members still get a row, and the total 2
        // is the sum 1+1+0+0.
        seeRows(lv, "普通会员 1人\n银卡会员 1人\n金卡会员 0人\n钻石会员 0人\n");
        assertEquals("总计:2人", text(t, R.id.tv_rs0));
        // 人数为0的级别点了没反应
        shadowOf(lv).performItemClick(2);
        // Row 2 is a level with 0 members, so nothing may start; this is checked before the row-0
        // click so the started-screen queue is still empty.
        assertNull(shadowOf(t).getNextStartedActivity());
        shadowOf(lv).performItemClick(0);
        Intent zu = shadowOf(t).getNextStartedActivity();
        assertEquals(ZuListActivity.class.getName(), zu.getComponent().getClassName());

        // 成员列表: 名字、电话、推广人数，点电话拨号
        ZuListActivity z = open(ZuListActivity.class, zu);
        assertEquals("普通会员", text(z, R.id.tree_root_title1));
        ListView zl = z.findViewById(R.id.lv_wdzt);
        seeRows(zl, "李四 推广1人 13900139000\n");
        // The call area sits inside the first row view, so that row must already exist as a child,
        // which the seeRows check above comes first for.
        zl.getChildAt(0).findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(z).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in, without
        // placing a call.
        assertEquals("tel:13900139000", dial.getDataString());

        // 市场业绩页: 代码不发请求，页面不可见，只留总人数
        tab(t, 2);
        // A condition that is true at once: the totals page sends no request, so nothing needs to
        // arrive before the checks.
        waitFor(() -> true);
        // Two getParent steps climb from the number view to the page container whose visibility is
        // checked.
        View page = (View) t.findViewById(R.id.tv_left_number).getParent().getParent();
        assertEquals(View.INVISIBLE, page.getVisibility());
        assertEquals("", text(t, R.id.tv_left_number));
        // tv_rs repeats the head count of 2 from the first tab.
        assertEquals("2", text(t, R.id.tv_rs));
    }

    @Test
    public void currentTeamRanksMeInRed() {
        login("13800138000");
        TeamActivity t = open(TeamActivity.class);
        tab(t, 1);
        ListView lv = t.findViewById(R.id.list_dqrs);
        // Each row is rank then name, in the order the server returns.
        seeRows(lv, "1 张三\n2 李四\n3 赵六\n");
        assertEquals(View.VISIBLE, t.findViewById(R.id.ll_title).getVisibility());
        int red = t.getResources().getColor(R.color.red);
        // Row 0 is the logged-in member and uses the red resource colour; other rows keep opaque
        // black 0xff000000.
        assertEquals(red, ((TextView) lv.getChildAt(0).findViewById(R.id.khqy_mc)).getCurrentTextColor());
        assertEquals(0xff000000, ((TextView) lv.getChildAt(1).findViewById(R.id.khqy_mc)).getCurrentTextColor());

        // 没有地区: 后台 ztdm -1，提示后台的话，表头隐藏
        backend.member("13800138000").addProperty("dqbh", "");
        // A new screen is needed because the area code dqbh was blanked after the first screen had
        // already loaded.
        TeamActivity t2 = open(TeamActivity.class);
        tab(t2, 1);
        toast("您还没有加入团队");
        // GONE rather than INVISIBLE, so the header takes no space when there is no team.
        assertEquals(View.GONE, t2.findViewById(R.id.ll_title).getVisibility());
    }

    @Test
    public void teamTreeDrillsDownAndBack() {
        login("13800138000");
        MyTeamActivity m = open(MyTeamActivity.class);
        ListView lv = m.findViewById(R.id.list_khqy);
        ViewGroup crumbs = m.findViewById(R.id.list_qy);
        // Top level as seen by the logged-in member; the second row has no 推广 count.
        String top = "李四 普通会员 推广1人 13900139000\n王五 银卡会员 13700137000\n";
        seeRows(lv, top);
        // The breadcrumbs start with a single entry, the logged-in member's name.
        assertEquals("张三", texts(crumbs, ""));
        // 王五没有下级，点了不动
        lv.getChildAt(1).performClick();
        // A member with no juniors sends no request, so the condition holds at once and the crumb
        // count is checked right away.
        waitFor(() -> true);
        assertEquals(1, crumbs.getChildCount());
        lv.getChildAt(0).performClick();
        seeRows(lv, "赵六 普通会员 13600136000\n");
        assertEquals("张三 李四", texts(crumbs, ""));
        // The first crumb returns to the root level and drops the later crumbs, so the count goes
        // back to 1.
        crumbs.getChildAt(0).performClick();
        seeRows(lv, top);
        assertEquals(1, crumbs.getChildCount());

        // 第二页: 各级别人数
        tab(m, 1);
        // The second tab of this screen repeats the per-level head counts shown on TeamActivity.
        seeRows(m.findViewById(R.id.lv_myteam), "普通会员 1人\n银卡会员 1人\n金卡会员 0人\n钻石会员 0人\n");
    }

    /** Leaving a team screen (e.g. turning the phone) while its first list loads closes its wait dialog. */
    @Test
    public void leavingWhileLoadingClosesWaitDialog() throws Exception {
        login("13800138000");
        // Port 0 lets the OS choose a free port; with no accept, connections get no reply, which
        // keeps each screen's first load and its wait dialog open.
        try (ServerSocket slow = new ServerSocket(0)) {
            // Paths.HOST is static, so it stays changed for the rest of this test until
            // TestBackend.start sets it again.
            Paths.HOST = "http://127.0.0.1:" + slow.getLocalPort() + "/";
            for (Class<? extends Activity> c : List.of(TeamActivity.class, MyTeamActivity.class)) {
                ActivityController<?> a = Robolectric.buildActivity(c).setup();
                // Read right after setup, while the request is still out.
                Dialog wait = dialog();
                // Pause, stop and destroy in the order Android uses when a screen goes away.
                a.pause().stop().destroy();
                // No reply can have come yet, so only the teardown itself can have closed the
                // dialog.
                assertFalse(wait.isShowing());
            }
        }
        // the late replies find the screens gone
        toast("亲，网络不给力哦！");
    }
}
