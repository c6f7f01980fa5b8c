/*
 * Base for the task actuators. executeTask marks the task as executing and tries an instant branch
 * completion. It stops when the task is already complete; otherwise it starts, saves, registers
 * and reports the task and returns false, so the subclass goes on to open the target. startTask
 * stamps the start time, marks the task RUNNING and hands it to the monitor. The execute* helpers
 * open an app, a browser or a WebView for the single task held in the task field, mostly through
 * TaskFlowState. commonCheck and checkTargetApp later mark the task achieved when the recorded
 * browser or the target app is installed.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.util.TaskState;

import ew.internal.ActuatorRegistry;
import ew.internal.TaskMonitor;
import ew.internal.WebLoader;
import ew.internal.TaskSession;
import ew.internal.TaskUtils;
import ew.internal.TaskFlowState;
import ew.internal.ViewFactory;
import ew.internal.TaskRepository;
import ew.internal.DebugLogger;
import ew.internal.TaskReporter;

import java.io.Serializable;

/**
 * 任务执行器
 *
 */
public abstract class TaskActuator implements Serializable {

    public static final String TAG = "TaskActuator";

    public TaskBean task;

    /**
     * Returns true when nothing more should be done: instant completion succeeded or the task is
     * already complete. Returns false when the task was freshly started, which tells the
     * overriding subclass to run its open chain. A null task also gives false, and the subclasses
     * then stop on their own null check.
     */
    public boolean executeTask(Activity activity, boolean isInstantAchieve) {
        if (task == null) {
            return false;
        }

        if (DebugLogger.isDebug()) {
            DebugLogger.log("Task_PeiQiPig executeTask, showLocationType:" + task.getShowLocationType()
                    + " enterType:" + task.getEnterType());
        }

        // 保存游玩过程任务状态
        TaskFlowState.getInstance().setExecuting(task, true);

        // Instant completion is tried first. The method returns early only on success, after
        // showing the task view again unless the task is a banner pop window.
        if (isInstantAchieve) {
            TaskRepository taskRepository = TaskRepository.getInstance();
            // 即时完成任务
            if (executeBranchTask(activity, task, taskRepository)) {
                if (!task.isBannerPopWindow()) {
                    ViewFactory.getInstance().showTaskView(task, false);
                }
                return true;
            }
        }

        ViewFactory.getInstance().hideTaskView();

        if ("sdk_inter".equals(task.getShowLocationType())) {
            // 试玩
            TaskSession.getInstance().setInterstitial(true);
        }

        // 判断任务是否完成
        if (TaskUtils.isTaskComplete(task)) {
            if (DebugLogger.isDebug()) {
                DebugLogger.log(TAG + " task is complete");
            }
            WebLoader.getInstance().setLoading(false);
            return true;
        }

        // 开始搜索任务--运行中
        String showLocationType = task.getShowLocationType();
        // Order matters: startTask sets the state and start time first, so saveTask persists them
        // before the task is registered and reported.
        startTask(task);
        TaskRepository.getInstance().saveTask(task);
        ActuatorRegistry.getInstance().register(task, showLocationType);
        TaskReporter.getInstance().reportTaskStarted(task);
        WebLoader.getInstance().setLoading(false);

        // 保存游玩过程任务状态
        TaskFlowState.getInstance().setExecuting(task, false);

        if (DebugLogger.isDebug()) {
            DebugLogger.log(TAG + "start execute task, locationType:" + showLocationType + " startTime:" + task.getStartTaskTime());
        }
        return false;
    }

    /**
     * 任务执行
     *
     * @param taskBean 执行的任务
     */
    public final void startTask(TaskBean taskBean) {
        if (taskBean == null) {
            return;
        }

        // A delayed-start task gets a start time here only when it needs a target-app check or the
        // device runs API 26 (O) or above. For example, a delayed task without that check on API
        // 25 becomes RUNNING without a new timestamp.
        if (TaskUtils.isDelayedStart(taskBean)) {
            if (TaskUtils.needsTargetAppCheck(taskBean) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                taskBean.setStartTaskTime(System.currentTimeMillis());
            }
        } else {
            // 任务时间开始计时
            taskBean.setStartTaskTime(System.currentTimeMillis());
        }

        taskBean.setTaskState(TaskState.RUNNING);
        TaskRepository.getInstance().setRunningTask(taskBean);
        TaskMonitor.getInstance().startMonitor(taskBean);
    }

