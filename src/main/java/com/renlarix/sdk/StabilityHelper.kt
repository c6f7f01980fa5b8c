package com.renlarix.sdk

import android.util.Log

/**
 * Logs exceptions that the SDK catches and goes on after.
 */
object StabilityHelper {
    private const val TAG = "StabilityHelper"

    @JvmStatic
    fun logException(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }
}
