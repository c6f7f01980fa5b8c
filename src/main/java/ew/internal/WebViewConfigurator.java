package ew.internal;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sets up the task wall's web view, and remembers the one it set up.
 */
public class WebViewConfigurator {
    private static WebViewConfigurator sInstance;
    public WebView webView;

    public static synchronized WebViewConfigurator getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewConfigurator();
        }
        return sInstance;
    }

    public void reset() {
        webView = null;
    }

    /** Pages open in the view itself, through client when one is given. */
    public void configure(Activity activity, WebView webView, boolean javaScript, WebViewClient client) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(javaScript);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(client != null ? client : new WebViewClient());
        this.webView = webView;
    }
}
