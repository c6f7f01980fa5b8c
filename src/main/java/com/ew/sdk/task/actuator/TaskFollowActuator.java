/*
 * Runs follow tasks. After the base executeTask starts the task, dispatchFollowTask tries the
 * target app by package, then a third-party browser, then the system default browser, and stops at
 * the first success. checkTask relies on commonCheck, so on API 23 and below completion comes from
 * an installed recorded browser or target app.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;

import ew.internal.TaskUtils;
import ew.internal.DebugLogger;
import ew.internal.TaskReporter;

import java.io.Serializable;

public class TaskFollowActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        commonCheck(context);
    }

    @Override
    public boolean executeTask(Activity activity, boolean isInstantAchieve) {

        if (DebugLogger.isDebug()) {
            DebugLogger.log(TAG + " follow executeTask");
        }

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

        if (DebugLogger.isDebug()) {
            DebugLogger.log(TAG + " follow executeTask, taskId:" + taskBean.getId() +
                    " taskType:" + clickContentBean.getTaskType());
        }
        // Returns false after dispatching, so callers treat the task as running rather than
        // complete.
        dispatchFollowTask(activity, taskBean, clickContentBean, "follow");

        return false;
    }

    public final void dispatchFollowTask(Activity activity, TaskBean taskBean, TaskContentBean clickContentBean, String taskType) {
        // 通过包名打开
        if (executeFollowByPkg(activity, clickContentBean, taskType)) {
            /// 任务上报-通过包名获取
            TaskReporter.getInstance().reportActionSuccess(taskBean);
            return;
        }

        // 通过第三方应用打开网址
        if (executeByBrowser(activity, clickContentBean, taskType)) {
            return;
        }

        // 通过系统应用打开网址
        executeBySystemBrowser(activity, clickContentBean, taskType);
    }


    /**
     * 通过包名打开
     *
     * @param activity    当前 activity
     * @param contentBean 执行任务Content
     * @param taskType    任务类型
     * @return 是否执行过执行任务
     */
    public final boolean executeFollowByPkg(Activity activity, TaskContentBean contentBean, String taskType) {
        // Needs an available target package and a non-empty target feature. If neither a URI nor a
        // web URL is configured, the app is launched by package and true is returned whatever the
        // launch result, so both browser fallbacks are skipped.
        String pkg = contentBean.getTargetPkgName();
        if (!TaskUtils.isPackageAvailable(pkg)) {
            return false;
        }

        String feature = contentBean.getTargetFeature();
        if (TextUtils.isEmpty(feature)) {
            return false;
        }

        if (TextUtils.isEmpty(contentBean.getUri()) && TextUtils.isEmpty(contentBean.getWebUrl())) {
            executeAppByPkg(activity, pkg, taskType);
            return true;
        }

        String uriString = TaskUtils.formatUri(activity, contentBean, contentBean.getUri(), false);
        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (uri == null) {
            return false;
        }

        // 微信关注 带有wechat通配符
        if (feature.contains("wechat")) {
            return executeAppByComponentName(activity, uri, pkg, taskType);
        } else {
            return executeAppByPkgUri(activity, uri, pkg, taskType);
        }
    }

}
