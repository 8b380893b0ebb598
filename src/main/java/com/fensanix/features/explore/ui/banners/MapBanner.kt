package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap

/**
 * A banner shown over the map, in a container of the map's screen, while it is connected.
 */
open class MapBanner {
    private var connectedMap: GoogleMap? = null
    private var connectedActivity: Activity? = null
    private var container: ViewGroup? = null

    open fun connect(map: GoogleMap, activity: Activity) {
        connectedMap = map
        connectedActivity = activity
    }

    /**
     * Drops the map, activity and container, so the banner holds nothing of a destroyed screen.
     */
    open fun disconnect() {
        connectedMap = null
        connectedActivity = null
        container = null
    }

    fun setBannerContainer(container: ViewGroup?) {
        this.container = container
    }

    fun getBannerContainer() = container

    /**
     * Null while disconnected.
     */
    fun getActivity() = connectedActivity

    /** Whether the banner has something to show. */
    open fun shouldDisplay() = false

    /**
     * The base banner never shows anything. Subclasses override these.
     */
    open fun isDisplayed() = false

    open fun clear() {}

    open fun display() {}
}
