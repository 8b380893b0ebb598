/*
 * Runs both the watch side and the phone side of the watch feature in one Robolectric process.
 * Watch activities and helpers send requests through the data layer. runStartedServices then plays
 * the phone by running each service those requests queued, and host() repeats that until a
 * condition holds. Tests set up accepted terms and favourite stops in preferences, feed GPS fixes
 * through the shadow LocationManager and advance the main looper to reach timeouts and the
 * departures timer. Results are read from RecyclerView rows, from broadcasts decoded by
 * WatchDataListener, and from notifications and started activities.
 */
package com.fensanix.features.watch

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.api.helper.WatchDataHelper
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity
import com.fensanix.features.watch.ui.activity.NearbyStopsWearableActivity
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.features.watch.ui.adapter.NearbyStopsAdapter
import com.fensanix.features.watch.ui.adapter.StopVisitsAdapter
import com.fensanix.moose.R
import com.fensanix.waitUntil
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import java.time.Duration
import net.callumtaylor.geojson.Point
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.OperatorApiStandIn

@RunWith(RobolectricTestRunner::class)
class WatchTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The host's part: runs each service that the data layer started. */
    private fun runStartedServices() {
        // nextStartedService removes each intent as it is read, so the loop ends once every queued
        // service has run.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            @Suppress("UNCHECKED_CAST")
            val service = Class.forName(intent.component!!.className) as Class<Service>
            // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1 straight away on
            // the test thread.
            Robolectric.buildService(service, intent).create().startCommand(0, 1)
        }
    }

    /**
     * Runs the services on every poll, so a service queued by an earlier service's reply also gets
     * run.
     */
    private fun host(condition: () -> Boolean) = waitUntil { runStartedServices(); condition() }

    private fun acceptTerms() = app.getSharedPreferences(TermsPreference.NAME, 0).edit().putBoolean(TermsPreference.ACCEPTED, true).commit()

    /**
     * Replaces the whole set of favourite stop hrefs with the ones given.
     */
    private fun favourites(vararg hrefs: String) = app.getSharedPreferences(FavouritesPreference.NAME, 0).edit()
        .putStringSet(FavouritesPreference.STOPS, hrefs.toSet()).commit()

    /**
     * mapNotNull drops rows that lack the given view. That lets header and stop rows be read
     * separately and joined, as the favourites test does.
     */
    private fun RecyclerView.texts(id: Int): List<String> {
        measure(0, 0); layout(0, 0, 400, 4000)
        return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }
    }

    /**
     * broadcastIntents keeps every broadcast from the test, so index 0 is the first with that
     * action and index 1 the second.
     */
    private fun broadcasts(action: String) = shadowOf(app).broadcastIntents.filter { it.action == action }

    /**
     * The current time is set on each fix.
     */
    private fun fix(lat: Double, lng: Double) = shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })

    @Test
    fun favouriteStopsComeFromThePhoneAndAreKept() {
        acceptTerms()
        favourites("/network/stops/450010001", "/network/stops/450010003")
        val activity = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler)
        // Three rows are expected: the "Favourite stops" title and the two stops.
        host { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Favourite stops", "City Square", "Park Row"), list.texts(R.id.title) + list.texts(R.id.stop_name))
        assertEquals(" 1   19 ", list.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<TextView>(R.id.served_by).text.toString())

        val again = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        waitUntil { again.requireViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 3 }
        // A second screen shows the stops without host() running anything, and no service is
        // queued. So no new request reached the phone, and the earlier reply was reused.
        assertNull("the kept data item answers", shadowOf(app).nextStartedService)
    }

    @Test
    fun theFavouriteStopsScreensErrorStates() {
        val refused = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        host { refused.requireViewById<TextView>(R.id.error).text == "Open the app on your phone and accept the terms first" }

        acceptTerms()
        val noneSaved = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        host { noneSaved.requireViewById<TextView>(R.id.error).text == "No favourite stops yet" }

        // An empty set under connected_nodes is expected to stop the screen before any request is
        // sent. That is why plain waitUntil is enough here.
        app.getSharedPreferences("wearable", 0).edit().putStringSet("connected_nodes", emptySet()).commit()
        val alone = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        waitUntil { alone.requireViewById<TextView>(R.id.error).text == "No phone is connected" }
    }

    @Test
    fun anUnansweredRequestTimesOut() {
        val activity = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        // Waits until the request is queued, but never runs the service, so no answer comes.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        // Moving the clock on 11 seconds is expected to pass the request's timeout. The error and
        // the retry button then show.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals("The phone did not answer", activity.requireViewById<TextView>(R.id.error).text.toString())
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.retry).visibility)
    }

    @Test
    fun nearbyStopsAreSortedByDistanceWithTheWalk() {
        val denied = Robolectric.buildActivity(NearbyStopsWearableActivity::class.java).setup().get()
        // Denies location permission for request code 1, which should show the error and the retry
        // button without any list.
        denied.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("The app may not use your location", denied.requireViewById<TextView>(R.id.error).text.toString())
        assertEquals(View.VISIBLE, denied.requireViewById<View>(R.id.retry).visibility)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(NearbyStopsWearableActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.progress).visibility)
        // Progress shows until the first fix. After it, the stops are listed nearest first, with
        // walking minutes and, on the first row, a step count.
        fix(53.7950, -1.5480)
        val list = activity.requireViewById<RecyclerView>(R.id.recycler)
        waitUntil { list.visibility == View.VISIBLE }
        assertEquals(listOf("Leeds Station", "City Square", "Park Row"), list.texts(R.id.stop_name))
        assertEquals(listOf("1 min walk", "3 mins walk", "6 mins walk"), list.texts(R.id.time))
        assertEquals("32 steps", list.texts(R.id.steps)[0])

        (list.adapter as NearbyStopsAdapter).location = null
        assertEquals(listOf("", "", ""), list.texts(R.id.steps))
    }

    @Test
    fun departuresShowTheLiveIconAndReloadWhenTheTimerRunsOut() {
        val stop = Stop(commonName = "Park Row", atcoCode = "450010001", location = Point(-1.546, 53.7985))
        val controller = Robolectric.buildActivity(StopDeparturesWearableActivity::class.java,
            Intent(app, StopDeparturesWearableActivity::class.java).putExtra("stop", stop)).setup()
        val list = controller.get().requireViewById<RecyclerView>(R.id.recycler)
        // Four rows are expected, of which three carry a destination.
        waitUntil { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Holt Park", "Garforth", "Holt Park"), list.texts(R.id.destination))
        assertEquals(listOf("Due", "7 min"), list.texts(R.id.due_time).take(2))
        val rows = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), rows.map { it.requireViewById<View>(R.id.live_icon).visibility })
        // Only the first row shows the live icon. Its due-time colour must differ from the other
        // two rows, which share one colour.
        assertEquals(listOf(0xFF2E7D32, 0xFF212121, 0xFF212121).map(Long::toInt),
            rows.map { it.requireViewById<TextView>(R.id.due_time).currentTextColor })
        val adapter = list.adapter as StopVisitsAdapter
        // Replaces the visits with one that keeps only the first visit's times. The row then
        // rebound by texts() must hide the destination and leave the name empty.
        adapter.visits = arrayListOf(StopVisit(displayTime = adapter.visits[0].displayTime, aimedDepartureTime = adapter.visits[0].aimedDepartureTime))
        list.texts(R.id.due_time)
        assertEquals(View.GONE, rows[0].requireViewById<View>(R.id.destination).visibility)
        assertEquals("", rows[0].requireViewById<TextView>(R.id.name).text.toString())

        val timer = controller.get().requireViewById<ProgressBar>(R.id.timer_progress)
        var previous = timer.progress
        // Each poll moves the clock on 100 ms. The wait ends when the progress bar's value rises
        // between two polls, which shows that the timer has run out and started again.
        waitUntil(30_000) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            (timer.progress > previous).also { previous = timer.progress }
        }

        // After recreation the stop name must come back from the intent extra, and the departures
        // must load again.
        controller.recreate()
        assertEquals("Park Row", controller.get().requireViewById<TextView>(R.id.stop_name).text.toString())
        waitUntil { controller.get().requireViewById<RecyclerView>(R.id.recycler).adapter!!.itemCount == 4 }
        controller.pause().stop().destroy()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        // After destroy and one more second, no task may be left scheduled on the main looper.
        assertEquals("no timer outlives the screen", Duration.ZERO, shadowOf(getMainLooper()).nextScheduledTaskTime)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun thePhoneAnswersEachRequestThroughTheDataLayer() {
        acceptTerms()
        favourites("/network/stops/450020001")
        val helper = WatchConnectionHelper(app)
        // Each request below is served by running the queued services. Its reply arrives as a
        // broadcast whose extras WatchDataListener decodes.
        helper.sendRequestMessage(WatchRequest.REQUEST_FAV_STOPS)
        host { broadcasts("moose.fav_stops").isNotEmpty() }
        val favourites = WatchDataListener.FAV_STOPS.data(broadcasts("moose.fav_stops")[0]) as List<com.fensanix.api.model.Link>
        assertEquals(listOf("/network/stops/450020001"), favourites.map { it.href })

        // The stop code travels as the message payload in its raw bytes.
        helper.sendRequestMessage(WatchRequest.REQUEST_DEPARTURES, "450010001".toByteArray())
        host { broadcasts("moose.stop_departures").isNotEmpty() }
        val visits = WatchDataListener.STOP_DEPARTURES.data(broadcasts("moose.stop_departures")[0]) as List<StopVisit>
        assertEquals(listOf("Holt Park", "Garforth", "Holt Park"), visits.map(StopVisit::destinationName))

        // A stop code the phone cannot load gives an error broadcast instead of departures.
        helper.sendRequestMessage(WatchRequest.REQUEST_DEPARTURES, "nowhere".toByteArray())
        host { broadcasts("moose.error").isNotEmpty() }
        assertEquals("Departures could not be loaded", WatchDataListener.ERROR.data(broadcasts("moose.error")[0]))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        helper.sendRequestMessage(WatchRequest.REQUEST_NEARBY_STOPS)
        // The fix is simulated on every poll, because the phone side may start listening for
        // location only after its service has run.
        waitUntil { runStartedServices(); fix(53.7985, -1.5460); broadcasts("moose.nearby_stops").isNotEmpty() }
        // The decoded data is an array of the stops and the LatLng used, sorted from that point.
        val (stops, location) = WatchDataListener.NEARBY_STOPS.data(broadcasts("moose.nearby_stops")[0]) as Array<*>
        assertEquals(listOf("Park Row", "City Square", "Leeds Station"), (stops as List<Stop>).map { it.commonName })
        assertEquals(LatLng(53.7985, -1.5460), location)

        // An empty data item on the response path must still give a broadcast, decoded as an empty
        // list and a null location.
        Wearable.getDataClient(app).putDataItem(PutDataMapRequest.create(WatchRequest.RESPONSE_NEARBY_STOPS.path).asPutDataRequest())
        host { broadcasts("moose.nearby_stops").size == 2 }
        assertEquals(listOf(emptyList<Stop>(), null), (WatchDataListener.NEARBY_STOPS.data(broadcasts("moose.nearby_stops")[1]) as Array<*>).toList())
    }

    @Test
    fun theWatchShowsTheAlertAndOpensAStopsDepartures() {
        // The alert must reach the phone side as a notification with the expected title.
        WatchDataHelper.sendProximityAlert(app)
        host { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications[0]
        assertEquals("You are almost at your stop", shadowOf(notification).contentTitle)

        // Sending a stop must start the departures screen with that stop as the "stop" extra.
        WatchDataHelper.sendStop(app, Stop(commonName = "City Square", atcoCode = "450010003"))
        host { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(StopDeparturesWearableActivity::class.java.name, opened.component!!.className)
        assertEquals("City Square", opened.getParcelableExtra<Stop>("stop")!!.commonName)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = OperatorApiStandIn.start()
    }
}
