/*
 * Shows on the watch up to 20 stops nearest the user. The location comes from the fused provider,
 * first from its last known fix and then from repeated updates. Each new location is stored and
 * starts a stops request over a small box around it. The results are sorted by distance, trimmed
 * and handed to the adapter, while a state delegate switches between loading, list and error
 * views. Location permission is asked for when missing, and onDestroy removes the location updates
 * and cancels the coroutine scope.
 */
package com.fensanix.features.watch.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.wearable.activity.WearableActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.Stop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.ui.adapter.NearbyStopsAdapter
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.distanceTo
import com.fensanix.framework.util.getLatLng
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.framework.util.viewState
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.WearableActivityNearbyStopsBinding
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Acts as its own coroutine scope by handing back mainScope's context, so work run in this scope
 * uses the main thread and ends when mainScope is cancelled.
 */
class NearbyStopsWearableActivity : WearableActivity(), CoroutineScope {
    private lateinit var binding: WearableActivityNearbyStopsBinding
    private val mainScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext
    @Inject
    lateinit var stopsHelper: StopsHelper
    private val helper: WatchConnectionHelper by lazy { WatchConnectionHelper(this) }
    private val stopLinks = ArrayList<Link>()
    private val toLoad = ArrayList<Link>()
    private val stops = ArrayList<Stop>()
    private val adapter = NearbyStopsAdapter()
    private val stateDelegate by lazy { ViewStateDelegate(this) }
    private val requestHandler = Handler()
    private val requestTimeout = Runnable {
        setError(str(R.string.wear_communication_timeout_error))
    }

    /**
     * Null until the first location arrives; while it is null, loadFromApi shows the loading state
     * and sends no request.
     */
    private var userLocation: LatLng? = null
    /**
     * Runs on the main looper for each update, and a result with no last location is ignored.
     */
    private val locationCallback = object: LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            if (locationResult.lastLocation == null) {
                return
            }
            val latitude = locationResult.lastLocation!!.latitude
            val longitude = locationResult.lastLocation!!.longitude
            setUserLocation(LatLng(latitude, longitude))
            adapter.location = userLocation
        }
    }
    private val locationProviderClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before loadFromApi, which uses stopsHelper.
        mooseComponent().watchComponent().inject(this)
        binding = WearableActivityNearbyStopsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAmbientEnabled()

        // 4: loading, 1: stops shown, 2: error
        stateDelegate.states[4] = viewState { setViews(arrayListOf(binding.common.progress)) }
        stateDelegate.states[1] = viewState { setViews(arrayListOf(binding.recycler)) }
        stateDelegate.states[2] = viewState { setViews(arrayListOf(binding.common.error, binding.common.retry)) }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)

        // Without the permission, location starts only after the user answers the prompt, in
        // onRequestPermissionsResult.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
        } else {
            getLocation()
        }

        // userLocation is still null here, because it is only set from callbacks, so this call
        // only shows the loading state until a location comes.
        loadFromApi()
    }

    override fun onResume() {
        super.onResume()
        Tracker.currentPage(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the current permission rather than grantResults or requestCode, so any permission
        // result leads here.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation()
        } else {
            // No location can come, so the error is shown with a retry that asks again.
            setError(str(R.string.location_permission_error))
            // A later setError replaces this listener with a plain reload.
            binding.common.retry.setOnClickListener {
                loadFromApi()
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION_PERMISSION)
            }
        }
    }

    private fun getLocation() {
        // Updates come about every 10 seconds, never faster than every 5, and only after a move of
        // at least 10 metres.
        val locationRequest = LocationRequest.create()
            .setInterval(10000)
            .setFastestInterval(5000)
            .setSmallestDisplacement(10f)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)

        // The last known fix, if there is one, lets the list load before the first fresh update; a
        // null fix is skipped.
        locationProviderClient.lastLocation.addOnSuccessListener { location ->
            if (location == null) {
                return@addOnSuccessListener
            }
            setUserLocation(LatLng(location.latitude, location.longitude))
            adapter.location = userLocation
        }

        // Updates keep coming on the main looper until onDestroy removes locationCallback.
        locationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * Every new location, from either source, starts a new stops request.
     */
    private fun setUserLocation(value: LatLng) {
        userLocation = value

        // load the stops
        loadFromApi()
    }

    private fun loadFromApi() {
        stateDelegate.setState(4)
        val ul = userLocation
        if (ul != null) {
            // The padding is in degrees on each side: at 51.5, -0.1 the box runs from
            // 51.4895,-0.1105 to 51.5105,-0.0895.
            val padding = 0.0105
            // South-west corner: latitude and longitude minus padding, as "lat,lng".
            val bottomLeft = "${ul.latitude-padding},${ul.longitude-padding}"
            val topRight = "${ul.latitude+padding},${ul.longitude+padding}"
            // The activity itself is passed as the scope, and its context belongs to mainScope,
            // which onDestroy cancels.
            stopsHelper.getStops(bottomLeft = bottomLeft, topRight = topRight, scope = this, successBlock = { response ->
                val stops = response.embeds?.stops ?: ArrayList()
                if (stops.size > 1) {
                    // Sorts the nearest first, and a stop without a location is measured as if it
                    // sat at 0,0; then at most 20 are kept, so 35 stops give the nearest 20 and 7
                    // stops give all 7.
                    stops.sortBy { ul.distanceTo(it.location?.getLatLng() ?: LatLng(0.0, 0.0)) }
                }
                populateStops(ArrayList(stops.subList(0, 20.coerceAtMost(stops.size))))
            }, badRequestBlock = { _, _ ->
                setError(str(R.string.nearby_stops_error))
            }, networkErrorBlock = {
                setError(str(R.string.network_error))
            })
        }
    }

    /**
     * An empty list is shown as an error state whose button reads refresh and reloads.
     */
    private fun populateStops(stops: ArrayList<com.fensanix.api.Stop>) {
        adapter.stops = stops
        adapter.location = userLocation
        if (stops.isNotEmpty()) {
            stateDelegate.setState(1)
        } else {
            stateDelegate.setState(2)
            binding.common.error.setText(R.string.no_stops_available)
            binding.common.retry.setText(R.string.refresh)
            binding.common.retry.setOnClickListener { loadFromApi() }
        }
    }

    /**
     * Sets the retry button back to a plain reload, replacing any listener set before.
     */
    private fun setError(errorStr: String) {
        stateDelegate.setState(2)
        binding.common.error.text = errorStr
        binding.common.retry.setText(R.string.common_retry)
        binding.common.retry.setOnClickListener { loadFromApi() }
    }

    override fun onDestroy() {
        super.onDestroy()
        requestHandler.removeCallbacks(requestTimeout)
        // After this, locationCallback no longer triggers reloads, and cancelling mainScope ends
        // the coroutines run in this activity's scope.
        locationProviderClient.removeLocationUpdates(locationCallback)
        stateDelegate.disconnect()
        mainScope.cancel()
    }

    companion object {
        private const val REQUEST_LOCATION_PERMISSION = 1
    }
}
