/*
 * Simulates push messages and checks the unread badge on the main screen's function grid. push()
 * broadcasts a message whose JSON content names a menu id, grid() opens the main screen and waits
 * for its cells, and badge() reads the count view of one cell. Pushes are sent before grid() opens
 * the screen. The count kept by DBManager drops to 0 once the cell is tapped.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renravex.yzkj.app.DBManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 推送: 菜单未读数 (gztxx) 随推送增加, 功能格子显示角标, 点击后清除 */
public class PushTest extends JobTest {
    /**
     * Menu id sent in the push content, and the grid's item id at position 1.
     */
    private static final int GPGL = 20020000; // 公排管理

    /** Delivers a pass-through message the way the push service does. */
    private static void push(String content) {
        MiPushMessage m = new MiPushMessage();
        // The content is JSON such as {"menuId":20020000}, built by the tests from GPGL.
        m.setContent(content);
        Intent i = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE");
        i.putExtra("key_message", m);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        waitFor(() -> true);
    }

    /** Opens the main screen and waits for its function grid. */
    private static GridView grid(Intent main) {
        MainActivity a = open(MainActivity.class, main);
        GridView g = a.findViewById(R.id.dgv_gzt_body_items);
        // More than one child ensures the cell at position 1 exists.
        waitFor(() -> g.getChildCount() > 1);
        return g;
    }

    private static TextView badge(GridView g, int pos) {
        return g.getChildAt(pos).findViewById(R.id.iv_biaoji);
    }

    @Test
    public void pushRaisesMenuBadge() {
        Intent main = login("13800138000");
        push("{\"menuId\":" + GPGL + "}");
        GridView g = grid(main);
        assertEquals(GPGL, g.getItemIdAtPosition(1));
        assertEquals(View.VISIBLE, badge(g, 1).getVisibility());
        assertEquals("1", badge(g, 1).getText().toString());
        assertEquals(View.GONE, badge(g, 0).getVisibility());
    }

    @Test
    public void badgeCountsUpAndTapClearsIt() throws Exception {
        Intent main = login("13800138000");
        push("{\"menuId\":" + GPGL + "}");
        // Two pushes for the same menu add up to a badge of 2.
        push("{\"menuId\":" + GPGL + "}");
        GridView g = grid(main);
        assertEquals("2", badge(g, 1).getText().toString());
        // The click passes position 1 and GPGL as the item id.
        g.performItemClick(g.getChildAt(1), 1, GPGL);
        waitFor(() -> badge(g, 1).getVisibility() == View.GONE);
        assertEquals(0, new DBManager(g.getContext()).query(GPGL + ""));
    }
}
