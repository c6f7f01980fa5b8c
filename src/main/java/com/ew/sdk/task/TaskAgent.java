/*
 * Static entry point for the task feature. Each call forwards to singletons such as TaskSession,
 * TaskFlowState, TaskRepository and ViewFactory, which hold the shared state. Most entries return
 * early when TaskUtils reports the feature off. The setters, the show and view-creating methods
 * and setTaskFinished do not check it. initData loads task data once per process, selfOnResume
 * resets the flow flags and restarts monitoring for a new activity, and onDestroy clears
 * listeners, cached tasks and the start time.
 */
package com.ew.sdk.task;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ew.sdk.task.bean.TaskBean;

import core.internal.TaskExecutor;
import core.internal.PolicyManager;
import core.internal.TaskMonitor;
import core.internal.TaskStrings;
import core.internal.TaskActiveListener;
import core.internal.WebLoader;
import core.internal.TaskDataCallback;
import core.internal.RewardsListener;
import core.internal.TaskListener;
import core.internal.TaskSession;
import core.internal.TaskUtils;
import core.internal.TaskFlowState;
import core.internal.TaskTracker;
import core.internal.ViewFactory;
import core.internal.RewardsConfig;
import core.internal.ExitHandler;
import core.internal.TaskLifecycleObserver;
import core.internal.TaskRepository;
import core.internal.DebugLogger;
import core.internal.TaskReporter;

import java.util.HashMap;

/** 任务类对外 访问门面 */
@SuppressWarnings("unused")
public class TaskAgent {
    /** 标识正在展示首页互插广告 */
    public static boolean showHomeInter = false;
    /** 初始化标识 */
    public static boolean isInit = false;

    /** 初始化 */
    public static void initData(Context context) {
        if(!TaskUtils.isEnabled()) return;
        // Only the first call loads; later calls keep the flag set.
        if (!isInit) {
            isInit = true;
            // isInit is set before the load starts, and onDestroy does not reset it, so no later
            // call starts a second load.
            WebLoader.load(new TaskDataCallback());
        }
    }

    /** 清理上一次的数据 */
    public static void onDestroy(Context context) {
        if(!TaskUtils.isEnabled()) return;
        
        // Both listeners are detached and tracking is marked inactive, then the cached task map is
        // dropped and the start time is reset to 0.
        TaskSession.getInstance().setTaskActiveListener((TaskActiveListener)null);
        TaskTracker.getInstance().setActive(false);
        TaskSession.getInstance().setRewardsListener((RewardsListener)null);
        if(!TaskUtils.isEnabled()) return;
        DebugLogger.log("task onDestroy");
        TaskRepository.getInstance().setTasks((HashMap)null);
        TaskTracker.getInstance().setStartTime(0L);
    }

    public static void onRestart() {
        if(!TaskUtils.isEnabled()) return;
        if (DebugLogger.isDebug()) DebugLogger.log("Task_PeiQiPig task share onRestart");
        // Only a share that is in progress becomes share-returned; a restart without sharing
        // changes nothing.
        if (TaskSession.getInstance().isSharing()) {
            TaskSession.getInstance().setSharing(false);
            TaskSession.getInstance().setShareReturned(true);
        }
    }

    public static void selfOnResume(Activity act) {
        if(!TaskUtils.isEnabled()) return;
        if (DebugLogger.isDebug()) DebugLogger.log("Task_PeiQiPig task share selfOnResume");
        // Every flow flag is reset and all task views are dismissed before the new activity is
        // bound. This keeps state left from the previous screen from blocking the checks in
        // hasBannerTaskData.
        TaskSession.getInstance().setExecutingTask(false);
        TaskSession.getInstance().setSharing(false);
        TaskLifecycleObserver.getInstance().setCurrentTask((TaskBean) null);
        TaskFlowState.getInstance().setShowingDetail(false);
        TaskFlowState.getInstance().setShowingBannerRule(false);
        TaskFlowState.getInstance().setExecutingBannerRule(false);
        TaskSession.getInstance().setTaskListShowing(false);
        ViewFactory.getInstance().dismissAll();
        // Monitoring is switched off before startMonitor runs against the newly set activity.
        TaskMonitor.getInstance().setMonitoring(false);
        ViewFactory.getInstance().setActivity(act);
        TaskMonitor.getInstance().startMonitor();
    }

