/*
 * Converts a GeoJSON point to a Maps LatLng, copying lat and lng unchanged.
 */
package com.fensanix.framework.util

import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.Point

fun Point.getLatLng() = LatLng(lat, lng)
