/*
 * Runs app tasks. After the base executeTask starts the task, dispatchAppTask tries a fixed chain
 * and stops at the first success: the target id, the target package with its URI, the app store, a
 * third-party browser, and finally the system default browser. Successful app routes are reported
 * through TaskReporter. The task is recorded in the repository once the target-id route has
 * failed. checkTask only checks whether the target app is installed, and only on API 23 and below.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.view.WebActivity;

import core.internal.SdkContext;
import ew.internal.TaskUtils;
import ew.internal.TaskRepository;
import ew.internal.DebugLogger;
import ew.internal.TaskReporter;

import java.io.Serializable;

/**
 * 应用类任务执行
 *
 */
public class TaskAppActuator extends TaskActuator implements Serializable {

    /**
     * This does not call commonCheck, so the recorded browser package is never checked; only the
     * target app is, and only while checkHeightVersion is false.
     */
    @Override
    public void checkTask(Context context) {
        super.checkTask(context);

        TaskBean taskBean = getTask();
        if (taskBean == null) {
            return;
        }

        // 判断任务完成条件
        if (checkHeightVersion()) {
            return;
        }

        checkTargetApp(context);
    }

    @Override
    public boolean executeTask(Activity activity, boolean isInstantAchieve) {

        // A true result from the base means instant completion or an already complete task, so no
        // opening is tried.
        if (super.executeTask(activity, isInstantAchieve)) {
            return true;
        }

        TaskBean taskBean = getTask();
        if (taskBean == null) {
            return false;
        }

        TaskContentBean clickContentBean = taskBean.getTaskContent();
        if (clickContentBean == null || activity == null) {
            return false;
        }

        // 任务类型
        if (DebugLogger.isDebug()) {
            DebugLogger.log(TAG + " app executeTask, taskId:" + taskBean.getId() + " taskType:" + clickContentBean.getTaskType());
        }

        // 分发App类型任务
        dispatchAppTask(activity, taskBean, clickContentBean, "app");

        return false;
    }


    public final void dispatchAppTask(Activity activity, TaskBean taskBean, TaskContentBean clickContentBean, String taskType) {
        // 通过ID数字打开
        if (executeByTargetId(activity, clickContentBean, taskType)) {
            // 任务上报-通过targetId判断是否安装
            TaskReporter.getInstance().reportOpenedByTargetId(taskBean);
            return;
        }

        // Recorded only after the target-id route fails; every later route then runs with the task
        // recorded.
        TaskRepository.getInstance().recordTask(taskBean);

        // 通过包名打开
        if (executeByTargetPkg(activity, taskBean, clickContentBean, taskType)) {
            // 任务上报-通过包名的判断是否安装
            TaskReporter.getInstance().reportActionSuccess(taskBean);
            return;
        }

        // 通过应用商店打开
        if (executeByAppStore(activity, taskBean, clickContentBean, taskType)) {
            // 任务上报-通过商店
            TaskReporter.getInstance().reportActionSuccess(taskBean);
            return;
        }

        // 通过第三方应用打开网址
        if (executeByBrowser(activity, clickContentBean, taskType)) {
            return;
        }

        // 打开本地浏览器
        executeBySystemBrowser(activity, clickContentBean, taskType);
    }