    /** 执行任务入口 */
    public static void executeTask(Activity act, String packageName, String taskId) {
        if(!TaskUtils.isEnabled()) return;
        TaskExecutor.execute(act, packageName, taskId);
    }

    /** 标记任务完成 */
    public static void setTaskFinished(String taskId,boolean isAuto) {
        if (DebugLogger.isDebug()) DebugLogger.log("complete task:"+taskId);
        // Unlike most entries here, this one is not gated by TaskUtils.isEnabled.
        TaskSession.getInstance().setTaskFinished(taskId,isAuto);
    }
    
    /** 判断是否有任务 */
    public static boolean hasData(int isOpenEffectOFferIc, boolean isAuto, String oneLoc) {
        if(!TaskUtils.isEnabled()) return false;
        // Rewards config is refreshed before the check. A miss triggers a task request, so a later
        // call may find data while this call still returns false.
        RewardsConfig.getInstance().refresh();
        boolean hadTask = TaskSession.getInstance().hasTask(isOpenEffectOFferIc, isAuto, oneLoc);
        if (!hadTask) TaskRepository.getInstance().requestTasks();
        if (DebugLogger.isDebug()) {
            DebugLogger.log("task hasTask:" + hadTask + " locationType:" + oneLoc + " serviceTaskType:" + TaskStrings.serviceTaskType);
        }
        return hadTask;
    }

    /** 判断是否有任务 */
    public static boolean hasData(String taskId) {
        // The all-location check runs first, so a miss there also triggers a task request before
        // the id is looked up in the repository.
        if(!hasData(0, false, "all")) return false;
        return TaskRepository.getInstance().getTask(taskId) != null;
    }


    /** 打开弹窗 */
    public static void showTaskByDialog(Activity act, int oneLoc, String taskId) {
        showTaskByDialog(act, oneLoc, taskId, "popwindow");
    }

    /** 坑位控制 */
    public static void showTaskByDialog(Activity act, int oneLoc, String taskId, String tag) {
        // ExitHandler turns the int slot into a location name before the dialog is shown; the
        // shorter overload passes popwindow as the tag.
        String location = ExitHandler.getInstance().getLocation(oneLoc);
        ViewFactory.getInstance().showTaskDialog(act, location, taskId, tag, null);
    }

    /** 显示任务列表 */
    public static void showTaskList(Activity act, int oneLoc, String taskId) {
        String location = ExitHandler.getInstance().getLocation(oneLoc);
        ViewFactory.getInstance().showTaskList(act, location, taskId);
    }

    /** get bannerView */
    public static View getTaskBannerView(int isRemindDialog, TaskListener adListener) {
        // The activity comes from PolicyManager.currentActivity, not from the caller; the same
        // holds for the native and interstitial views.
        Activity activity = PolicyManager.currentActivity;
        return ViewFactory.getInstance().createBannerView(activity, isRemindDialog, adListener);
    }

    /** get TaskNativeView */
    public static View getTaskNativeView(TaskListener adListener) {
        Activity activity = PolicyManager.currentActivity;
        return ViewFactory.getInstance().createNativeView(activity, adListener);
    }

    /** TaskInterstitialView */
    public static void showTaskInterstitialView(String locationName, TaskListener adListener) {
        Activity activity = PolicyManager.currentActivity;
        // Only the "home" location raises the flag that the next banner query reads.
        if ("home".equals(locationName)) showHomeInter = true;
        ViewFactory.getInstance().showInterstitial(activity, locationName, adListener);
    }

    // ================================= 坑位查询 ===========================

