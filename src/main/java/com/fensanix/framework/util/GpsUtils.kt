/*
 * Classifies the device's GPS from LocationManager and the app's fine location permission.
 */
package com.fensanix.framework.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

object GpsUtils {

    enum class GpsState {
        PermissionOnGpsOn,
        PermissionOnGpsOff,
        PermissionOffCanPrompt,
        PermissionOffOpenSettings,
        Unavailable
    }

    /**
     * Only fine location counts, so coarse permission alone reads as no permission.
     */
    fun hasLocationPermission(context: Context) =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Whether the device has GPS, whether the app may use it, and whether it is switched on. */
    fun getGpsState(context: Context): GpsState {
        val manager = context.getSystemService(LocationManager::class.java)
        return when {
            // A device with no LocationManager or no GPS provider is Unavailable, before the
            // permission is checked.
            manager == null || LocationManager.GPS_PROVIDER !in manager.allProviders -> GpsState.Unavailable
            // Any missing permission maps to PermissionOffCanPrompt, so getGpsState never returns
            // PermissionOffOpenSettings.
            !hasLocationPermission(context) -> GpsState.PermissionOffCanPrompt
            manager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> GpsState.PermissionOnGpsOn
            else -> GpsState.PermissionOnGpsOff
        }
    }
}