    /**
     * Looks up the task's branch and lets TaskFlowState decide whether it completes immediately;
     * executeTask's instant path depends on this result.
     */
    public final boolean executeBranchTask(Activity activity, TaskBean taskBean, TaskRepository repository) {
        if (taskBean == null) {
            return false;
        }

        TaskBranchBean taskBranchBean = TaskUtils.getTaskBranch(taskBean);
        return TaskFlowState.getInstance().executeBranch(activity, taskBean, taskBranchBean, repository);
    }

    /**
     * True above API 23, so false on API 23 and true on API 24. commonCheck and
     * TaskAppActuator.checkTask skip their install checks when it returns true.
     */
    public boolean checkHeightVersion() {
        return Build.VERSION.SDK_INT > 23;
    }

    /**
     * Completion check for the follow, read, shop and web actuators. On API 23 and below it first
     * checks the browser recorded on the task, and checks the target app only when that browser is
     * not installed.
     */
    public void commonCheck(Context context) {
        if (task == null) {
            return;
        }

        if (checkHeightVersion()) {
            return;
        }

        if (handleInstalledBrowser(context, task)) {
            return;
        }

        checkTargetApp(context);
    }

    /**
     * Marks the task achieved when it needs a target-app check and that app is installed; an
     * already achieved task is not notified again.
     */
    public void checkTargetApp(Context context) {
        if (context == null) {
            return;
        }

        if (TaskUtils.needsTargetAppCheck(task)) {
            String pkgName = TaskUtils.getTargetPkgName(task);
            boolean installed = TaskUtils.isAppInstalled(context, pkgName);
            if (installed) {
                if (!TaskUtils.isTaskAchieved(task)) {
                    // 已安装跳转目标App，获取成功
                    ViewFactory.getInstance().notifyTaskAchieved(task);
                }
            }
        }
    }

    public void checkTask(Context context) {

    }

    /**
     * Returns true whenever the browser package stored on the task (set by executeBySystemBrowser)
     * is installed, even if the task was already achieved, so commonCheck then skips the
     * target-app check.
     */
    public final boolean handleInstalledBrowser(Context context, TaskBean taskBean) {
        if (taskBean == null) {
            return false;
        }

        String pkgName = taskBean.getOpenBrowserPkg();
        if (DebugLogger.isDebug()) {
            DebugLogger.log("check browser pkgName:" + pkgName);
        }

        boolean installed = TaskUtils.isAppInstalled(context, pkgName);
        if (installed) {
            if (!TaskUtils.isTaskAchieved(taskBean)) {
                // 已安装浏览器，获取成功
                ViewFactory.getInstance().notifyTaskAchieved(taskBean);
            }
            return true;
        }
        return false;
    }