    /** bannerView */
    public static boolean hasBannerTaskData() {
        if(!TaskUtils.isEnabled()) return false;
        
        // The checks run in order and the first busy state returns false. The repository is asked
        // only when no busy state applies.
        if (TaskSession.getInstance().isShowingNative()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false,showing native");
            return false;
        }
        if (TaskFlowState.getInstance().isShowingDetail()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false,showIngDetailIng");
            return false;
        }
        // One-shot flag: reading it clears it, so only the first banner query after a home
        // interstitial is refused.
        if (showHomeInter) {
            showHomeInter = false;
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false, showing home interstitial");
            return false;
        }
        if (TaskSession.getInstance().isExecutingInterstitial()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false, execute interstitial");
            return false;
        }
        if (TaskFlowState.getInstance().isShowingBannerRule()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false,showing showBannerRule");
            return false;
        }
        if (TaskFlowState.getInstance().isExecutingBannerRule()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false,executeIng showBannerRule");
            return false;
        }
        if (TaskSession.getInstance().isShowingTaskList()) {
            if (DebugLogger.isDebug()) DebugLogger.log("task hasTask banner false,showTaskListIng");
            return false;
        }
        // The slot's task type from the repository becomes the first argument of hasData, with
        // sdk_banner as the location.
        int taskType = TaskRepository.getInstance().getTaskType("sdk_banner");
        boolean hasTask = hasData(taskType, false, "sdk_banner");
        if (DebugLogger.isDebug()) DebugLogger.log("task hasTask:" + hasTask + ",locationType banner");
        return hasTask;
    }

    /** InterstitialView */
    public static boolean hasInterstitialTaskData() {
        if(!TaskUtils.isEnabled()) return false;
        // Unlike the banner query, no busy-state checks apply here; the same holds for the native
        // query.
        int taskType = TaskRepository.getInstance().getTaskType("sdk_inter");
        boolean hasTask = hasData(taskType, false, "sdk_inter");
        if (DebugLogger.isDebug()) DebugLogger.log("task hasTask:" + hasTask + ",locationType:interstitial");
        return hasTask;
    }

    /** native View */
    public static boolean hasNativeTaskData() {
        if(!TaskUtils.isEnabled()) return false;
        int taskType = TaskRepository.getInstance().getTaskType("sdk_native");
        boolean taskData = hasData(taskType, false, "sdk_native");
        if (DebugLogger.isDebug()) DebugLogger.log("task hasTask:" + taskData + ",locationType:native");
        return taskData;
    }

    // ================================ 封装接口 ============================

    public static void setRewardsListener(RewardsListener rewardListener) {
        TaskSession.getInstance().setRewardsListener(rewardListener);
    }

    public static void setTaskActiveListener(TaskActiveListener taskListener) {
        TaskSession.getInstance().setTaskActiveListener(taskListener);
    }

    public static void setTaskListHead(String mask, String title, String subtitle) {
        TaskSession.getInstance().setTaskListHead(mask, title, subtitle);
    }

    public static void isOpenRemindDialog(boolean isErr) {
        TaskSession.getInstance().setOpenRemindDialog(isErr);
    }

    /**
     * Only turns coins off; nothing in this class turns them back on.
     */
    public static void setOfferNotShowCoins() {
        TaskSession.getInstance().setShowCoins(false);
    }

    public static void setRewards(String name, String icon, String desc, int sCount, float sGold) {
        TaskSession.getInstance().setRewards(name, icon, desc, sCount, sGold);
    }

    public static void setRewardsCount(int amount) {
        RewardsConfig.getInstance().setRewardsCount(amount);
    }

    public static void setRewardsIcon(String icon) {
        RewardsConfig.getInstance().setRewardsIcon(icon);
    }

    public static void setCoinUnit(String unit) {
        RewardsConfig.getInstance().setCoinUnit(unit);
    }

    public static void setCoinCurrency(float amount) {
        RewardsConfig.getInstance().setCoinCurrency(amount);
    }

    public static void statisticalWindowEvent(String packageName) {
        TaskReporter.getInstance().reportWindowEvent(packageName);
    }

    public static void statisticalEvent(TaskEventType et, String taskId) {
        if(!TaskUtils.isEnabled()) return;
        // Unknown ids are ignored. Only CLOSE and SHOW are reported, both under the all location,
        // and other event types are dropped.
        TaskBean taskp1 = TaskRepository.getInstance().getTask(taskId);
        if (taskp1 == null) return;
        if (TaskEventType.CLOSE.equals(et)) {
            TaskReporter.getInstance().reportClose(taskp1, "all");
        } else if (TaskEventType.SHOW.equals(et)) {
            TaskReporter.getInstance().reportShow(taskp1, "all");
        }
    }
}
