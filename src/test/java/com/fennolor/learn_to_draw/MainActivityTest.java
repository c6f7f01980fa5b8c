/*
 * Checks that the toolbar's navigation button opens MainActivity's drawer and that closeDrawer()
 * shuts it. Also supplies the settle and navigationButton helpers, which LeftMenuTest calls as
 * well.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void toolbarButtonOpensDrawerMenu() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigationButton(toolbar).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // isShown holds only if every ancestor is visible, so this proves the menu is on screen
        // and not just marked open.
        assertTrue(activity.findViewById(R.id.menu_rate).isShown());

        activity.closeDrawer();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the drawer's slide: Robolectric draws no frames, which is where it moves on. */
    static void settle(DrawerLayout drawer) {
        // 100 steps of 16ms advance the main looper by 1.6 seconds in all, which gives
        // computeScroll time to finish the drawer's slide.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns the toolbar's first ImageButton child, taken as its navigation button; fails the
     * test if there is none.
     */
    static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
