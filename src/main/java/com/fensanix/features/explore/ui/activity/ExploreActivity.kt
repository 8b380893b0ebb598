/*
 * Builds the explore screen around a lazily inflated layout and attaches the pinned journey banner
 * once the map is ready. onCreate asks for the map only when the map holder's services check
 * passes. The map callback stores the map, connects the banner and shows it if it has something to
 * show, and onDestroy disconnects it.
 */
package com.fensanix.features.explore.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.fensanix.features.explore.ui.banners.PinnedJourneyBanner
import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.view.MapHolderView
import com.fensanix.moose.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

/**
 * The launcher: the map, or the Play services error in its place, under the navigation drawer,
 * with the pinned journeys over it; the toolbar's search action opens the search screen.
 */
class ExploreActivity : NavigationDrawerBaseActivity() {

    private val content: View by lazy { layoutInflater.inflate(R.layout.activity_explore, null) }

    /**
     * Stays null until getMapAsync delivers a map, and stays null if the services check fails.
     */
    var map: GoogleMap? = null
        private set

    private val pinnedJourneys = PinnedJourneyBanner()

    override fun getBinding() = ViewBinding { content }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requireViewById<MapHolderView>(R.id.map_holder).checkForServices()) {
            requireViewById<MapView>(R.id.map).getMapAsync {
                map = it
                // The banner is connected before it is asked whether to display.
                pinnedJourneys.connect(it, this)
                if (pinnedJourneys.shouldDisplay()) pinnedJourneys.display()
            }
        }
    }

    override fun onDestroy() {
        // Runs even when the map never arrived and the banner was never connected.
        pinnedJourneys.disconnect()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.explore, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any item but search goes to the base activity's handling.
        if (item.itemId != R.id.action_search) return super.onOptionsItemSelected(item)
        startActivity(Intent(this, SearchActivity::class.java))
        return true
    }
}
