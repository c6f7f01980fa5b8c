package ew.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.ew.sdk.task.bean.TaskBean;
import com.ew.sdk.task.bean.TaskBranchBean;
import com.ew.sdk.task.bean.TaskContentBean;
import com.ew.sdk.task.util.TaskState;

import java.io.File;
import java.util.ArrayList;

import core.internal.SdkContext;

/**
 * Helpers for the task pages.
 */
public final class TaskUtils {

    private TaskUtils() {
    }

    /**
     * Asks for an action bar and hardware acceleration (for the web view). Call before content is
     * set.
     */
    public static void applyWindowSettings(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    /** Tasks run once the SDK is set up (SdkContext.init). */
    public static boolean isTaskEnabled() {
        return SdkContext.context != null;
    }

    public static boolean isTaskComplete(TaskBean task) {
        return task.taskState == TaskState.COMPLETE;
    }

    public static boolean isTaskAchieved(TaskBean task) {
        return task.taskState == TaskState.ACHIEVED || task.taskState == TaskState.COMPLETE;
    }

    public static boolean isDelayedStart(TaskBean task) {
        return task.delayedStart;
    }

    public static TaskBranchBean getTaskBranch(TaskBean task) {
        return task == null ? null : task.taskBranch;
    }

    public static String getTargetPkgName(TaskBean task) {
        return task == null || task.getTaskContent() == null ? null : task.getTaskContent().getTargetPkgName();
    }

    /** The task is done once its target app is installed. */
    public static boolean needsTargetAppCheck(TaskBean task) {
        TaskBranchBean branch = getTaskBranch(task);
        return branch != null && branch.isVerificationByApp() && !TextUtils.isEmpty(getTargetPkgName(task));
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed on this device. */
    public static boolean isPackageAvailable(String pkg) {
        return isAppInstalled(SdkContext.context, pkg);
    }

    /** The package of the browser that opens web links by default, null when none does. */
    public static String getDefaultBrowserPkg(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** The task's URIs are used as they were given; a missing one is empty. */
    public static String formatUri(Context context, TaskContentBean content, String uri, boolean appStore) {
        return uri == null ? "" : uri.trim();
    }

    /** The comma-separated image URLs, as a list. */
    public static ArrayList<String> toImageUrlList(String urls) {
        ArrayList<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(urls)) {
            for (String url : urls.split(",")) {
                if (!url.trim().isEmpty()) {
                    list.add(url.trim());
                }
            }
        }
        return list;
    }

    /**
     * The image's file on this device: a path or file: URL of a file that exists. Remote images
     * are the SDK's downloads, which are not part of this build: for those it logs and gives null.
     */
    public static String getLocalImagePath(String url) {
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url;
        if (path != null && new File(path).isFile()) {
            return path;
        }
        DebugLogger.log("no local image for " + url);
        return null;
    }

    /** Takes the web view out of its page and frees it. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
