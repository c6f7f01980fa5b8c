/*
 * Stand-in for the task SDK's page loader. A page template that it is given is loaded into the web
 * view; the task list page comes from the SDK's servers, which are not part of this build, so a
 * load without a template is only logged. The loading and blocked flags are kept.
 */
package ew.internal;

import android.webkit.WebView;

public class WebLoader {
    private static WebLoader sInstance;
    public boolean loading;
    public boolean blocked;

    public static synchronized WebLoader getInstance() {
        if (sInstance == null) {
            sInstance = new WebLoader();
        }
        return sInstance;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void loadPage(WebView webView, String template, boolean detail) {
        if (webView == null) {
            return;
        }
        if (template == null) {
            DebugLogger.log("task list page: served by the SDK's servers, not loaded");
            return;
        }
        webView.loadUrl(template);
    }
}
