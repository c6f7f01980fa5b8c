/*
 * Reads a process's cgroup file through ProcFile and turns each line into a CgroupEntry, keeping
 * only those that parse. getGroup then finds the first entry whose comma-separated controller list
 * names a given subsystem. When parcelled, the parsed list is written after the path and content
 * that ProcFile writes.
 */
package com.ew.sdk.task.util.processutil;

import android.os.Parcel;

import ew.internal.CgroupEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class Cgroup extends ProcFile {
    public final ArrayList<CgroupEntry> groups;

    public Cgroup(String file) throws IOException {
        super(file);

        String[] lines = content.split("\n");
        groups = new ArrayList<>();
        for (String line : lines) {
            // A line whose CgroupEntry constructor throws is skipped silently, so groups can hold
            // fewer entries than the file has lines.
            try {
                groups.add(new CgroupEntry(line));
            } catch (Exception e) {
            }
        }
    }

    public static Cgroup get(int pid) throws IOException {
        return new Cgroup(String.format("/proc/%d/cgroup", pid));
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    public CgroupEntry getGroup(String subsystem) {
        Iterator<CgroupEntry> item = groups.iterator();

        while (item.hasNext()) {
            CgroupEntry current = item.next();
            String[] controllers = current.controllers.split(",");

            // Each controller name must match exactly: for "cpu,cpuacct" a request for "cpu"
            // matches but "cpuac" does not. Null comes back when no entry matches, including when
            // groups is empty.
            for (String controller : controllers) {
                if (controller.equals(subsystem)) {
                    return current;
                }
            }
        }

        return null;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeTypedList(this.groups);
    }
}
