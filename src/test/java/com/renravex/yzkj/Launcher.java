/*
 * Drives the app from its first screen through the screens each one starts, for at most five hops,
 * then reports where it ended: the class of the last screen, its visible texts and a PNG of its
 * window. Each hop waits for the current screen's next started intent and builds that activity
 * from it. The native graphics mode lets the final view tree draw into a real bitmap.
 */
package com.renravex.yzkj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravex.yzkj.activities.UpdateActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * 启动应用 (the README's start command, run by name only): starts the backend stand-in, launches
 * UpdateActivity, follows it to the screen it opens, prints that screen's texts and writes
 * target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends JobTest {
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + com.renravex.yzkj.constants.Paths.HOST);
        Activity screen = open(UpdateActivity.class);
        // Five hops bound the walk, so screens that keep starting each other cannot loop forever.
        for (int i = 0; i < 5; i++) {
            final Activity from = screen;
            final Intent[] next = new Intent[1];
            try {
                // waitFor gives up after 15 seconds with an AssertionError, which here just means
                // the current screen is the last one.
                waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
            } catch (AssertionError noMore) {
                break;
            }
            // asSubclass throws ClassCastException if the started component is not an Activity.
            Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(cls, next[0]).setup().get();
        }
        // Lets whatever the last screen posted run before its views are read.
        waitFor(() -> true);
        System.out.println("screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size from setup.
        Bitmap bm = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The target directory must already exist, or the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    /**
     * Walks depth first; an invisible or gone view hides its whole subtree, and only non-empty
     * TextViews are printed.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