    /**
     * 通过包名打开
     *
     * @param activity    当前 activity
     * @param bean        执行任务Bean
     * @param contentBean 执行任务Content
     * @param pkg         任务类型
     */
    public final boolean executeByTargetPkg(Activity activity, TaskBean bean, TaskContentBean contentBean,
                                            String pkg) {
        // The pkg parameter carries the task type and is forwarded as such; the package to open
        // comes from the content bean. Returns false if that package is unavailable or the
        // formatted URI fails to parse.
        String targetPkgName = contentBean.getTargetPkgName();
        if (!TaskUtils.isPackageAvailable(targetPkgName)) {
            return false;
        }

        String uriString = TaskUtils.formatUri(activity, contentBean, contentBean.getUri(), false);
        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            return executeByPackageOrUri(activity, bean, uri, targetPkgName, pkg);
        }
        return false;
    }


    /**
     * 通过应用商店打开
     *
     * @param activity    当前activity
     * @param bean        执行任务Bean
     * @param contentBean 执行任务内容
     * @param pkg         任务类型
     * @return 是否已经打开应用
     */
    public final boolean executeByAppStore(Activity activity, TaskBean bean, TaskContentBean contentBean,
                                           String pkg) {
        // Same shape as executeByTargetPkg, but opens the configured app store package with the
        // app-store URI, formatted with the flag set to true.
        String storePkg = contentBean.getAppStore();
        if (!TaskUtils.isPackageAvailable(storePkg)) {
            return false;
        }

        String uriString = TaskUtils.formatUri(activity, contentBean, contentBean.getAppStoreUri(), true);
        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            return executeByPackageOrUri(activity, bean, uri, storePkg, pkg);
        }
        return false;
    }

    /**
     * 通过包名或者Uri打开
     *
     * @param activity 当前 activity
     * @param bean     执行任务
     * @param uri      打开uri
     * @param pkg      目标应用包名
     * @param taskType 任务类型
     * @return 是否已经执行
     */
    public final boolean executeByPackageOrUri(Activity activity, TaskBean bean, Uri uri, String pkg,
                                               String taskType) {
        // Tasks whose target feature is "googleplay_search" are launched by package alone, and the
        // URI is ignored. All others go through TaskFlowState with the URI. bean.getTaskContent()
        // must be non-null here.
        if ("googleplay_search".equals(bean.getTaskContent().getTargetFeature())) {
            return executeAppByPkg(activity, pkg, taskType);
        }
        return executeAppByPkgUri(activity, uri, pkg, taskType);
    }

    /**
     * 通过目标应用的id打开
     *
     * @param activity    当前activity
     * @param contentBean 执行任务内容
     * @param taskType    任务类型
     * @return 是否已经打开应用
     */
    public final boolean executeByTargetId(Activity activity, TaskContentBean contentBean, String taskType) {
        // The target id is used as a package name. When finishWebActivityIfSelf returns true, the
        // launch is skipped and false is returned, so dispatchAppTask moves on to the later
        // routes.
        boolean isCompleted = false;

        String pkgName = contentBean.getTargetId();
        if (TaskUtils.isPackageAvailable(pkgName)) {
            if (!finishWebActivityIfSelf(activity)) {
                isCompleted = executeAppByPkg(activity, pkgName, taskType);
            }
        }

        return isCompleted;
    }

    /**
     * 目标应用为本应用时关闭当前WebActivity
     *
     * @param activity WebActivity 当前Activity
     */
    public final boolean finishWebActivityIfSelf(Activity activity) {
        // Returns true only when all of these hold: the task has a branch, SdkContext.context is
        // set, verification is by app, the host's package equals the target package, the show
        // location is "sdk_native", and the branch shows details. The activity is finished only if
        // it is a WebActivity, but true is returned either way.
        TaskBean taskBean = getTask();
        if (taskBean == null) {
            return false;
        }

        if (SdkContext.context == null) {
            return false;
        }

        TaskBranchBean taskBranchBean = TaskUtils.getTaskBranch(taskBean);
        if (taskBranchBean == null) {
            return false;
        }

        // 第三方应用验证
        if (!taskBranchBean.isVerificationByApp()) {
            return false;
        }

        String ownPkgName = SdkContext.context.getPackageName();
        String targetPkgName = TaskUtils.getTargetPkgName(getTask());
        if (TextUtils.isEmpty(ownPkgName) || !ownPkgName.equals(targetPkgName)) {
            return false;
        }

        // 原生SDK
        if (!"sdk_native".equals(taskBean.getShowLocationType())) {
            return false;
        }

        // 任务详情显示
        if (!taskBranchBean.isShowDetail()) {
            return false;
        }

        try {
            if (activity != null && activity instanceof WebActivity) {
                activity.finish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
