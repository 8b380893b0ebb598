/*
 * Lists the watch message paths for requests and responses, and maps incoming paths or URIs back
 * to their constants.
 */
package com.fensanix.features.watch.api

import android.net.Uri

enum class WatchRequest(val path: String) {

    REQUEST_FAV_STOPS("/moose/request/favourite_stops"),
    RESPONSE_FAV_STOPS("/moose/response/favourite_stops"),
    RESPONSE_STOP("/moose/response/stop"),

    REQUEST_DEPARTURES("/moose/request/departures"),
    RESPONSE_DEPARTURES("/moose/response/departures"),

    REQUEST_NEARBY_STOPS("/moose/request/nearby_stops"),
    RESPONSE_NEARBY_STOPS("/moose/response/nearby_stops"),

    REQUEST_PROXIMITY_ALERT("/moose/request/proximity_notification"),

    REQUEST_ERROR("/moose/request/error");

    companion object {
        @JvmStatic
        fun fromPath(path: String): WatchRequest = values().first { it.path.endsWith(path) }
        @JvmStatic
        fun fromUri(uri: Uri): WatchRequest = fromPath(uri.path!!)
    }

}
