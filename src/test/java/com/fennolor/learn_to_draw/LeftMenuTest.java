/*
 * Checks each entry of MainActivity's left drawer: tapping it closes the drawer and then either
 * starts an activity or changes the palette. openMenu() launches the activity and opens the drawer
 * without animation before every test. tap() clicks an item, runs the slide through
 * MainActivityTest.settle, asserts that the drawer closed and returns the next started intent.
 * Rate, feedback, terms and policy are checked by their intents, and the terms and policy pages
 * are also built and shown.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.activity.PolicyActivity;
import com.fennolor.learn_to_draw.activity.TermsActivity;
import com.fennolor.learn_to_draw.view.ColorSelectorView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import common.support.AppFeedback;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void openMenu() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // Lets work posted during startup run before the drawer is looked up and opened.
        ShadowLooper.idleMainLooper();
        drawer = activity.findViewById(R.id.drawer_layout);
        // Passing false skips the animation, so the drawer is open at once without settling.
        drawer.openDrawer(GravityCompat.START, false);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        MainActivityTest.settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Returns null for an item that starts no activity, such as reset; getNextStartedActivity
        // also removes the intent from Robolectric's queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rateOpensStorePage() {
        Intent intent = tap(R.id.menu_rate);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.fennolor.Learn.to.draw.flowers"), intent.getData());
    }

    @Test
    public void rateFallsBackToWebStoreWithoutStoreApp() {
        // With checkActivities on, Robolectric only starts intents that resolve, so the market
        // intent has no handler while the web URL, given a browser below, does.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.fennolor.Learn.to.draw.flowers"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);

        AppFeedback.rateApp(activity, "com.fennolor.Learn.to.draw.flowers");
        // The started intent carries the web URL, so rateApp must have fallen back after the store
        // intent failed to start.
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void feedbackOpensMailWithAppAndVersion() {
        Intent intent = tap(R.id.menu_feedback);
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto", intent.getData().getScheme());
        // The subject must carry the app name followed by version 1.2.1.
        assertEquals("Learn to draw flowers 1.2.1", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void resetRestoresDefaultPalette() {
        ColorSelectorView palette = activity.findViewById(R.id.color_selector);
        int defaultColor = palette.getSelectedColor();
        // After reset, the colour set here must give way to the colour that was selected at
        // launch.
        palette.setSelectedColor(0xff123456);
        tap(R.id.menu_reset);
        assertEquals(defaultColor, palette.getSelectedColor());
    }

    @Test
    public void termsAndPolicyShowTheirText() {
        assertPage(tap(R.id.menu_terms), TermsActivity.class, R.string.terms, R.string.terms_text);
        // Reopens the drawer, since tap() closed it, so the second tap starts from the same open
        // state as the first.
        drawer.openDrawer(GravityCompat.START, false);
        assertPage(tap(R.id.menu_policy), PolicyActivity.class, R.string.policy, R.string.policy_text);
    }

    /**
     * PolicyActivity fits the TermsActivity bound, so both pages go through this one check of
     * title, text and Up.
     */
    private void assertPage(Intent intent, Class<? extends TermsActivity> page, int title, int text) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        // The page is built from the same intent the menu sent, so the title and text it shows
        // come from that launch.
        ActivityController<? extends TermsActivity> controller = Robolectric.buildActivity(page, intent).setup();
        TermsActivity shown = controller.get();
        assertEquals(activity.getString(title), shown.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(text), ((TextView) shown.findViewById(R.id.text)).getText().toString());
        // Up navigation must be handled and must also finish the page.
        assertTrue(shown.onSupportNavigateUp());
        assertTrue(shown.isFinishing());
    }
}
