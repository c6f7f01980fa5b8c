/*
 * Stand-in for the logger of the SafeDK ad-monitoring SDK (com.safedk.android.utils.Logger), which
 * no registry here serves. Only the member that the app calls; it logs through android.util.Log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SafeDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
