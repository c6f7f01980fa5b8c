/*
 * Builds a native-style task view that holds a configured WebView and overlay at a fixed size,
 * registers its actuator under "sdk_native", and picks a page type from the task's native style;
 * the host then calls loadContent. Window visibility drives the shown state. When the window
 * becomes visible, the task is reported as entered once, or, if it has expired, it is replaced by
 * the next task from WebLoader and the view is rebuilt around it. On detach, the shared
 * native-visible flag is cleared, and if a task was shown, either the exit handler runs or the
 * native-task active flag is cleared.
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
import com.ew.sdk.task.bean.TaskBranchBean;

import ew.internal.ActuatorRegistry;
import ew.internal.DebugLogger;
import ew.internal.DisplayUtils;
import ew.internal.ExitHandler;
import ew.internal.PolicyManager;
import ew.internal.TaskActuatorFactory;
import ew.internal.TaskContainer;
import ew.internal.TaskListener;
import ew.internal.TaskMonitor;
import ew.internal.TaskReporter;
import ew.internal.TaskSession;
import ew.internal.TaskFlowState;
import ew.internal.TaskUtils;
import ew.internal.ViewFactory;
import ew.internal.WebLoader;
import ew.internal.WebViewConfigurator;

public class TaskNative extends RelativeLayout implements TaskContainer {
    public TaskActuator actuator;
    public TaskListener listener;
    public WebView webView;
    public String pageType;

    /**
     * shown becomes true once entry is reported for the current task and is reset when an expired
     * task is replaced. closeReported makes the detach exit handling run once for each period in
     * which a task is shown.
     */
    public boolean shown = false;
    public boolean closeReported = false;

    public TaskNative(Context context) {
        super(context);
    }

    public TaskNative(Activity context, TaskBean task, TaskActuator actuator, TaskListener listener) {
        super(context);
        this.actuator = actuator;
        this.listener = listener;
        registerActuator(actuator);
        initSize(context);
        resolvePageType(task);
    }

    public final void initSize(Activity context) {
        int width;
        int height;
        // Large screens get 640 by 500, others 320 by 250; both pass through dpToPx before use.
        if (DisplayUtils.isLargeScreen(getContext())) {
            width = 640;
            height = 500;
        } else {
            width = 320;
            height = 250;
        }
        width = DisplayUtils.dpToPx(context, width);
        height = DisplayUtils.dpToPx(context, height);
        setupWebView(context, width, height);
    }

    public final void setupWebView(Activity context, int width, int height) {
        // The same size goes to this layout and to the frame, where the web view lies under the
        // overlay.
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(width, height);
        this.setLayoutParams(rlParams);
        if (webView == null) {
            webView = new WebView(getContext());
        }
        WebViewConfigurator.getInstance().configure(context, webView, false, null);
        WebViewConfigurator.getInstance().reset();
        ViewGroup.LayoutParams webViewLayoutPara = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(webViewLayoutPara);
        // A color value of 0 makes the web view background fully transparent, so whatever lies
        // behind the view shows through.
        webView.setBackgroundColor(0);
        FrameLayout webViewLayout = new FrameLayout(getContext());
        ViewGroup.LayoutParams webViewLayoutLayoutPara = new FrameLayout.LayoutParams(width, height);
        webViewLayout.setLayoutParams(webViewLayoutLayoutPara);
        webViewLayout.addView(webView);
        webViewLayout.addView(ViewFactory.getInstance().createOverlayView(getContext(), 0));
        if (DebugLogger.isEnabled()) {
            DebugLogger.log(" native add webView");
        }
        this.addView(webViewLayout);
    }

    public final void resolvePageType(TaskBean task) {
        String nativeStyle = task.getTaskContent().getSdkNativeStyle();
        // An empty style counts as "default". "photo" gives nativeHasResource, and "default" gives
        // nativeRule or nativeDesc according to the branch's show-rule flag. With no branch, or
        // with any other style, pageType keeps its previous value, which is null on first
        // construction.
        if (TextUtils.isEmpty(nativeStyle)) {
            nativeStyle = "default";
        }
        if ("photo".equals(nativeStyle)) {
            pageType = "nativeHasResource";
        } else if ("default".equals(nativeStyle)) {
            TaskBranchBean branchBean = TaskUtils.getBranchBean(task);
            if (branchBean != null) {
                if (branchBean.isShowRule()) {
                    pageType = "nativeRule";
                } else {
                    pageType = "nativeDesc";
                }
            }
        }
    }

    public final void registerActuator(TaskActuator actuator) {
        ActuatorRegistry.getInstance().put("sdk_native", actuator);
    }

    public void loadContent() {
        WebLoader.getInstance().loadPage(webView, pageType, false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The shared native-visible flag is set here and cleared on detach; onVisibilityChanged
        // also sets it on VISIBLE but never clears it.
        TaskSession.getInstance().setNativeVisible(true);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TaskSession.getInstance().setNativeVisible(false);
        // The shared loader is blocked on every detach, before the exit check.
        WebLoader.getInstance().setBlocked(true);
        if (!closeReported && shown) {
            closeReported = true;
            // This runs only when a task was shown and its close is not yet handled. With no
            // native task in TaskFlowState the exit handler runs; otherwise the native-task active
            // flag is cleared.
            if (!TaskFlowState.getInstance().hasNativeTask()) {
                ExitHandler.getInstance().handleExit();
            } else {
                TaskFlowState.getInstance().setNativeTaskActive(false);
            }
        }
        // Recycling runs only while a listener is set and nulls that listener, the actuator and
        // the web view, so a repeated detach does not recycle twice.
        if (listener != null) {
            listener.onClose();
            recycleResources();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            TaskSession.getInstance().setNativeVisible(true);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task onWindowVisibilityChanged");
        }
        // Only a change to VISIBLE goes on; with no actuator or no task, nothing happens.
        if (visibility != View.VISIBLE) {
            return;
        }

        if (actuator != null) {
            TaskBean task = actuator.getTask();
            if (task == null) {
                return;
            }
            // The monitor is set inactive before the expiry check, whichever branch follows.
            TaskMonitor.getInstance().setActive(false);
            // An expired task resets shown so that openNewTask reports the replacement. A live
            // task not yet shown is reported once and closeReported is re-armed, and later visible
            // changes then do nothing while shown stays true.
            if (TaskUtils.isExpired(task)) {
                if (DebugLogger.isEnabled()) {
                    DebugLogger.log("task reload native task");
                }
                shown = false;
                openNewTask();
            } else if (!shown) {
                shown = true;
                closeReported = false;
                TaskReporter.getInstance().reportEnter(task, "native");
            }
        }
    }

    // replaces the current task with the next one and rebuilds the web view for it
    public final void openNewTask() {
        // A current activity is needed to size the new view; without one, nothing changes, not
        // even the block flag.
        if (PolicyManager.currentActivity == null) {
            return;
        }
        WebLoader.getInstance().setBlocked(true);
        // The next task for the session's location type is taken from WebLoader and cast to
        // TaskBean. When there is none, the loader stays blocked but the current view and task are
        // left alone.
        TaskBean task = (TaskBean) WebLoader.getInstance().getNextTask(false, TaskSession.getInstance().getLocationType(), "sdk_native");
        if (task != null) {
            // The old web view's frame (with its overlay) is removed and the web view destroyed,
            // and its field nulled, before initSize runs. setupWebView creates a web view only
            // when the field is null.
            removeAllViews();
            TaskUtils.destroyWebView(webView);
            webView = null;
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("task new native,taskId:" + task.getId() + " state:" + task.getTaskState());
            }
            TaskActuator newActuator = TaskActuatorFactory.create(task);
            if (newActuator != null) {
                // Both the enter type and the show location become "sdk_native", and the new
                // actuator is registered under the same key before the view is rebuilt and loaded.
                task.setEnterType("sdk_native");
                newActuator.setTask(task);
                task.setShowLocationType("sdk_native");
                actuator = newActuator;
                registerActuator(actuator);
                initSize(PolicyManager.currentActivity);
                resolvePageType(task);
                loadContent();
                // On the expiry path shown is false here, so the replacement is reported as
                // entered and the native-task active flag is cleared.
                if (!shown) {
                    shown = true;
                    closeReported = false;
                    TaskFlowState.getInstance().setNativeTaskActive(false);
                    TaskReporter.getInstance().reportEnter(task, "native");
                }
            }
        } else {
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("task == null");
            }
        }
    }

    /**
     * Each field is dropped only if set, and a web view that is already null is not destroyed
     * again, so repeated calls only log.
     */
    public final void recycleResources() {
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task recycle native resource");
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
