package ew.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.sdk.task.util.processutil.ProcFile;

/**
 * Rebuilds a ProcFile from the path and content that ProcFile.writeToParcel wrote.
 */
public class ProcFileCreator implements Parcelable.Creator<ProcFile> {
    @Override
    public ProcFile createFromParcel(Parcel in) {
        return new ProcFile(in);
    }

    @Override
    public ProcFile[] newArray(int size) {
        return new ProcFile[size];
    }
}
