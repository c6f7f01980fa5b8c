/*
 * Holds shared key strings, where the template key is the primary key with "template" appended,
 * plus a four-unit date enum.
 */
package com.ew.sdk.task.util;

import ew.internal.TaskStrings;

public class TaskConstant {
    public static final String primaryKey = TaskStrings.primary;
    public static final String secondaryKey = TaskStrings.secondary;
    public static final String templateKey = primaryKey + "template";

    public enum DateFormat {
        DATE, HOURS, MINUTES, SECONDS
    }
}
