/*
 * Drives LocationSearchActivity through Robolectric while OperatorApiStandIn runs for the class,
 * covering picking a result, the My location row added after a location fix, clearing the search
 * box, and the snackbars shown for failed searches. Rows are reached by laying out the
 * RecyclerView by hand and clicking their item views, and each test waits on the main looper while
 * searches run in the background.
 */
package com.fensanix.features.journeyplanner

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity
import com.fensanix.features.search.api.SearchResultsApiEmbeds
import com.fensanix.features.search.api.helper.SearchApiService
import com.fensanix.features.search.api.helper.SearchHelper
import com.fensanix.moose.R
import com.fensanix.waitUntil
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
class LocationSearchTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun open(term: String) = Robolectric.buildActivity(LocationSearchActivity::class.java,
        LocationSearchActivity.getIntentWithSearchTerm(app, term)).setup().get()

    private val LocationSearchActivity.list get() = requireViewById<RecyclerView>(R.id.stops)

    private fun LocationSearchActivity.rowText(position: Int): String {
        // Measuring unspecified and laying the list out 4000 pixels tall makes the RecyclerView
        // bind holders for the rows under test; without this, findViewHolderForAdapterPosition
        // returns null and the !! throws.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<TextView>(R.id.search_result_name).text.toString()
    }

    private fun LocationSearchActivity.click(position: Int) {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aPickedResultGoesBackToTheCaller() {
        val activity = open("park")
        waitUntil { activity.searchResultAdapter.searchResults.isNotEmpty() }
        assertEquals(listOf("Park Row", "Parkside Tram Stop", "Roundhay Park"), activity.searchResultAdapter.searchResults.map { it.commonName })
        // Three results give four rows, because an extra last row asks for feedback.
        assertEquals(4, activity.list.adapter!!.itemCount)
        assertEquals("Did you find what you were looking for?", activity.rowText(3))
        activity.click(3)
        // The feedback row opens a /feedback URI whose debug parameter starts with the search term
        // followed by the results, such as Park Row (Leeds).
        val feedback = shadowOf(app).nextStartedActivity.data!!
        assertEquals("/feedback", feedback.path)
        assertEquals("SearchActivity", feedback.getQueryParameter("screen"))
        assertTrue(feedback.getQueryParameter("debug")!!.startsWith("Search term: park\n\nPark Row (Leeds)"))
        // Row 1 is the second result, Parkside Tram Stop, and picking it finishes the activity
        // with RESULT_OK and with its title, location and search result as extras.
        activity.click(1)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("Parkside Tram Stop", result.getStringExtra("EXTRA_TITLE"))
        assertEquals(LatLng(53.7712, -1.5523), result.getParcelableExtra<LatLng>(LocationSearchActivity.EXTRA_LOCATION))
        assertNotNull(result.getParcelableExtra<android.os.Parcelable>("EXTRA_SEARCH_RESULE"))
    }

    @Test
    fun theFirstFixAddsMyLocationAndSearchesOnceMore() {
        // Granting fine location lets the activity receive the simulated GPS fix below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = open("leeds")
        waitUntil { activity.searchResultAdapter.searchResults.size == 4 }
        // Before any fix, the results carry no distance.
        assertTrue(activity.searchResultAdapter.searchResults.all { it.distance == null })
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.7950; longitude = -1.5480; time = System.currentTimeMillis()
        })
        // The fix triggers one more search, after which the first row has distance "0" and is
        // shown as My location even though its common name is Leeds Station; picking it returns
        // the fix's own coordinates.
        waitUntil { activity.searchResultAdapter.searchResults.firstOrNull()?.distance != null }
        assertEquals("Leeds Station", activity.searchResultAdapter.searchResults[0].commonName)
        assertEquals("0", activity.searchResultAdapter.searchResults[0].distance)
        assertEquals("My location", activity.rowText(0))
        activity.click(0)
        val result = shadowOf(activity).resultIntent
        assertEquals("My location", result.getStringExtra("EXTRA_TITLE"))
        assertEquals(LatLng(53.7950, -1.5480), result.getParcelableExtra<LatLng>(LocationSearchActivity.EXTRA_LOCATION))
    }

    @Test
    fun anEmptyTermClearsTheListAndTheClearButtonEmptiesTheBox() {
        val controller = Robolectric.buildActivity(LocationSearchActivity::class.java,
            LocationSearchActivity.getIntentWithSearchTerm(app, "park")).setup()
        val activity = controller.get()
        waitUntil { activity.searchResultAdapter.searchResults.isNotEmpty() }
        val clear = activity.requireViewById<View>(R.id.clear_text_button)
        assertEquals(View.VISIBLE, clear.visibility)
        // Clearing empties the box and the result list and hides the button, and pausing and
        // resuming afterwards must not put the term from the intent back.
        clear.performClick()
        assertEquals("", activity.requireViewById<EditText>(R.id.search_edit_text).text.toString())
        assertTrue(activity.searchResultAdapter.searchResults.isEmpty())
        assertEquals(View.GONE, clear.visibility)
        controller.pause().resume()
        assertEquals("the opening term is not typed again", "", activity.requireViewById<EditText>(R.id.search_edit_text).text.toString())
    }

    @Test
    fun apiErrorsAndNoNetworkShowSnackbars() {
        var calls = 0
        // The first call fails with an API error and every later call fails with no network, so
        // the counter tells which snackbar each search shows.
        val failing = object : SearchApiService {
            override suspend fun search(term: String, location: String?): ApiResponse<SingleHal<SearchResultsApiEmbeds>> =
                if (++calls == 1) ApiResponse.Error("Search is down", 503) else ApiResponse.NetworkError
        }
        val activity = open("")
        // Replacing searchHelper after creation sends later searches to the failing service.
        activity.searchHelper = SearchHelper(failing)
        val box = activity.requireViewById<EditText>(R.id.search_edit_text)
        box.setText("park")
        waitUntil { snackbarText(activity) == "Search is down" }
        box.setText("parks")
        // Advances the main looper's clock by five seconds so that work posted with a delay after
        // the edit gets to run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        waitUntil { snackbarText(activity) == "No network connection" }
        val retry = activity.requireViewById<TextView>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Retry", retry.text.toString())
        // Retry searches again, which makes the third call.
        retry.performClick()
        waitUntil { calls == 3 }
    }

    /**
     * Returns null while no snackbar is showing, so the waits simply poll until one appears with
     * the expected text.
     */
    private fun snackbarText(activity: Activity) =
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = OperatorApiStandIn.start()
    }
}
