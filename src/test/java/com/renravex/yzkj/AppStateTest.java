/*
 * Checks the state the App singleton keeps across screens. After login it holds the user and a
 * menu list in the main grid's order, with one extra entry at the end. Logging out from
 * ZhaqActivity clears both flags, blanks the saved password and returns to Login_Activity.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.activities.ZhaqActivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.entity.GridMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** App 的全局状态: 登录保存用户, 菜单表, 注销清除标志 */
public class AppStateTest extends JobTest {

    @Test
    public void loginKeepsUserAndMenus() {
        Intent main = login("13800138000");
        App app = App.getInstance();
        assertEquals("13800138000", app.getUser_2().getSj());
        GridView g = open(MainActivity.class, main).findViewById(R.id.dgv_gzt_body_items);
        waitFor(() -> g.getCount() > 0);
        List<GridMenu> l = app.getMyWorkList();
        // The menu list holds one more entry than the grid shows, and that last entry has id -1.
        assertEquals(g.getCount() + 1, l.size());
        assertEquals(g.getItemIdAtPosition(0), l.get(0).getId());
        assertEquals(-1, l.get(l.size() - 1).getId());
    }

    @Test
    public void logoutClearsFlags() {
        login("13800138000");
        App app = App.getInstance();
        // Both flags are set first, so the test can see that logout resets them.
        app._isYpt = true;
        app._isHyxx = true;
        ZhaqActivity z = open(ZhaqActivity.class);
        click(z, R.id.bt_aqtc);
        // Logout waits for confirmation in a dialog; bt_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        assertFalse(app._isYpt);
        assertFalse(app._isHyxx);
        // The saved password is set to an empty string rather than removed, since a removed key
        // would return the default null.
        assertEquals("", z.getSharedPreferences("USER", 0).getString("sharedpwd", null));
        Intent next = shadowOf(z).getNextStartedActivity();
        assertEquals(Login_Activity.class.getName(), next.getComponent().getClassName());
    }
}
