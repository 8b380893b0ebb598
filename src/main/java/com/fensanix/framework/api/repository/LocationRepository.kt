/*
 * Provides device location as a shared stream of status and update events backed by the fused
 * location provider. A restart counter drives which upstream is active: non-negative values
 * collect a callback flow that registers for updates, and negative values switch to a single
 * disabled event. The result is shared as a state flow that runs only while it has subscribers.
 * listen() and close() change the counter, and permissionResult() calls listen() once the GPS
 * state reports permission with GPS on. The last fix is kept for callers to read.
 */
package com.fensanix.framework.api.repository

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper

import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.GpsUtils
import com.fensanix.framework.util.ParamSingletonHolder
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.math.abs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * Fluid approach to location hooks
 *
 * Usage:
 * ```
 *      locationRepository = LocationRepository(this)
 * ```
 *
 * Triggers request once a valid collector is set
 * ```
 *      lifecycleScope.launch {
 *          locationRepository.locationFlow().collect { locationEvent: Result ->
 *              when (locationEvent) {
 *                  is Result.LocationUpdate -> log("location out=${locationEvent.location}")
 *                  is Result.Listening -> log("provider listening")
 *                  is Result.DisabledListening -> log("provider closed")
 *                  is Result.DeniedPermission -> log("permission denied")
 *                  is Result.Ignored -> log("dismissed permission")
 *                  else -> log("provider unknown")
 *              }
 *          }
 *      }
 * ```
 */
@Singleton
class LocationRepository @Inject constructor(
    val context: @JvmSuppressWildcards Context,
    val requestType: LocationRequestType = LocationRequestType.Fine,
) : CoroutineScope by MainScope() {

    internal val provider = LocationServices.getFusedLocationProviderClient(context)

    // Positive values listen, negative values close; every change restarts the flow
    private val restart = MutableStateFlow(0)

    /**
     * Set from the location callback on each update and stays null until the first fix arrives.
     */
    var lastLocation: Result.LocationUpdate? = null
        private set

    sealed class Result {
        object PermissionRequired : Result()
        object DisabledListening : Result()
        object DeniedPermission : Result()
        object DisabledAdapter : Result()
        object Ignored : Result()
        /**
         * Listening is open so that LocationUpdate also matches an `is Listening` check.
         */
        open class Listening : Result()
        data class LocationUpdate(val location: Location) : Listening()
    }

    /**
     * This is a cold flow, so each collection registers its own callback, and awaitClose removes
     * it when the collector is cancelled.
     */
    internal val _locationUpdates = callbackFlow {

        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                lastLocation = Result.LocationUpdate(result.lastLocation!!)
                trySend(lastLocation!!)
            }
        }

        if (GpsUtils.hasLocationPermission(context)) {

            // Updates are delivered on the main looper, and a failed registration closes the flow
            // with that exception.
            provider.requestLocationUpdates(
                requestType.provideRequest(),
                callback,
                Looper.getMainLooper()
            ).addOnFailureListener { ex -> close(ex) }

            when (GpsUtils.getGpsState(context)) {
                GpsUtils.GpsState.PermissionOnGpsOn -> Result.Listening()
                GpsUtils.GpsState.PermissionOnGpsOff,
                GpsUtils.GpsState.Unavailable -> Result.DisabledAdapter
                else -> null
            }?.also {
                trySend(it)
            }

        } else {

            // Without permission, the flow emits one status derived from the GPS state and then
            // completes.
            when (GpsUtils.getGpsState(context)) {
                GpsUtils.GpsState.PermissionOnGpsOff -> Result.DisabledAdapter
                GpsUtils.GpsState.Unavailable -> Result.DisabledAdapter
                GpsUtils.GpsState.PermissionOffCanPrompt -> Result.PermissionRequired
                GpsUtils.GpsState.PermissionOffOpenSettings -> Result.Ignored
                else -> Result.DisabledListening
            }.also {
                trySend(it)
            }
            close()
        }

        awaitClose {
            provider.removeLocationUpdates(callback)
        }
    }

    /**
     * flatMapLatest cancels the previous upstream on every counter change, which runs its
     * awaitClose and unregisters the callback. The initial counter of 0 counts as listening, so
     * the first subscriber starts updates even if listen() was never called.
     */
    private val listener = restart.flatMapLatest { counter ->
        if (counter >= 0) _locationUpdates else flowOf(Result.DisabledListening)
    }.stateIn(
        scope = this,
        started = SharingStarted.WhileSubscribed(),
        initialValue = Result.DisabledListening
    )

    /**
     * Returns the location state flow, starting to listen first when [autoListen] is set.
     */
    fun locationFlow(autoListen: Boolean = true): Flow<Result> {
        if (autoListen) {
            listen()
        }
        return listener
    }

    fun close() {
        // Each call moves to a new value, so the state flow never drops an emission as a
        // duplicate. For example, listen() turns 0 into 1, close() then gives -2, and a later
        // listen() gives 3.
        restart.tryEmit(-(abs(restart.value) + 1))
    }

    fun listen() {
        restart.tryEmit(abs(restart.value) + 1)
    }

    fun requestPermission(activity: BaseActivity) {
        activity.permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * This returns true and restarts listening only when the GPS state is PermissionOnGpsOn. Every
     * other state returns false and leaves the flow as it is.
     */
    fun permissionResult(): Boolean {
        when (GpsUtils.getGpsState(context)) {
            GpsUtils.GpsState.PermissionOnGpsOn -> Result.Listening().also {
                listen()
            }
            else -> null
        }?.also {
            return true
        }
        return false
    }

    /**
     * The callback runs only on success with a non-null location, so it may never be called.
     */
    fun getLastLocation(callback: (LatLng)->Unit){
        provider.getLastLocation().addOnSuccessListener { location: Location? ->
            if (location == null) return@addOnSuccessListener
            callback(LatLng(location.latitude, location.longitude))
        }
    }

    /**
     * This reads the current shared value without subscribing, so it does not start location
     * updates.
     */
    fun getStatus(): LocationRepository.Result? {

        return listener.value
            ?: when (GpsUtils.getGpsState(context)) {
                GpsUtils.GpsState.PermissionOnGpsOn, GpsUtils.GpsState.PermissionOnGpsOff -> Result.DisabledListening
                GpsUtils.GpsState.PermissionOffOpenSettings -> Result.Ignored
                GpsUtils.GpsState.PermissionOffCanPrompt -> Result.DeniedPermission
                else -> null
            }
    }

    companion object :
        ParamSingletonHolder<LocationRepository, Context>(::LocationRepository) {
        const val REQUEST_PERMISSION = 24
    }
}
