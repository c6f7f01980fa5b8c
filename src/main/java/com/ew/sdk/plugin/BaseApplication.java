/*
 * Application base that stores itself in SdkContext and initialises it, then sets up DisplayUtils
 * and registers an ActivityLifecycleTracker in onCreate. It also holds a static activity list,
 * which exitApp finishes before ending the process.
 */
package com.ew.sdk.plugin;

import android.app.Activity;
import android.app.Application;

import core.internal.SdkContext;
import core.internal.ActivityLifecycleTracker;
import ew.internal.DebugLogger;
import core.internal.DisplayUtils;

import java.util.LinkedList;

public class BaseApplication extends Application {
    //维护一个Activity的列表
    public static final LinkedList<Activity> ACTIVITY_LINKED_LIST = new LinkedList<>();

    //提供了一个退出应用程序的实例方法
    public void exitApp() {
        for (Activity activity : ACTIVITY_LINKED_LIST) {
            activity.finish();
        }
        // The process ends with status 0 straight after the finish calls in the loop.
        System.exit(0);
    }

    /** init ContextHolder */
    public void init(BaseApplication application) {
        // The application is stored before init runs so that SdkContext can reach it. Failures in
        // init are logged and startup continues.
        SdkContext.application = application;
        try {
            SdkContext.getInstance().init();
        } catch (Exception e) {
            DebugLogger.log(e);
        }
    }

    @Override public void onCreate() {
        super.onCreate();

        init(this);
        DisplayUtils.init(this);
        //注册Activity生命周期的监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }
}
