package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renravex.yzkj.activities.GnzsActivity;
import com.renravex.yzkj.activities.UpdateActivity;

import org.junit.Test;

public class StartupTest extends JobTest {
    @Test
    public void firstRunOpensGuide() {
        UpdateActivity a = open(UpdateActivity.class);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(GnzsActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void loginOpensMain() {
        Intent next = login("13800138000");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity m = open(MainActivity.class, next);
        waitFor(() -> true);
    }
}
