/*
 * Checks that Status and Cgroup read /proc data for the running JVM and for hand-written files,
 * and that both round-trip through a Parcel. A JUnit TemporaryFolder backs the file helper, so
 * each test's fake proc files are removed afterwards. written() serialises a ProcFile and rewinds
 * the parcel so that CREATOR reads from the start. A Cgroup parcel carries the ProcFile fields
 * first and then a typed list of CgroupEntry, and the test reads them back in that order.
 */
package com.ew.sdk.task.util.processutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import ew.internal.CgroupEntry;

@RunWith(RobolectricTestRunner.class)
public class ProcessUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The JVM's own pid, so Status.get and Cgroup.get read the real /proc entries of the process
     * running the test; this needs a Linux host with /proc.
     */
    private static final int PID = (int) ProcessHandle.current().pid();

    private String file(String content) throws Exception {
        File file = folder.newFile();
        Files.writeString(file.toPath(), content);
        return file.getPath();
    }

    private static Parcel written(ProcFile file) {
        Parcel parcel = Parcel.obtain();
        file.writeToParcel(parcel, 0);
        // Without this rewind, reading would begin after the written data and find nothing.
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void statusReadsThisProcessRealUidAndSurvivesParcel() throws Exception {
        Status status = Status.get(PID);
        // The expected uid is the one that owns /proc/self, read through the unix attribute view.
        assertEquals(Files.getAttribute(Paths.get("/proc/self"), "unix:uid"), status.getUid());

        ProcFile back = ProcFile.CREATOR.createFromParcel(written(status));
        assertEquals(status.getAbsolutePath(), back.getAbsolutePath());
        assertEquals(status.content, back.content);
    }

    @Test
    public void statusWithoutUsableUidLineGivesMinusOne() throws Exception {
        // Three inputs that must give -1: no Uid line at all, a Uid line with no value, and a
        // non-numeric value.
        assertEquals(-1, new Status(file("Name:\tjava\nGid:\t0\t0\t0\t0")).getUid());
        assertEquals(-1, new Status(file("Uid:\t")).getUid());
        assertEquals(-1, new Status(file("Uid:\tabc")).getUid());
    }

    @Test
    public void cgroupOfThisProcessSurvivesParcel() throws Exception {
        Cgroup cgroup = Cgroup.get(PID);
        assertFalse(cgroup.groups.isEmpty());

        Parcel parcel = written(cgroup);
        ProcFile back = ProcFile.CREATOR.createFromParcel(parcel);
        // The entries follow the ProcFile fields in the same parcel, so they can only be read
        // after createFromParcel has consumed those fields.
        List<CgroupEntry> groups = parcel.createTypedArrayList(CgroupEntry.CREATOR);
        assertEquals(cgroup.content, back.content);
        assertEquals(cgroup.groups.size(), groups.size());
        assertEquals(cgroup.groups.get(0).path, groups.get(0).path);
        assertEquals(cgroup.groups.get(0).controllers, groups.get(0).controllers);
    }

    @Test
    public void cgroupSkipsMalformedLinesAndMatchesWholeControllers() throws Exception {
        // Five lines give three groups, so two are skipped as malformed; the memory lookup must
        // then find id 7, not the line whose id is x.
        Cgroup cgroup = new Cgroup(file("4:cpu,cpuacct:/apps\nnot a cgroup line\nx:memory:/m\n7:memory:/bg\n0::/"));
        assertEquals(3, cgroup.groups.size());
        assertEquals("/apps", cgroup.getGroup("cpuacct").path);
        assertEquals(7, cgroup.getGroup("memory").id);
        // A prefix of a listed controller must not match; only a whole name from the comma list
        // does.
        assertNull(cgroup.getGroup("cpuac"));
    }
}
