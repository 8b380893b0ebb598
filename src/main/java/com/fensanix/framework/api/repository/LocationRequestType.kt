/*
 * Defines the location request settings, each variant building a fresh LocationRequest with its
 * own update intervals, minimum movement and accuracy priority.
 */
package com.fensanix.framework.api.repository

import com.google.android.gms.location.LocationRequest

sealed class LocationRequestType {
    abstract fun provideRequest(): LocationRequest

    object Fine : LocationRequestType() {
        override fun provideRequest(): LocationRequest {
            return LocationRequest.create().apply {
                // Fine asks for updates every 10 s, accepts them as often as every 5 s, and only
                // after 5 m of movement.
                interval = 10000
                fastestInterval = 5000
                smallestDisplacement = 5f
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
        }
    }

    object Coarse : LocationRequestType() {
        override fun provideRequest(): LocationRequest {
            return LocationRequest.create().apply {
                // Coarse doubles both intervals and asks for 20 m of movement at balanced power.
                interval = 20000
                fastestInterval = 10000
                smallestDisplacement = 20f
                priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
        }
    }
}
