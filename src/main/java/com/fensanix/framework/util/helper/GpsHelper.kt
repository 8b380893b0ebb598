package com.fensanix.framework.util.helper

import android.app.Activity
import com.fensanix.framework.api.repository.LocationRepository
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.GpsUtils
import com.fensanix.framework.util.asLatLng
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Hands a screen each location fix of the app's [LocationRepository] while connected.
 */
class GpsHelper {
    private var job: Job? = null

    /**
     * Listens for fixes; with [requestPermission], a screen that may ask for the location
     * permission asks for it first, and listening restarts once it is granted.
     */
    fun connect(activity: Activity, requestPermission: Boolean, onLocation: (LatLng, Boolean) -> Unit) {
        val repository = frameworkComponent(activity).locationRepository()
        // Only a BaseActivity offers onPermissionAnswer, and setting it replaces any handler it
        // held. Listening below starts at once, without waiting for the answer.
        if (requestPermission && activity is BaseActivity &&
            GpsUtils.getGpsState(activity) == GpsUtils.GpsState.PermissionOffCanPrompt) {
            activity.onPermissionAnswer = { granted -> if (granted) repository.permissionResult() }
            repository.requestPermission(activity)
        }
        // Cancelling first keeps a single collector when connect is called again.
        job?.cancel()
        job = MainScope().launch {
            repository.locationFlow().collect {
                // Other results are dropped. The flag passed is always true here, and MainScope
                // delivers on the main thread.
                if (it is LocationRepository.Result.LocationUpdate) onLocation(it.location.asLatLng(), true)
            }
        }
    }

    fun disconnect() {
        job?.cancel()
        job = null
    }
}
