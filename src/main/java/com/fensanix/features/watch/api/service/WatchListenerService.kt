/*
 * Answers messages from a paired wearable. It first checks that the terms are accepted, then picks
 * one of three requests by message path and replies through WatchDataHelper with either data or an
 * error string. Nearby stops need a location fix, guarded by a timeout on the main-thread handler,
 * followed by a stops lookup in a box around that fix. Favourites come straight from preferences,
 * and departures fetch visits for the stop code carried in the message payload. Asynchronous work
 * runs in the service's own MainScope, and the injected fields must be set in onCreate before any
 * message is handled.
 */
package com.fensanix.features.watch.api.service

import android.os.Handler
import com.fensanix.api.helper.StopsHelper
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.WatchRequest.REQUEST_DEPARTURES
import com.fensanix.features.watch.api.WatchRequest.REQUEST_FAV_STOPS
import com.fensanix.features.watch.api.WatchRequest.REQUEST_NEARBY_STOPS
import com.fensanix.features.watch.api.helper.WatchDataHelper
import com.fensanix.framework.api.repository.LocationRepository
import com.fensanix.framework.api.repository.LocationRepository.Result.DisabledAdapter
import com.fensanix.framework.api.repository.LocationRepository.Result.LocationUpdate
import com.fensanix.framework.api.repository.LocationRepository.Result.PermissionRequired
import com.fensanix.framework.util.asLatLng
import com.fensanix.framework.util.distanceTo
import com.fensanix.framework.util.getLatLng
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import javax.inject.Inject
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Because CoroutineScope is delegated to MainScope, the "this" passed as scope or to launchIn is
 * the service itself, so onDestroy's cancel reaches all of that work.
 */
class WatchListenerService : WearableListenerService(), CoroutineScope by MainScope() {

    /**
     * These lateinit fields are filled only by the inject call in onCreate, and reading one before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var stopsHelper: StopsHelper

    @Inject
    lateinit var favouritePreferences: FavouritesPreference

    @Inject
    lateinit var termsPreferences: TermsPreference

    @Inject
    internal lateinit var locationRepository: LocationRepository

    // The no-argument Handler binds to the creating thread's looper, which is the main thread for
    // this service, so the timeout runnable runs there.
    private val handler = Handler()

    override fun onCreate() {
        super.onCreate()
        // Injection follows super.onCreate and has to finish before onMessageReceived reads any
        // injected field.
        mooseComponent().watchComponent().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the MainScope stops location flows and stop requests still running when the
        // service is destroyed, so none of them reply after that. A pending timeout is removed too.
        cancel()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onMessageReceived(message: MessageEvent) {
        // The terms gate covers every request, favourites included, and an unaccepted state gets
        // only this single error reply.
        if (!termsPreferences.accepted) {
            WatchDataHelper.sendError(this, str(R.string.wear_accept_terms))
            return
        }
        // Any path that matches none of the three requests falls to the empty else branch and gets
        // no reply at all.
        when (WatchRequest.fromPath(message.path)) {
            REQUEST_NEARBY_STOPS -> {
                // A missing permission or a disabled adapter fails at once, before any timeout is
                // posted or flow started; every other status goes on to request a fix.
                when (locationRepository.getStatus()) {
                    is PermissionRequired, is DisabledAdapter ->
                        WatchDataHelper.sendError(this, str(R.string.location_permission_error))
                    else -> {
                        // Give up on the location lookup after 15 seconds
                        val timedRunnable = Runnable {
                            // If no usable fix arrives within the 15000 ms delay, the repository
                            // is closed and the watch gets a timeout error instead of stops.
                            locationRepository.close()
                            WatchDataHelper.sendError(this, str(R.string.wear_location_timeout))
                        }
                        handler.postDelayed(timedRunnable, 15000)
                        // Only a LocationUpdate with a non-null location acts; every other result
                        // is ignored, which leaves the pending timeout to report the failure.
                        locationRepository.locationFlow(true).onEach { result ->
                            when(result) {
                                is LocationUpdate -> {
                                    // The timeout is removed and the repository closed before the
                                    // network call starts, so this path and the timeout runnable
                                    // do not both reply for the same fix.
                                    result.location?.asLatLng()?.let { latLng ->
                                        handler.removeCallbacks(timedRunnable)
                                        locationRepository.close()
                                        // Search box of 0.0105 degrees around the current location
                                        val bottomLeft =
                                            "${latLng.latitude - 0.0105},${latLng.longitude - 0.0105}"
                                        val topRight =
                                            "${latLng.latitude + 0.0105},${latLng.longitude + 0.0105}"
                                        // Each outcome callback replies. Success sends up to 20
                                        // nearest stops copied into a new ArrayList along with the
                                        // fix, so 35 found sends the first 20 after sorting and 3
                                        // found sends all 3. A missing embeds section sends an
                                        // empty list rather than an error.
                                        stopsHelper.getStops(
                                            bottomLeft = bottomLeft,
                                            topRight = topRight,
                                            scope = this,
                                            successBlock = { stopsResponse ->
                                                val stopList = stopsResponse.embeds?.stops ?: ArrayList()
                                                if (stopList.size > 1) {
                                                    // The sort is in place and skipped for zero or one
                                                    // stop; a stop without a location is ranked by the
                                                    // fix's distance to 0,0 rather than being dropped.
                                                    stopList.sortBy { stop ->
                                                        val stopLocation =
                                                            stop.location?.getLatLng() ?: LatLng(
                                                                .0,
                                                                .0
                                                            )
                                                        latLng.distanceTo(stopLocation)
                                                    }
                                                }
                                                val maxStops = 20.coerceAtMost(stopList.size)
                                                WatchDataHelper.sendNearbyStops(
                                                    this,
                                                    ArrayList(stopList.subList(0, maxStops)),
                                                    latLng
                                                )
                                            },
                                            badRequestBlock = { _, _ ->
                                                WatchDataHelper.sendError(this, str(R.string.nearby_stops_error))
                                            },
                                            networkErrorBlock = {
                                                WatchDataHelper.sendError(this, str(R.string.network_error))
                                            }
                                        )
                                    }
                                }
                                else -> {}
                            }
                        }.launchIn(this)
                    }
                }
            }
            REQUEST_FAV_STOPS -> {
                // Favourites are read synchronously from preferences and sent without any network
                // request.
                val favourites = favouritePreferences.retrieve()
                WatchDataHelper.syncFavouriteStops(this, favourites.stops)
            }
            REQUEST_DEPARTURES -> {
                // The payload bytes are decoded as UTF-8 and inserted as they are into the
                // relative path, so code 1234 gives "network/stops/1234/visits".
                val stopCode = String(message.data)
                // A response without embedded visits sends an empty list; bad requests and network
                // failures each send their own error string.
                stopsHelper.getStopVisits("network/stops/$stopCode/visits", this, successBlock = { visits ->
                    val visitList = visits.embeds?.visits ?: ArrayList()
                    WatchDataHelper.sendStopVisits(this, visitList)
                }, badRequestBlock = { _, _ ->
                    WatchDataHelper.sendError(this, str(R.string.stop_visits_error))
                }, networkErrorBlock = {
                    WatchDataHelper.sendError(this, str(R.string.network_error))
                })
            }
            else -> {}
        }
    }
}
