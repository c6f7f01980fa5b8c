package com.ew.sdk.task.bean;

import java.io.Serializable;

/**
 * What a task opens: its web page, its target app and the ways to reach it.
 */
public class TaskContentBean implements Serializable {
    public String taskType;
    /** Package of the third-party browser that is to open webUrl. */
    public String browser;
    public String webUrl;
    public String targetPkgName;
    /** The target app's id, a package name. */
    public String targetId;
    public String targetFeature;
    public String uri;
    /** Package of the app store, and the target's page in it. */
    public String appStore;
    public String appStoreUri;

    public String getTaskType() {
        return taskType;
    }

    public String getBrowser() {
        return browser;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTargetPkgName() {
        return targetPkgName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetFeature() {
        return targetFeature;
    }

    public String getUri() {
        return uri;
    }

    public String getAppStore() {
        return appStore;
    }

    public String getAppStoreUri() {
        return appStoreUri;
    }
}
