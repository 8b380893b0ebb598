package com.fensanix.framework.util.tracking

import android.app.Activity
import android.content.Context
import android.util.Log

/**
 * Records screens, taps and exceptions. The analytics service is not part of this project, so
 * each event is written to the log.
 */
object Tracker {
    private const val TAG = "Tracker"

    @JvmStatic
    fun currentPage(activity: Activity) {
        // Logs only the class's simple name.
        Log.i(TAG, "page ${activity.javaClass.simpleName}")
    }

    @JvmStatic
    fun tappedInlineFeedback(context: Context) {
        Log.i(TAG, "tapped inline feedback")
    }

    fun logException(e: Exception) {
        // Passing the exception logs its stack trace with the message.
        Log.w(TAG, "exception", e)
    }
}
