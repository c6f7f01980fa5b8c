/*
 * Plain serializable record of one task, read and written through public fields or the few
 * accessors below. Its content and branch beans and its state enum are all serializable, so a
 * whole task can be serialized together with its parts.
 */
package com.ew.sdk.task.bean;

import com.ew.sdk.task.util.TaskState;

import java.io.Serializable;

/**
 * One task of the task wall: where it shows, how it started and what it opens.
 */
public class TaskBean implements Serializable {
    public String id;
    public String showLocationType;
    public String enterType;
    public String openBrowserPkg;
    public boolean bannerPopWindow;
    /** Its timing starts later than its launch. */
    public boolean delayedStart;
    public long startTaskTime;
    /**
     * Has a setter here but no getter; readers use the public field.
     */
    public TaskState taskState;
    public TaskContentBean taskContent;
    public TaskBranchBean taskBranch;

    public String getId() {
        return id;
    }

    public String getShowLocationType() {
        return showLocationType;
    }

    public String getEnterType() {
        return enterType;
    }

    public boolean isBannerPopWindow() {
        return bannerPopWindow;
    }

    public String getOpenBrowserPkg() {
        return openBrowserPkg;
    }

    public void setOpenBrowserPkg(String openBrowserPkg) {
        this.openBrowserPkg = openBrowserPkg;
    }

    public long getStartTaskTime() {
        return startTaskTime;
    }

    /**
     * Stored as given; nothing here checks or converts the value.
     */
    public void setStartTaskTime(long startTaskTime) {
        this.startTaskTime = startTaskTime;
    }

    public void setTaskState(TaskState taskState) {
        this.taskState = taskState;
    }

    public TaskContentBean getTaskContent() {
        return taskContent;
    }
}
