/*
 * Collects locationFlow() on MainScope into states, then checks the Result values emitted without
 * permission, with GPS off, and across close() and listen(). Fixes are fed through the shadow
 * LocationManager. waitUntil polls states while the main looper runs the collector.
 */
package com.fensanix.framework.api

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.fensanix.framework.api.repository.LocationRepository
import com.fensanix.framework.api.repository.LocationRepository.Result
import com.fensanix.framework.frameworkComponent
import com.fensanix.waitUntil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(LocationManager::class.java)
    /**
     * The repository comes from the framework component, and every test uses it through this
     * field.
     */
    private val repository: LocationRepository = frameworkComponent(app).locationRepository()
    private val states = mutableListOf<Result>()

    /**
     * Collection runs on the main thread. Only the last test keeps the Job to cancel it.
     */
    private fun collect() = MainScope().launch { repository.locationFlow().collect { states += it } }

    /**
     * Only latitude varies, so each update can be told apart by latitude alone.
     */
    private fun fix(lat: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = -1.5; time = System.currentTimeMillis()
    }

    @Test
    fun withoutPermissionItAsksForIt() {
        collect()
        waitUntil { Result.PermissionRequired in states }
        // Without the permission, permissionResult() must also report false.
        assertFalse(repository.permissionResult())
    }

    @Test
    fun withGpsOffTheAdapterIsDisabled() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Permission is granted but the GPS provider is off, which must give DisabledAdapter
        // instead of Listening.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        collect()
        waitUntil { Result.DisabledAdapter in states }
    }

    @Test
    fun updatesFlowUntilClosedAndAgainAfterListening() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val job = collect()
        waitUntil { states.lastOrNull() is Result.Listening }
        shadowOf(manager).simulateLocation(fix(53.8))
        waitUntil { (states.last() as? Result.LocationUpdate)?.location?.latitude == 53.8 }

        repository.close()
        // After close() the flow emits DisabledListening. A fix sent later and run through the
        // looper must not produce an update.
        waitUntil { states.last() == Result.DisabledListening }
        shadowOf(manager).simulateLocation(fix(53.9))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Result.DisabledListening, states.last())

        // listen() must start updates again, emit Listening and then the new fix.
        repository.listen()
        waitUntil { states.last() is Result.Listening }
        shadowOf(manager).simulateLocation(fix(54.0))
        waitUntil { (states.last() as? Result.LocationUpdate)?.location?.latitude == 54.0 }
        // lastLocation must hold the latest update, compared with a delta of zero.
        assertEquals(54.0, repository.lastLocation!!.location.latitude, 0.0)
        job.cancel()
    }
}
