/*
 * Reads a process's status file through ProcFile and extracts the uid from its Uid line.
 */
package com.ew.sdk.task.util.processutil;

import android.text.TextUtils;

import java.io.IOException;

public final class Status extends ProcFile {

    public Status(String file) throws IOException {
        super(file);
    }

    public static Status get(int pid) throws IOException {
        return new Status(String.format("/proc/%d/status", pid));
    }

    public final String readUid() {
        for (String line : this.content.split("\n")) {
            if (line.startsWith("Uid:")) {
                // Returns everything after the "Uid:" label, trimmed, for example "10123 10123
                // 10123 10123"; null when no line starts with that label.
                return line.split("Uid:")[1].trim();
            }
        }

        return null;
    }

    /**
     * Gives -1 when the Uid line is missing or empty or its first field does not parse as an int;
     * the example above gives 10123.
     */
    public int getUid() {
        try {

            String uid = this.readUid();

            if (TextUtils.isEmpty(uid)) {
                return -1;
            }

            // the first value of the Uid line is the real uid
            return Integer.parseInt(uid.split("\\s+")[0]);

        } catch (Exception e) {
        }

        return -1;

    }
}
