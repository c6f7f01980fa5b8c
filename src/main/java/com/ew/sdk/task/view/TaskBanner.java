/*
 * Builds a fixed-size banner view that holds a configured WebView with an overlay view on top, and
 * ties task reporting to the window lifecycle. The constructor registers the actuator under
 * "sdk_banner" and then sizes and builds the view; loadContent must be called afterwards to load
 * the page chosen by pageType. On attach, the view reports entry for the actuator's task and
 * records its id as the pending task in the shared TaskFlowState. On detach, or when another
 * banner attaches while an id is still pending, that pending task is looked up and reported as
 * opened.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;

import ew.internal.ActuatorRegistry;
import ew.internal.DebugLogger;
import ew.internal.DisplayUtils;
import ew.internal.TaskContainer;
import ew.internal.TaskListener;
import ew.internal.TaskRepository;
import ew.internal.TaskReporter;
import ew.internal.TaskFlowState;
import ew.internal.TaskUtils;
import ew.internal.ViewFactory;
import ew.internal.WebLoader;
import ew.internal.WebViewConfigurator;

import java.util.ArrayList;

public class TaskBanner extends RelativeLayout implements TaskContainer {
    public TaskActuator actuator;
    public TaskListener listener;
    public WebView webView;
    public String pageType;
    /**
     * Set true on attach once an actuator is present and no single task is executing, even if the
     * task then proves expired. onDetachedFromWindow reports the pending task only while this is
     * true.
     */
    public boolean visible = false;

    public TaskBanner(Context context) {
        super(context);
    }

    public TaskBanner(Activity context, TaskActuator actuator, int heightType, TaskListener listener) {
        super(context);
        this.listener = listener;
        this.actuator = actuator;
        registerActuator(this.actuator);
        showBanner(context, heightType);
    }

    public final void showBanner(Activity context, int heightType) {
        // A heightType of 0 falls back to 2. Type 1 gives full width with the smart-banner height,
        // and type 2 gives 320 by 50 passed through dpToPx. Any other value builds no view, sets
        // no layout and leaves pageType null.
        if (heightType == 0) {
            heightType = 2;
        }
        if (1 == heightType) {
            int bannerHeight = TaskUtils.getSmartBannerHeight(context);
            pageType = "smartBanner";
            setupBannerView(context, ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight);
        } else if (2 == heightType) {
            int bannerWidth = DisplayUtils.dpToPx(context, 320);
            int bannerHeight = DisplayUtils.dpToPx(context, 50);
            pageType = "banner";
            setupBannerView(context, bannerWidth, bannerHeight);
        }
    }

    public final void setupBannerView(Activity context, int bannerWidth, int bannerHeight) {
        // The same size goes to this layout and to the inner frame. The web view fills the frame,
        // and the overlay is added after it so it is drawn on top.
        ViewGroup.LayoutParams bannerLayoutPara = new ViewGroup.LayoutParams(bannerWidth, bannerHeight);
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("banner size,width:" + bannerWidth + " height:" + bannerHeight);
        }
        this.setLayoutParams(bannerLayoutPara);
        if (webView == null) {
            webView = new WebView(getContext());
        }
        FrameLayout frameLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams frameLayoutLayoutPara = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);
        frameLayout.setLayoutParams(frameLayoutLayoutPara);
        WebViewConfigurator.getInstance().configure(context, webView, false, null);
        WebViewConfigurator.getInstance().reset();
        LayoutParams webViewLayoutPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutPara);
        frameLayout.addView(webView);
        frameLayout.addView(ViewFactory.getInstance().createOverlayView(getContext(), 0));
        this.addView(frameLayout);
    }

    public final void registerActuator(TaskActuator actuator) {
        // Stored under the fixed key "sdk_banner", the same value that openCachedTask sets as the
        // task's enter type.
        ActuatorRegistry.getInstance().put("sdk_banner", actuator);
    }

    public void loadContent() {
        // Call after construction. After recycleResources, both webView and pageType are null.
        WebLoader.getInstance().loadPage(webView, pageType, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (DebugLogger.isEnabled()) {
            DebugLogger
                    .log("banner onAttachedToWindow,executeSingleTask:" + TaskFlowState.getInstance().isSingleTaskExecuting());
        }
        // The listener hears about the show even when no actuator is set or a single task is
        // executing; only the reporting below is skipped in those cases.
        if (listener != null) {
            listener.onShow();
        }
        if (actuator == null || TaskFlowState.getInstance().isSingleTaskExecuting()) {
            return;
        }
        visible = true;
        TaskBean taskBean = actuator.getTask();
        // An expired task is neither recorded as pending nor reported.
        if (TaskUtils.isExpired(taskBean)) {
            return;
        }
        // a previously shown banner task is still pending, close it first
        if (!TextUtils.isEmpty(TaskFlowState.getInstance().getPendingTaskId())) {
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("onAttachedToWindow close banner");
            }
            openCachedTask(TaskFlowState.getInstance().getPendingTaskId());
        }
        // Overwrites the shared pending id, which onDetachedFromWindow or the next banner attach
        // reads later.
        TaskFlowState.getInstance().setPendingTaskId(taskBean.getId());
        TaskReporter.getInstance().reportEnter(taskBean, "banner");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onClose();
            // Recycling runs only while a listener is still set, and it nulls that listener, so a
            // second detach skips both steps; it also drops the web view and the actuator.
            recycleResources();
        }
        // The shared loader is blocked before the pending task is reported opened. The id comes
        // from TaskFlowState, so it is whatever task attached last, not necessarily this banner's.
        if (visible) {
            visible = false;
            WebLoader.getInstance().setBlocked(true);
            String taskId = TaskFlowState.getInstance().getPendingTaskId();
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("onDetachedFromWindow close banner");
            }
            openCachedTask(taskId);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // VISIBLE sets the flag and INVISIBLE clears it; GONE leaves it as it was.
        if (visibility == VISIBLE) {
            visible = true;
        } else if (visibility == INVISIBLE) {
            visible = false;
        }
    }

    public final void openCachedTask(String taskId) {
        // Nothing happens for a null or empty id, an id missing from the repository list, or a
        // task judged unavailable; in those cases the pending id stays in place.
        if (!TextUtils.isEmpty(taskId)) {
            ArrayList<TaskBean> taskBeans = TaskRepository.getInstance().getTaskList();
            TaskBean nextTask = TaskRepository.getInstance().findTask(taskBeans, taskId);
            if (nextTask != null && !TaskUtils.isUnavailable(nextTask)) {
                // The pending id is cleared before reporting, so a later detach or attach does not
                // report the same task again unless the id is set anew.
                TaskFlowState.getInstance().setPendingTaskId(null);
                nextTask.setEnterType("sdk_banner");
                TaskReporter.getInstance().reportOpen(nextTask, "banner");
            }
        }
    }

    /**
     * Each reference is dropped only if set, so calling this again only logs; loadContent cannot
     * be used afterwards.
     */
    public final void recycleResources() {
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task recycle banner resource");
        }
        if (webView != null) {
            TaskUtils.destroyWebView(webView);
            webView = null;
        }
        if (!TextUtils.isEmpty(pageType)) {
            pageType = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (actuator != null) {
            actuator = null;
        }
    }
}
