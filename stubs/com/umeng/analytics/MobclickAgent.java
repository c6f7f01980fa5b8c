/*
 * Stand-in for Umeng's analytics service (com.umeng.analytics.MobclickAgent). The registry serves
 * com.umeng.umsdk:analytics, but its classes carry no stack map frames and fail the JVM's bytecode
 * verifier under Robolectric. Only the member that the app calls: it records the event in the log
 * and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
