/*
 * Shows a page in its own activity, using the URL from the "webUrlKey" intent extra.
 * TaskLayoutHelper builds the root layout, the action bar and the web view in turn, each step
 * taking the result of the one before, and then attaches them together with the URL.
 */
package com.ew.sdk.task.view;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import ew.internal.TaskLayoutHelper;
import ew.internal.TaskUtils;

public class TaskBrowser extends Activity {
    public RelativeLayout rootLayout;
    public WebView webView;
    public ActionBar actionBar;

    /**
     * Null before onCreate and after onDestroy.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // url is null when the extra is absent, and it is passed on unchanged.
        String url = getIntent().getStringExtra("webUrlKey");
        TaskUtils.applyWindowSettings(this);
        rootLayout = TaskLayoutHelper.getInstance().createRootLayout(this, rootLayout);
        actionBar = TaskLayoutHelper.getInstance().createActionBar(this, rootLayout, actionBar);
        webView = TaskLayoutHelper.getInstance().createWebView(this, webView, actionBar);
        TaskLayoutHelper.getInstance().attachContent(this, rootLayout, webView, url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are removed and the web view destroyed before the references are dropped, and
        // only if the layout was built.
        if (this.rootLayout != null) {
            rootLayout.removeAllViews();
            TaskUtils.destroyWebView(webView);
            webView = null;
            rootLayout = null;
            actionBar = null;
        }
    }
}
