package com.fensanix.features.explore.ui.overlays

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.moose.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel

/***
 * A connectable handler for map events such as clicks,
 * long clicks and camera movement.
 */
abstract class MapOverlay {
    /**
     * The [CoroutineScope] is used by overriding methods.
     */
    val coroutineScope = CoroutineScope(Job() + Dispatchers.Main)

    var map: GoogleMap? = null

    var activity: AppCompatActivity? = null

    var infoWindow: View? = null

    var zIndex: Float = 0F

    var order = 0


    /**
     * Called on attachment to the map.
     */
    open fun connect(map: GoogleMap, activity: AppCompatActivity) {
        this.map = map
        this.activity = activity
        // The info window is the activity's bottom sheet; it is null if the activity has no view
        // with that id.
        this.infoWindow = activity.findViewById(R.id.bottom_sheet)
    }

    /**
     * Called on detachment from the map; cancels the [coroutineScope].
     */
    open fun disconnect() {
        // The scope is built once per instance and is not recreated, so after disconnect its
        // coroutines stay cancelled even if connect is called again.
        coroutineScope.cancel()
        activity = null
        map = null
        infoWindow = null
    }

    open fun resume() {}

    open fun pause() {}

    open fun saveInstanceState() {}

    open fun onBackPressed(): Boolean = false

    open fun onMapClick(latLng: LatLng?) {}

    open fun onMapLongClick(latLng: LatLng?) {}

    /**
     * Returns null when the overlay does not handle the marker.
     */
    open fun onMarkerClick(marker: Marker?): Marker? {
        return null
    }

    /**
     * Both camera callbacks get the visible bounds plus zoom and bearing; the base class ignores
     * them.
     */
    open fun onCameraMove(viewport: LatLngBounds, zoom: Float, bearing: Float) {}
    open fun onCameraIdle(viewport: LatLngBounds, zoom: Float, bearing: Float) {}



}
