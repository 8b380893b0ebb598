/*
 * Pairs each kind of watch data with a broadcast action string and turns its payload into an
 * Intent and back. A sender calls intent with the payload, and a receiver registers with
 * intentFilter and decodes with data. fromAction maps a received action back to its constant.
 * Payload types are checked only by casts, so a data argument of the wrong type throws a
 * ClassCastException.
 */
package com.fensanix.features.watch.api

import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable
import com.fensanix.api.StopVisit
import com.fensanix.api.model.Link
import com.google.android.gms.maps.model.LatLng

enum class WatchDataListener(val action: String) {
    ERROR("moose.error") {
        override fun intent(data: Any) = with(Intent(action)) {
            putExtra("message", data as String)
        }
        override fun data(intent: Intent): String {

            // The !! throws if the intent has no message extra, while the list kinds decode a
            // missing extra as an empty list.
            return intent.getStringExtra("message")!!
        }
    },
    FAV_STOPS("moose.fav_stops") {
        override fun intent(data: Any) = with(Intent(action)) {
            putExtra("fav_stops", data as ArrayList<*>)
        }
        override fun data(intent: Intent): ArrayList<Link> {
            val result = ArrayList<Link>()
            if (intent.hasExtra("fav_stops")) {
                result.addAll(intent.getParcelableArrayListExtra("fav_stops") ?: ArrayList())
            }
            return result
        }
    },
    NEARBY_STOPS("moose.nearby_stops") {
        override fun intent(data: Any) = Intent(action).apply {
            // A payload that is not an array gives an intent with no extras, and an array with
            // fewer than two items throws.
            if (data is Array<*>) {
                // A null or non-list first item is sent as an empty list; a null second item is
                // sent as no location, and any other non-LatLng one throws.
                putExtra("nearby_stops", data[0] as? ArrayList<*> ?: ArrayList<Any>())
                putExtra("user_location", data[1] as LatLng?)
            }
        }
        override fun data(intent: Intent): Array<Any?> {
            val result = ArrayList<Parcelable>()
            if (intent.hasExtra("nearby_stops")) {
                result.addAll(intent.getParcelableArrayListExtra("nearby_stops") ?: ArrayList())
            }
            // Returns a two-item array: the stop list, which is empty if the extra is absent, and
            // the user location or null.
            return listOf<Any?>(result, intent.getParcelableExtra("user_location")).toTypedArray()
        }
    },
    STOP_DEPARTURES("moose.stop_departures") {
        override fun intent(data: Any) = with(Intent(action)) {
            putExtra("stop_visits", data as ArrayList<out Parcelable>)
        }
        override fun data(intent: Intent): ArrayList<StopVisit> {
            val result = ArrayList<StopVisit>()
            if (intent.hasExtra("stop_visits")) {
                result.addAll(intent.getParcelableArrayListExtra("stop_visits") ?: ArrayList())
            }
            return result
        }
    };

    fun intentFilter() = IntentFilter(action)

    abstract fun intent(data: Any): Intent
    abstract fun data(intent: Intent): Any?

    companion object {
        @JvmStatic
        fun fromAction(action: String): WatchDataListener = values().first { it.action == action }
    }

}
