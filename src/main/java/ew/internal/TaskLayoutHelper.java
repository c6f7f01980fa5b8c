package ew.internal;

import android.app.ActionBar;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

/**
 * Builds the task browser's views. Each create method keeps a view it is handed and builds one
 * only when it is null.
 */
public class TaskLayoutHelper {
    private static TaskLayoutHelper sInstance;

    public static synchronized TaskLayoutHelper getInstance() {
        if (sInstance == null) {
            sInstance = new TaskLayoutHelper();
        }
        return sInstance;
    }

    public RelativeLayout createRootLayout(Activity activity, RelativeLayout rootLayout) {
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(activity);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return rootLayout;
    }

    /**
     * The window's action bar, with a back button.
     */
    public ActionBar createActionBar(Activity activity, RelativeLayout rootLayout, ActionBar actionBar) {
        if (actionBar == null) {
            actionBar = activity.getActionBar();
        }
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        return actionBar;
    }

    /**
     * A web view that opens links in itself and shows each page's title on the action bar.
     */
    public WebView createWebView(Activity activity, WebView webView, final ActionBar actionBar) {
        if (webView == null) {
            webView = new WebView(activity);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (actionBar != null) {
                    actionBar.setTitle(title);
                }
            }
        });
        return webView;
    }

    /**
     * Puts the web view in the root layout, shows it and loads url when there is one.
     */
    public void attachContent(Activity activity, RelativeLayout rootLayout, WebView webView, String url) {
        rootLayout.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(rootLayout);
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
