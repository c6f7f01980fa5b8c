/*
 * Starts TaskBrowser with a URL in the webUrlKey extra and checks that its WebView loads that URL,
 * sits directly in rootLayout and is shown while the action bar is visible.
 */
package com.ew.sdk.task.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskBrowserTest {

    @Test
    public void loadsTheGivenPageUnderTheActionBar() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskBrowser.class)
                .putExtra("webUrlKey", "https://example.org/task");
        TaskBrowser browser = Robolectric.buildActivity(TaskBrowser.class, intent).setup().get();

        // Robolectric's WebView shadow records the last URL passed to it rather than fetching
        // anything.
        assertEquals("https://example.org/task", shadowOf(browser.getWebView()).getLastLoadedUrl());
        assertTrue(browser.getActionBar().isShowing());
        assertEquals(browser.rootLayout, browser.getWebView().getParent());
        assertTrue(browser.getWebView().isShown());
    }
}
