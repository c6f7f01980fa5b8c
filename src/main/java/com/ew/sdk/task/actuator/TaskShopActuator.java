/*
 * Runs shopping tasks. After the base executeTask starts the task, dispatchShopTask opens the
 * target app with its URI, then tries the SDK WebView, a third-party browser and finally the
 * system default browser, stopping at the first success. checkTask uses commonCheck for
 * completion.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.net.Uri;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskContentBean;

import ew.internal.TaskUtils;
import ew.internal.DebugLogger;
import ew.internal.TaskReporter;

import java.io.Serializable;

/**
 * 购物类任务执行
 *
 */
public class TaskShopActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);
        commonCheck(context);
    }

    @Override
    public boolean executeTask(Activity activity, boolean isInstantAchieve) {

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
            DebugLogger.log("Task_PeiQiPig shop executeTask, taskId:" + taskBean.getId() +
                    " taskType:" + clickContentBean.getTaskType());
        }

        dispatchShopTask(activity, clickContentBean, "shop");

        return false;
    }

    /**
     * Only the package route is reported here; the third-party browser route reports inside the
     * base executeByBrowser.
     */
    public final void dispatchShopTask(Activity activity, TaskContentBean clickContentBean, String taskType) {
        // 通过包名打开
        if (executeShopByPkg(activity, clickContentBean, taskType)) {
            /// 任务上报-通过包名获取
            TaskReporter.getInstance().reportActionSuccess(getTask());
            return;
        }

        // 购物类WebView打开
        if (executeByWebView(activity, clickContentBean, taskType)) {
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
     * @return 是否执行过执行任务
     */
    public final boolean executeShopByPkg(Activity activity, TaskContentBean contentBean, String taskType) {
        // 购物类任务必须有目标应用包名
        String pkg = contentBean.getTargetPkgName();
        // Returns true as soon as the package is available and the URI parses, without checking
        // the open result. The WebView and browser steps are then skipped even if the app did not
        // open.
        if (!TaskUtils.isPackageAvailable(pkg)) {
            return false;
        }

        String uriString = TaskUtils.formatUri(activity, contentBean, contentBean.getUri(), false);
        Uri uri = null;
        try {
            uri = Uri.parse(uriString);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }

        if (uri == null) {
            return false;
        }
        executeAppByPkgUri(activity, uri, pkg, taskType);
        return true;
    }

}
