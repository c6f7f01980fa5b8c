/*
 * Checks, under Robolectric and its controllable system clock, which callbacks an AdImageView
 * reports as it is attached, clicked and detached. Each callback records "show" or "click" only
 * when it receives the same app object that was set on the view, so reports for any other app
 * would fail the list comparison.
 */
package com.ixtafen.nativead;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.support.PromptAppStore;

@RunWith(RobolectricTestRunner.class)
public class AdImageViewTest {

    @Test
    public void reportsShowAtMostOnceASecondAndOneClickPerAttachment() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        PromptAppStore.PromptApp app = new PromptAppStore.PromptApp();
        final List<String> heard = new ArrayList<>();
        AdImageView view = new AdImageView(activity);
        view.setPromptApp(app);
        view.setCallback(new AdImageView.AdImageCallback() {
            @Override
            public void onClick(PromptAppStore.PromptApp promptApp) {
                heard.add(promptApp == app ? "click" : "click of another app");
            }

            @Override
            public void onShow(PromptAppStore.PromptApp promptApp) {
                heard.add(promptApp == app ? "show" : "show of another app");
            }
        });
        // Five seconds pass before the first attach, so the one-second spacing of show reports
        // starts from a clock that is not at zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        container.addView(view);
        view.notifyClick();
        // This second click happens during the same attachment, so it is expected to go
        // unreported.
        view.notifyClick();
        container.removeView(view);
        // Re-attaching only 800 ms after the first show is expected to report no show, though the
        // click during this attachment still counts.
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));
        container.addView(view);
        view.notifyClick();
        container.removeView(view);
        // The clock now stands 1100 ms after the first show, past one second, so this attach is
        // expected to report show again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        container.addView(view);

        // Trace: show (first attach), click (first attachment), click (second attachment), show
        // (third attach).
        assertEquals(List.of("show", "click", "click", "show"), heard);
    }
}
