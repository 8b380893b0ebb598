/*
 * Provides static entry points that send watch payloads. Each one creates a WatchConnectionHelper,
 * picks a WatchRequest path and data key, and on failure sends an error message with a localized
 * text. Errors and proximity alerts go out as messages, while stops, departures and favourites go
 * out as data items.
 */
package com.fensanix.features.watch.api.helper

import android.content.Context
import android.os.Bundle
import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchRequest.REQUEST_ERROR
import com.fensanix.features.watch.api.WatchRequest.REQUEST_PROXIMITY_ALERT
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_DEPARTURES
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_FAV_STOPS
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_NEARBY_STOPS
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_STOP
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng

object WatchDataHelper {
    @JvmStatic
    fun sendError(context: Context, message: String = R.string.Error_Generic_Server_Error.str()) {
        WatchConnectionHelper(context).sendRequestMessage(REQUEST_ERROR, message.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun sendProximityAlert(context: Context){
        // With no payload given, the message carries the helper's default single zero byte.
        WatchConnectionHelper(context).sendRequestMessage(REQUEST_PROXIMITY_ALERT)
    }

    @JvmStatic
    fun syncFavouriteStops(context: Context, stops: ArrayList<Link>) {
        WatchConnectionHelper(context).sendResponseData(RESPONSE_FAV_STOPS, "fav_stops", stops) {
            // This fallback uses the message path, and its own failure is ignored because the
            // default failCallback is empty.
            sendError(context, R.string.fav_stops_error.str())
        }
    }

    @JvmStatic
    fun sendNearbyStops(context: Context, stops: ArrayList<Stop>, location: LatLng){
        val bundle = Bundle()
        // The generic helper copies these entries flat into the bundle stored under nearby_stops.
        bundle.putParcelableArrayList("list", stops)
        bundle.putParcelable("user_location", location)
        WatchConnectionHelper(context).sendResponseData(RESPONSE_NEARBY_STOPS, "nearby_stops", bundle) {
            sendError(context, R.string.nearby_stops_error.str())
        }
    }

    @JvmStatic
    fun sendStopVisits(context: Context, visits: ArrayList<StopVisit>){
        // Every visit in one call gets nearly the same millisecond value. This makes a repeated
        // list differ from the last one the Data Layer stored at this path.
        visits.forEach { stopVisit -> stopVisit._nonce = System.currentTimeMillis() }
        WatchConnectionHelper(context).sendResponseData(RESPONSE_DEPARTURES, "stop_visits", visits) {
            sendError(context, R.string.stop_visits_error.str())
        }
    }

    @JvmStatic
    fun sendStop(context: Context, stop :Stop){
        stop._nonce = System.currentTimeMillis()
        WatchConnectionHelper(context).sendResponseData(RESPONSE_STOP, "stop", stop) {
            // No specific text is passed, so the watch gets the generic server error.
            sendError(context)
        }
    }
}
