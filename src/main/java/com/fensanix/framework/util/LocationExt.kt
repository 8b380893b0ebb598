/*
 * Converts between Android Location, Maps LatLng and GeoJSON Point, and measures the distance
 * between two LatLngs.
 */
package com.fensanix.framework.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.Point

fun Location.asLatLng() = LatLng(latitude, longitude)

/** The distance in metres along the ground. */
fun LatLng.distanceTo(other: LatLng): Float =
    FloatArray(1).also { Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, it) }[0]

/**
 * Only latitude and longitude are set; time, accuracy and altitude keep their defaults.
 */
fun Point.toLocation() = Location("").also {
    it.latitude = lat
    it.longitude = lng
}
