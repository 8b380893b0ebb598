package com.fensanix.framework.di

import com.fensanix.framework.util.tracking.Tracker

/**
 * Global and mutable: any code may replace or clear the tracker.
 */
object FrameworkConstants {
    /** Where the framework reports what it cannot handle; null reports nothing. */
    var defaultTracker: Tracker? = Tracker
}
