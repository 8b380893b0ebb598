/*
 * Drives the search screen under Robolectric: it opens the screen from the explore screen's menu,
 * types terms into the search field and checks the places list and the lines tab, builds a
 * LinesAdapter directly to check the order of its row types, and posts events on the bus to check
 * snackbars. The tests share open() and the rows() extension. rows() lays a list out before
 * reading it, so that its view holders exist. Where a test depends on favourites, it writes them
 * to shared preferences before it builds the screen or adapter. OperatorApiStandIn.start() runs
 * once before any test in the class.
 */
package com.fensanix.features.search

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fensanix.api.model.NetworkErrorEvent
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity
import com.fensanix.features.lines.ui.activity.LineActivity
import com.fensanix.features.search.api.events.SearchErrorEvent
import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.features.search.ui.adapter.LinesAdapter
import com.fensanix.features.search.ui.fragment.LinesFragment
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.waitUntil
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.OperatorApiStandIn

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * The Robolectric application, used to write preferences and, through its shadow, to read the
     * activities that were started.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through its lifecycle up to visible, so its views and listeners
     * are in place when the test starts typing.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    /**
     * A RecyclerView binds no rows until it is measured and laid out, and
     * findViewHolderForAdapterPosition returns null until then. The tall 1080x4000 frame lets
     * every row of these short lists be bound at once.
     */
    private fun RecyclerView.laidOut() = apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /**
     * Gives one entry per adapter position. The entry is the text of search_result_name, or else
     * line_title, or else the row itself if the row is a TextView. It is null for a position with
     * no bound holder or none of those views.
     */
    private fun RecyclerView.rows() = laidOut().let {
        (0 until adapter!!.itemCount).map { position ->
            findViewHolderForAdapterPosition(position)?.itemView?.let { row ->
                row.findViewById<TextView>(R.id.search_result_name)?.text ?: row.findViewById<TextView>(R.id.line_title)?.text
                    ?: (row as? TextView)?.text
            }?.toString()
        }
    }

    @Test
    fun exploresSearchActionOpensTheSearchScreen() {
        val explore = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        explore.onOptionsItemSelected(RoboMenuItem(R.id.action_search))
        // nextStartedActivity removes the intent from the shadow's queue, so only the activity
        // started by the menu action is checked here.
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTypedTermListsPlacesAndTheSelectionGoesBack() {
        val activity = open()
        val list = activity.requireViewById<RecyclerView>(R.id.search_results)
        activity.requireViewById<EditText>(R.id.search_edit_text).setText("park")
        // Results arrive asynchronously, so the test polls until there are four rows: three places
        // and a feedback prompt as the last row.
        waitUntil { list.adapter!!.itemCount == 4 }
        assertEquals(listOf("Park Row", "Parkside Tram Stop", "Roundhay Park", "Did you find what you were looking for?"), list.rows())
        // Position 2 is "Roundhay Park". Clicking it should finish the screen with RESULT_OK and
        // put that place's title and LatLng in the result intent.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertEquals("Roundhay Park", result.getStringExtra("EXTRA_TITLE"))
        assertEquals(LatLng(53.8380, -1.4990), result.getParcelableExtra<LatLng>(LocationSearchActivity.EXTRA_LOCATION))
    }

    @Test
    fun theLinesTabListsFavouritesFirstFiltersAndOpensALine() {
        // Marks /lines/19 as a favourite before the activity is built, so that the lines tab puts
        // it under the "Favourites" header.
        app.getSharedPreferences(FavouritesPreference.NAME, 0).edit()
            .putStringSet(FavouritesPreference.LINES, setOf("/lines/19")).commit()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        // Switches the pager to the lines tab. The list is looked up with null-safe calls because
        // it may not exist until that page is shown.
        activity.requireViewById<ViewPager2>(R.id.search_pager).currentItem = 1
        waitUntil { activity.findViewById<RecyclerView>(R.id.lines)?.adapter?.itemCount == 6 }
        val lines = activity.requireViewById<RecyclerView>(R.id.lines)
        assertEquals(listOf("Favourites", " 19 ", "All services", " 1   1A ", " 19 ", " T1 "), lines.rows())

        // The same search field also filters the lines tab. "TRAM" is expected to leave only T1,
        // whose name does not contain it, and to drop the favourites section along with 19.
        activity.requireViewById<EditText>(R.id.search_edit_text).setText("TRAM")
        waitUntil { lines.adapter!!.itemCount == 2 }
        assertEquals(listOf("All services", " T1 "), lines.rows())
        // Pausing and resuming must not reset the filter.
        controller.pause().resume()
        assertEquals(listOf("All services", " T1 "), lines.rows())
        lines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LineActivity::class.java.name, opened.component!!.className)
        // Builds the started LineActivity from the captured intent to check that it shows T1's
        // description.
        val line = Robolectric.buildActivity(LineActivity::class.java, opened).setup().get()
        assertEquals("Tram to Parkside", line.requireViewById<TextView>(R.id.line_description).text.toString())

        val fragments = activity.supportFragmentManager
        val linesFragment = fragments.fragments.first { it is LinesFragment }
        // Detaching and reattaching the fragment destroys and recreates its view. commitNow runs
        // each step at once, and the recreated list must still be filtered down to two rows.
        fragments.beginTransaction().detach(linesFragment).commitNow()
        fragments.beginTransaction().attach(linesFragment).commitNow()
        waitUntil { linesFragment.requireView().findViewById<RecyclerView>(R.id.lines).adapter!!.itemCount == 2 }
    }

    @Test
    fun linesAdapterPlacesFavouritesFeedbackAndNetworkRows() {
        val activity = open()
        // Six lines with hrefs /lines/1 to /lines/6 and names "1" to "6".
        val lines = (1..6).map { com.fensanix.features.lines.api.Line("/lines/$it", "$it") }
        app.getSharedPreferences(FavouritesPreference.NAME, 0).edit()
            .putStringSet(FavouritesPreference.LINES, setOf("/lines/2", "/lines/5")).commit()
        val adapter = LinesAdapter(activity, "SearchActivity", false)
        adapter.setLines(lines, true, true, null, "New network", "From Monday", false)
        val types = (0 until adapter.itemCount).map { adapter.getItemViewType(it) }
        // Twelve rows are expected. A network change banner comes first, then a header with the
        // favourites 2 and 5, then a header and all six lines, with the feedback row placed after
        // the first two lines, at position 7.
        assertEquals(listOf(LinesAdapter.NETWORK_CHANGE, LinesAdapter.FAVOURITE_LINES_TITLE, LinesAdapter.FAVOURITE_LINE,
            LinesAdapter.FAVOURITE_LINE, LinesAdapter.LINES_TITLE, LinesAdapter.LINE, LinesAdapter.LINE,
            LinesAdapter.FEEDBACK, LinesAdapter.LINE, LinesAdapter.LINE, LinesAdapter.LINE, LinesAdapter.LINE), types)

        val list = RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            this.adapter = adapter
        }
        assertEquals("New network", list.laidOut().findViewHolderForAdapterPosition(0)!!.itemView
            .requireViewById<TextView>(R.id.network_change_title).text)
        // Dismissing the feedback row at position 7 removes it, so 12 rows become 11.
        list.findViewHolderForAdapterPosition(7)!!.itemView.requireViewById<android.view.View>(R.id.feedback_dismiss).performClick()
        assertEquals(11, adapter.itemCount)

        adapter.setFilter("5")
        assertEquals(listOf(LinesAdapter.FAVOURITE_LINES_TITLE, LinesAdapter.FAVOURITE_LINE, LinesAdapter.LINES_TITLE, LinesAdapter.LINE),
            (0 until adapter.itemCount).map { adapter.getItemViewType(it) })
        // After the filter is cleared, the test expects position 7 to be a feedback row again.
        adapter.setFilter("")
        assertEquals(LinesAdapter.FEEDBACK, adapter.getItemViewType(7))
    }

    @Test
    fun errorEventsShowSnackbars() {
        val activity = open()
        activity.mooseComponent().bus().post(SearchErrorEvent("Lines are down"))
        waitUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Lines are down" }
        // Moves the main looper's clock on five seconds so that the first snackbar's scheduled
        // work runs before the second event is posted.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        activity.mooseComponent().bus().post(NetworkErrorEvent())
        waitUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "No network connection" }
    }

    /**
     * Runs once before every test in the class, because the expected data depends on it.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = OperatorApiStandIn.start()
    }
}