    /**
     * 通过app包名打开
     *
     * @param activity 当前activity
     * @param pkg      目标App包名
     * @param taskType 任务类型
     * @return 是否已经打开
     */
    public boolean executeAppByPkg(Activity activity, String pkg, String taskType) {
        // Launches the package's launch intent. Exceptions from startActivity are logged and
        // turned into false; without a task nothing is launched and false is returned.
        if (task == null) {
            return false;
        }
        if (DebugLogger.isDebug()) {
            DebugLogger.log("TaskActuator executeAppByPkg taskId:" + task.getId() +
                    " pkg:" + pkg + " taskType:" + taskType);
        }

        if (activity == null) {
            return false;
        }

        PackageManager packageManager = activity.getPackageManager();
        if (packageManager == null) {
            return false;
        }

        Intent intent = packageManager.getLaunchIntentForPackage(pkg);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLogger.logException(e);
            return false;
        }
    }

    /**
     * 通过包名和Uri打开
     *
     * @param activity 当前activity
     * @param uri      打开链接地址
     * @param pkg      目标App包名
     * @param taskType 任务类型
     * @return 是否已经打开
     */
    public boolean executeAppByPkgUri(Activity activity, Uri uri, String pkg, String taskType) {
        if (task == null) {
            return false;
        }
        return TaskFlowState.getInstance().openByPkgUri(activity, task, uri, pkg, taskType);
    }

    /**
     * 通过包名和组件打开
     *
     * @param activity  当前activity
     * @param uri       打开链接地址
     * @param pkgName   打开App包名
     * @param className 打开App组件
     * @return 是否已经打开
     */
    public boolean executeAppByComponentName(Activity activity, Uri uri, String pkgName, String className) {
        if (task == null) {
            return false;
        }
        return TaskFlowState.getInstance().openByComponent(activity, task, uri, pkgName, className);
    }

    /**
     * 通过第三方浏览器打开
     *
     * @param activity   当前activity
     * @param contentBen 执行任务内容bean
     * @param taskType   任务类型
     * @return 是否已经打开
     */
    public boolean executeByBrowser(Activity activity, TaskContentBean contentBen, String taskType) {
        // Returns true only when TaskFlowState reports the URL opened. Parse or open exceptions count
        // as failure, and only a success is reported.
        if (contentBen == null) {
            return false;
        }

        // 第三方浏览器名称
        String browserPkg = contentBen.getBrowser();
        if (DebugLogger.isDebug()) {
            DebugLogger.log("TaskActuatorbrowser name:" + browserPkg);
        }

        String webUrl = TaskUtils.formatUri(activity, contentBen, contentBen.getWebUrl(), false);

        boolean isSuccess = false;
        try {
            Uri web = Uri.parse(webUrl);
            isSuccess = TaskFlowState.getInstance().openByBrowser(activity, task, web, browserPkg, taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSuccess) {
            // 任务上报-第三方浏览器成功打开
            TaskReporter.getInstance().reportBrowserOpened(task);
            return true;
        }
        return false;
    }

    /**
     * 打开本地浏览器
     *
     * @param activity 跳转此代码Activity
     * @param bean     任务内容
     * @param taskType 任务类型
     */
    public void executeBySystemBrowser(Activity activity, TaskContentBean bean, String taskType) {
        // Last step of every dispatch chain, and it returns no result. It needs both bean and
        // task, and it gives up silently when no default browser is found.
        if (bean == null || task == null) {
            return;
        }

        Uri uri = null;
        String webUrl = TaskUtils.formatUri(activity, bean, bean.getWebUrl(), false);
        try {
            uri = Uri.parse(webUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String pkgName = TaskUtils.getDefaultBrowserPkg(activity);
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }

        // Stored on the task before reporting and saving, so handleInstalledBrowser can find this
        // package in later completion checks.
        task.setOpenBrowserPkg(pkgName);
        // 任务上报-打开本地浏览器（包名）
        TaskReporter.getInstance().reportSystemBrowserOpened(task);

        try {
            // 打开浏览器
            TaskFlowState.getInstance().openByComponent(activity, task, uri, pkgName, taskType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saved and registered whether or not the open succeeded, because exceptions from the open
        // are only printed.
        TaskRepository.getInstance().saveTask(task);
        ActuatorRegistry.getInstance().register(task, task.getShowLocationType());
    }

    /**
     * 通过WebView打开
     *
     * @param activity   当前activity
     * @param contentBen 执行任务内容bean
     * @return 是否已经执行
     */
    public boolean executeByWebView(Activity activity, TaskContentBean contentBen, String taskType) {
        // Passes the held task straight to TaskFlowState, which decides whether the WebView
        // opened; shop and web tasks try this route before any browser.
        return TaskFlowState.getInstance().openByWebView(activity, task, contentBen, taskType);
    }

    public void setTask(TaskBean task) {
        this.task = task;
    }

    /**
     * 获取任务引用
     *
     * @return 任务引用
     */
    public TaskBean getTask() {
        // Logs in debug mode when no task is set but still returns the field, so callers do their
        // own null check.
        if (task == null) {
            if (DebugLogger.isDebug()) {
                DebugLogger.log("TaskActuator task is null");
            }
        }
        return task;
    }

}
