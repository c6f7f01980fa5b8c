/*
 * Full-screen activity that shows either the task list or one task's detail page in a single
 * WebView, chosen by the "taskListKey", "taskDetailKey" and "locationTypeKey" intent extras.
 * onCreate builds the web view and overlay. Each onResume reloads the list if one was requested
 * and then tries a detail page, taking the task from the actuator registered under the location
 * type. showRule and showDetail record which layer is open, so a back press returns to the list
 * before the activity finishes. On destroy the activity unblocks the loader, reports a list close
 * when no detail marked the list as executed, and destroys the web view.
 */
package com.ew.sdk.task.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ew.sdk.task.actuator.TaskActuator;
import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;

import ew.internal.ActuatorRegistry;
import ew.internal.DebugLogger;
import ew.internal.TaskLifecycleObserver;
import ew.internal.TaskMonitor;
import ew.internal.TaskPage;
import ew.internal.TaskReporter;
import ew.internal.TaskSession;
import ew.internal.TaskFlowState;
import ew.internal.TaskUtils;
import ew.internal.ViewFactory;
import ew.internal.WebLoader;
import ew.internal.WebViewConfigurator;

public class WebActivity extends Activity implements TaskPage {
    public WebView webView;
    /**
     * ready starts true, but onCreate clears it, and only a loaded detail page sets it again. Once
     * ready is set, handleLocationType stops detail loading, so a later resume either reloads the
     * list or finishes.
     */
    public boolean ready = true;
    public boolean showRule = false;
    public boolean showDetail = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ready = false;
        ViewFactory.getInstance().bindActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setupContent();
    }

    public void setupContent() {
        FrameLayout rootLayout = new FrameLayout(this);
        FrameLayout.LayoutParams rootLayoutLayoutPara = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout contentLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams contentLayoutLayoutPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (webView == null) {
            if (DebugLogger.isEnabled()) {
                DebugLogger.log("task web new web");
            }
            webView = new WebView(this);
        }
        // The web view uses the same match-parent params as its container, and the overlay is
        // added to the root after the content so it is drawn above.
        webView.setLayoutParams(contentLayoutLayoutPara);
        // Here reset runs before configure, and the third argument is true, where the banner and
        // native views pass false.
        WebViewConfigurator.getInstance().reset();
        WebViewConfigurator.getInstance().configure(this, webView, true, null);
        contentLayout.addView(webView);
        rootLayout.addView(contentLayout, contentLayoutLayoutPara);
        rootLayout.addView(ViewFactory.getInstance().createOverlayView(this, 0));
        addContentView(rootLayout, rootLayoutLayoutPara);
    }

    public void refreshTaskList() {
        showRule = false;
        showDetail = false;
        // Without taskListKey nothing loads, although both layer flags have already been cleared.
        boolean taskListKey = getIntent().getBooleanExtra("taskListKey", false);
        if (taskListKey) {
            // When TaskFlowState does not report the list as open, the list state is set false and
            // the monitor is activated. In every case the activity registers with the lifecycle
            // observer and loads the page for a null type.
            if (!TaskFlowState.getInstance().isTaskListOpen()) {
                TaskFlowState.getInstance().setTaskListState(false);
                TaskMonitor.getInstance().setActive(true);
            }
            TaskLifecycleObserver.getInstance().register(WebActivity.this);
            WebLoader.getInstance().loadPage(webView, null, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("onBackPressed: showRule:" + showRule + " showDetail:" + showDetail);
        }

        // With the rule layer open, the page's closeModule script runs and the list reloads. With
        // a detail open and a list requested, the list reloads. Every other case exits the
        // location and finishes.
        if (this.webView != null) {
            if (showRule) {
                // The loader is unblocked first so that the script call and the list reload that
                // follow can load.
                WebLoader.getInstance().setBlocked(false);
                this.webView.loadUrl("javascript:closeModule()");
                showRule = false;
                refreshTaskList();
                return;
            }
            if (showDetail) {
                showDetail = false;
                // A detail opened without taskListKey falls through to exiting the location and
                // finishing.
                final boolean taskListKey = getIntent().getBooleanExtra("taskListKey", false);
                if (taskListKey) {
                    refreshTaskList();
                    return;
                }
            }
        }
        String locationType = getIntent().getStringExtra("locationTypeKey");
        TaskSession.getInstance().exitLocation(locationType);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task web onResume");
        }
        // onRestart runs before onResume and reads this flag first; clearing it here keeps a stale
        // value from reaching a later restart.
        TaskSession.getInstance().setRestartPending(false);
        refreshTaskList();
        // Passing null makes showTaskDetail look up the task itself when taskDetailKey is set.
        showTaskDetail(null, null);
        TaskMonitor.getInstance().resume();
    }

    public void showTaskDetail(TaskBean task, TaskBranchBean branchBean) {
        if (this.webView != null) {
            // Any current task key in the session is cleared together with the current task.
            if (!TextUtils.isEmpty(TaskSession.getInstance().getCurrentTaskKey())) {
                TaskSession.getInstance().setCurrentTaskKey(null);
                TaskSession.getInstance().setCurrentTask(null);
            }

            boolean taskDetailKey = getIntent().getBooleanExtra("taskDetailKey", false);
            // With no task passed and a detail requested, handleLocationType may end the call by
            // reloading the list or finishing. Otherwise the task comes from the actuator
            // registered under the location type, for example "sdk_banner" or "sdk_native" as
            // stored by the banner and native views.
            if ((task == null) && taskDetailKey) {
                String locationType = getIntent().getStringExtra("locationTypeKey");
                if (handleLocationType(locationType)) {
                    return;
                }
                TaskActuator actuator = ActuatorRegistry.getInstance().get(locationType);
                if (actuator != null) {
                    task = actuator.getTask();
                    branchBean = TaskUtils.getTaskBranch(task);
                }
            }

            // Nothing loads unless a branch was found. The execute mark set below makes onDestroy
            // skip reportListClose.
            if (branchBean != null) {
                ready = true;
                TaskReporter.getInstance().reportDetail(task);
                String templet = branchBean.getDetailTemplet();
                showDetail = true;
                TaskFlowState.getInstance().setMarkTaskListExecute(true);
                WebLoader.getInstance().loadPage(webView, templet, true);
            }
        }
    }

    public final boolean handleLocationType(String locationType) {
        // Returns true when the caller must stop: "list" reloads the list, and any other location,
        // null included, is exited and the activity finishes.
        if (ready) {
            if ("list".equals(locationType)) {
                refreshTaskList();
            } else {
                TaskSession.getInstance().exitLocation(locationType);
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A pending restart is turned into the session's resume flag.
        if (TaskSession.getInstance().isRestartPending()) {
            TaskSession.getInstance().setRestartPending(false);
            TaskSession.getInstance().setResumeFlag(true);
        }
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task web onRestart");
        }
    }

    @Override
    public void onPause() {
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("task web onPause");
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("web onDestroy");
        }
        if (DebugLogger.isEnabled()) {
            DebugLogger.log("Task_WebActivity onDestroy，markTaskListExecute:" + TaskFlowState.getInstance().isMarkTaskListExecute());
        }
        // Unblocks the shared loader, which the banner and native views block on detach.
        WebLoader.getInstance().setBlocked(false);
        String locationType = getIntent().getStringExtra("locationTypeKey");
        boolean taskListKey = getIntent().getBooleanExtra("taskListKey", false);
        // A list close is reported only for a list launch in which no detail page set the execute
        // mark.
        if (!TaskFlowState.getInstance().isMarkTaskListExecute() && taskListKey) {
            TaskReporter.getInstance().reportListClose();
        }
        // For the "list" location the intent extras are rewritten to ask for the list and no
        // detail.
        if ("list".equals(locationType)) {
            getIntent().putExtra("taskDetailKey", false);
            getIntent().putExtra("taskListKey", true);
        }
        TaskUtils.destroyWebView(webView);
        webView = null;
        // Sets the list state true, the opposite of the false that refreshTaskList sets while the
        // list is not reported open.
        TaskFlowState.getInstance().setTaskListState(true);
    }
}
