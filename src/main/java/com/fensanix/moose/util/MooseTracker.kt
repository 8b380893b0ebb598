package com.fensanix.moose.util

import android.content.Context
import android.util.Log
import com.fensanix.features.lines.api.Line

/**
 * Records what people do in the app. The analytics service is not part of this project, so each
 * event is written to the log.
 */
object MooseTracker {
    /**
     * Every event shares this tag, so one log filter shows them all.
     */
    private const val TAG = "MooseTracker"

    /**
     * The context is not used; only the log line is written.
     */
    @JvmStatic
    fun performedSearch(context: Context, term: String, selected: String, position: Int) {
        Log.i(TAG, "search \"$term\" -> \"$selected\" at $position")
    }

    @JvmStatic
    fun tappedSingleLine(context: Context, line: Line) {
        // Only the line's href is logged, not its name.
        Log.i(TAG, "line ${line.href}")
    }

    @JvmStatic
    fun tappedRevertNetworkChanges() {
        Log.i(TAG, "revert network changes")
    }

    @JvmStatic
    fun tappedPreviewNetworkChanges() {
        Log.i(TAG, "preview network changes")
    }

    @JvmStatic
    fun tappedJourneySearch(context: Context, term: String, selected: String, fromSearch: Boolean) {
        // Here the selected item is written before the term, the reverse of performedSearch.
        Log.i(TAG, "journey \"$selected\" for \"$term\" (from search: $fromSearch)")
    }
}
