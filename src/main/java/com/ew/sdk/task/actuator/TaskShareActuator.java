/*
 * Runs share tasks. After the base executeTask starts the task, dispatchShareTask takes the share
 * text and the first locally cached detail image from the task's branch. It then opens the system
 * share chooser, aimed at the target package when that package is available. shareWithImage passes
 * the image through MediaStore as a content URI, and on any exception shareViaChooser retries with
 * a file URI. checkTask does no install check; it sets the branch experience time to 10 and saves
 * the task.
 */
package com.ew.sdk.task.actuator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;

import ew.internal.TaskSession;
import ew.internal.TaskUtils;
import ew.internal.TaskRepository;
import ew.internal.DebugLogger;
import ew.internal.TaskReporter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分享类任务执行
 *
 */
public class TaskShareActuator extends TaskActuator implements Serializable {

    @Override
    public void checkTask(Context context) {
        super.checkTask(context);

        TaskBean taskBean = getTask();
        if (taskBean == null) {
            return;
        }

        TaskBranchBean taskBranchBean = TaskUtils.getTaskBranch(taskBean);
        if (taskBranchBean == null) {
            return;
        }

        // The value 10 is written on every check and persisted at once.
        taskBranchBean.setExperienceTime(10L);
        TaskRepository.getInstance().saveTask(taskBean);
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
        TaskBranchBean taskBranchBean = TaskUtils.getTaskBranch(taskBean);
        // Share tasks also need a branch, because both the text and the images come from it.
        if (clickContentBean == null || activity == null || taskBranchBean == null) {
            return false;
        }

        if (DebugLogger.isDebug()) {
            DebugLogger.log("Task_PeiQiPig share executeTask, taskId:" + taskBean.getId() +
                    " taskType:" + clickContentBean.getTaskType());
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            disableFileUriExposure();
        }

        dispatchShareTask(activity, taskBean, clickContentBean, taskBranchBean);

        return false;
    }

    public final void dispatchShareTask(Activity activity, TaskBean taskBean, TaskContentBean clickContentBean, TaskBranchBean taskBranchBean) {
        // 直接到分享页面
        String copy = taskBranchBean.getDetailCopy();
        String pkg = clickContentBean.getTargetPkgName();
        ArrayList<String> imgUrls = TaskUtils.toImageUrlList(taskBranchBean.getDetailDescribeImg());
        // An unavailable target package becomes null, so the chooser is not restricted to it.
        if (!TaskUtils.isPackageAvailable(pkg)) {
            pkg = null;
        }
        // 是否是分享试玩任务
        TaskSession.getInstance().setShareTask(true);

        // Only the first file is shared. With no images or no cached paths, file stays null and
        // only the text is sent.
        ArrayList<File> files = toFileList(imgUrls);
        File file = null;
        if (files != null && files.size() > 0) {
            file = files.get(0);
        }

        shareWithImage(activity, taskBean, copy, pkg, file);
    }

    /**
     * Returns null for a null or empty list, otherwise one File per URL with a non-empty local
     * path. For example, three URLs of which one has no cached path give a list of two.
     */
    public final ArrayList<File> toFileList(ArrayList<String> urls) {
        ArrayList<File> files = null;
        if (urls != null && urls.size() > 0) {
            files = new ArrayList<>(urls.size());
            for (String url : urls) {
                String path = TaskUtils.getLocalImagePath(url);
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
        }
        return files;
    }

    /**
     * 分享图片
     *
     * @param activity    当前 activity
     * @param taskBean    任务实体
     * @param shareCopy   分享文案
     * @param shareTarget 分享目标
     * @param imgFile     分享内容图片
     */
    public final void shareWithImage(Activity activity, TaskBean taskBean, String shareCopy,
                                     String shareTarget, File imgFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(shareCopy)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareCopy);
        }

        try {
            if (imgFile != null && imgFile.exists()) {
                // 取得图片文件的路径名
                String actualImagePathName = imgFile.getPath();
                // 取的图片文件名
                String actualImageFileName = imgFile.getName();

                // The image is copied into MediaStore and the returned string is parsed as the
                // stream URI. A failure here, like any other exception in this block, sends the
                // share to shareViaChooser.
                String insertedImageAbsInternalPath = MediaStore.Images.Media.insertImage(
                        activity.getContentResolver(),
                        actualImagePathName, actualImageFileName, "");

                // With both text and an image, this type replaces "text/plain" while the text
                // extra is kept.
                intent.setType("image/*");
                Uri uri = Uri.parse(insertedImageAbsInternalPath);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(shareTarget) && TaskUtils.isPackageAvailable(shareTarget)) {
                intent.setPackage(shareTarget);
            }
            // Reported as soon as the chooser activity starts, before the user picks anything.
            activity.startActivity(Intent.createChooser(intent, "分享到"));

            // 上报日志-分享任务动作成功
            TaskReporter.getInstance().reportActionSuccess(taskBean);
        } catch (Exception e) {
            shareViaChooser(activity, taskBean, shareCopy, shareTarget, imgFile);
            DebugLogger.logError(TAG + " share task is error: " + e.getMessage());
        }
    }

    /**
     * Fallback that points at the image file itself through a file URI and sets the target package
     * without an availability check. A failure here is only logged; there is no further fallback.
     */
    public final void shareViaChooser(Activity activity, TaskBean taskBean, String shareCopy,
                                      String shareTarget, File imgFile) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        if (!TextUtils.isEmpty(shareCopy)) {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareCopy);
        }

        if (imgFile != null && imgFile.exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imgFile));
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!TextUtils.isEmpty(shareTarget)) {
            intent.setPackage(shareTarget);
        }
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到"));

            // 上报日志-分享任务动作成功
            TaskReporter.getInstance().reportActionSuccess(taskBean);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLogger.logError(TAG + " share task is error: " + e.getMessage());
        }
    }

    /**
     * Installs a VM policy built from a new builder, replacing whatever VM policy the whole
     * process had before.
     */
    public final void disableFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }
}
