/*
 * Represents a file path as a File whose whole text is read once, at construction, and kept in
 * content, so later reads see that snapshot rather than the live file. As a Parcelable it writes
 * the absolute path and then the content, and the Parcel constructor reads them back in that same
 * order.
 */
package com.ew.sdk.task.util.processutil;

import android.os.Parcel;
import android.os.Parcelable;

import ew.internal.ProcFileCreator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ProcFile extends File implements Parcelable {

    public static final Creator<ProcFile> CREATOR =new ProcFileCreator();
    public final String content;

    public ProcFile(String file) throws IOException {
        super(file);
        this.content = readFile(file);
    }

    public static String readFile(String file) throws IOException {
        BufferedReader br = null;

        String result;
        try {
            StringBuilder sc = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            String line = br.readLine();

            // Lines are joined with a newline between them and none at the end, so a trailing line
            // break is dropped; an empty file gives an empty string.
            for (String delim = ""; line != null; line = br.readLine()) {
                sc.append(delim).append(line);
                delim = "\n";
            }

            result = sc.toString();
        } finally {
            // br stays null when opening the stream throws, so close is skipped and the
            // IOException reaches the caller.
            if (br != null) {
                br.close();
            }
        }

        return result;
    }

    @Override
    public long length() {
        // Reports the character count of the snapshot, not the size of the file on disk.
        return this.content.length();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.getAbsolutePath());
        out.writeString(this.content);
    }

    public ProcFile(Parcel in) {
        super(in.readString());
        this.content = in.readString();
    }
}
