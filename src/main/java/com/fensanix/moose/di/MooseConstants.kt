package com.fensanix.moose.di

import android.location.Location
import android.view.View

/**
 * The app's build-time choices. Adverts are not part of this app: there is no advert layout, and
 * the advert helpers do nothing.
 */
object MooseConstants {
    /** Whether line names are drawn in rhombus badges. */
    @JvmStatic
    val rhombusEnabled = false

    /** The search advert's layout; 0 means no advert. */
    @JvmStatic
    val searchAdvertLayout = 0

    /**
     * Takes the advert's view, a search term and a location, and does nothing with them.
     */
    @JvmStatic
    val setUpSearchAdvertHelper: (View, String?, Location?) -> Unit = { _, _, _ -> }

    /**
     * Does nothing, so callers need no check before calling it.
     */
    @JvmStatic
    val removeSearchAdvertHelper: () -> Unit = {}
}
