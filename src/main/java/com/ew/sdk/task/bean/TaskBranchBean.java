package com.ew.sdk.task.bean;

import java.io.Serializable;

/**
 * A task's branch: how it is verified and what its detail page shows.
 */
public class TaskBranchBean implements Serializable {
    /** Done once the target app is installed. */
    public boolean verificationByApp;
    public boolean showDetail;
    public long experienceTime;
    public String detailCopy;
    /** Image URLs, comma-separated. */
    public String detailDescribeImg;
    public String detailTemplet;

    public boolean isVerificationByApp() {
        return verificationByApp;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setExperienceTime(long experienceTime) {
        this.experienceTime = experienceTime;
    }

    public String getDetailCopy() {
        return detailCopy;
    }

    public String getDetailDescribeImg() {
        return detailDescribeImg;
    }

    public String getDetailTemplet() {
        return detailTemplet;
    }
}
