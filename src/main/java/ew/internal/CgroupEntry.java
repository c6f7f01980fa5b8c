package ew.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One line of /proc/[pid]/cgroup: "hierarchy-id:controller,controller:path".
 */
public class CgroupEntry implements Parcelable {
    public static final Creator<CgroupEntry> CREATOR = new Creator<CgroupEntry>() {
        @Override
        public CgroupEntry createFromParcel(Parcel in) {
            return new CgroupEntry(in);
        }

        @Override
        public CgroupEntry[] newArray(int size) {
            return new CgroupEntry[size];
        }
    };

    public final int id;
    /** Comma-separated controllers; empty on the unified (v2) hierarchy. */
    public final String controllers;
    public final String path;

    /**
     * @throws IllegalArgumentException when the line has not three fields or its id is no number
     */
    public CgroupEntry(String line) {
        String[] fields = line.split(":", 3);
        if (fields.length != 3) {
            throw new IllegalArgumentException("Malformed cgroup line: " + line);
        }
        id = Integer.parseInt(fields[0]);
        controllers = fields[1];
        path = fields[2];
    }

    protected CgroupEntry(Parcel in) {
        id = in.readInt();
        controllers = in.readString();
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(controllers);
        dest.writeString(path);
    }
}
