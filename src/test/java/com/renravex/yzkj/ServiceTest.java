/*
 * Exercises background parts of the app. The app timer schedules an alarm that starts GeoService
 * when it fires. PlayerService follows play, pause and stop broadcasts while its MediaPlayer is
 * watched through its shadow. TestMainActivity fills two five-cell menu grids.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.GridView;
import android.widget.ImageView;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.service.GeoService;

import comm.freddon.exp.ui.TestMainActivity;
import comm.freddon.tools.service.PlayerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** 定时器、播放服务与测试菜单页 */
public class ServiceTest extends JobTest {

    @Test
    public void timerStartsGeoService() {
        App app = App.getInstance();
        // Schedules with 60; firing the next scheduled alarm by hand should start GeoService,
        // which the check reads from the app's started-service queue.
        app.getTimer().WeekUpService(app, 60);
        ShadowAlarmManager am = shadowOf(app.getSystemService(AlarmManager.class));
        am.fireAlarm(am.peekNextScheduledAlarm());
        waitFor(() -> true);
        Intent s = shadowOf(app).getNextStartedService();
        assertEquals(GeoService.class.getName(), s.getComponent().getClassName());
    }

    @Test
    public void playerFollowsBroadcasts() {
        String src = "/sdcard/ly.amr";
        // Registers 60000 ms of media for the path so the shadow player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ServiceController<PlayerService> c = Robolectric.buildService(PlayerService.class).create();
        // mediaPlayer is a private field read by reflection; its shadow's state tracks each
        // broadcast.
        ShadowMediaPlayer mp = shadowOf((MediaPlayer) ReflectionHelpers.getField(c.get(), "mediaPlayer"));
        App app = App.getInstance();
        app.sendBroadcast(new Intent("com.example.action.PLAY").putExtra("src", src));
        waitFor(() -> true);
        assertEquals(State.STARTED, mp.getState());
        app.sendBroadcast(new Intent("com.example.action.PAUSE"));
        waitFor(() -> true);
        assertEquals(State.PAUSED, mp.getState());
        // The STOPED action, spelled as it stands, makes the service stop itself; destroying it
        // then moves the player to END.
        app.sendBroadcast(new Intent("com.example.action.STOPED"));
        waitFor(() -> true);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        assertEquals(State.END, mp.getState());
    }

    @Test
    public void testMainShowsTwoGrids() {
        TestMainActivity a = open(TestMainActivity.class);
        GridView g1 = a.findViewById(R.id.gmv_body_item_ydbg);
        GridView g2 = a.findViewById(R.id.gmv_body_item_kqgl);
        waitFor(() -> g1.getChildCount() == 5 && g2.getChildCount() == 5);
        assertEquals("写日报", text(g1.getChildAt(0), R.id.tv_menu_mc));
        // The second grid uses different cell views, tv_gridlist and iv_gridlist.
        assertEquals("考勤审批", text(g2.getChildAt(4), R.id.tv_gridlist));
        assertNotNull(((ImageView) g2.getChildAt(4).findViewById(R.id.iv_gridlist)).getDrawable());
    }
}
