/*
 * Exercises pinned journeys from two sides: PinnedLineJourneyHelper storing, replacing, expiring
 * and removing them in the PinnedJourneys database, and ExploreActivity listing them under
 * middle_container as FlowBus events add or remove them. All journeys come from one factory, and
 * the explore test waits on the main looper because the map and the list update after background
 * work. The last test writes two older schemas by hand and reads them back through the helper to
 * check its upgrades.
 */
package com.fensanix.features.explore

import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fensanix.api.model.Colours
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.linejourney.api.NotificationSelectedEvent
import com.fensanix.features.linejourney.api.PinnedLineJourney
import com.fensanix.features.linejourney.api.PinnedLineStopVisit
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.framework.util.FlowBus
import com.fensanix.moose.R
import com.fensanix.moose.ui.helper.PinnedLineJourneyHelper
import com.fensanix.waitUntil
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PinnedJourneysTest {

    private val app = RuntimeEnvironment.getApplication()
    private val helper = PinnedLineJourneyHelper(app)

    /**
     * Each journey derives its vehicles and shapes links from its own link and gets stops numbered
     * from 1, whose coordinates and times step with the number, and only stop 1 has an alert. For
     * example, link /journeys/1 with stops = 2 gives the vehicles link /journeys/1/vehicles and
     * the stops Stop 1 and Stop 2.
     */
    private fun journey(link: String, title: String, expiry: DateTime = DateTime().plusHours(1), stops: Int = 1) = PinnedLineJourney(
        link, "$link/vehicles", "$link/shapes", title, expiry,
        ArrayList((1..stops).map { PinnedLineStopVisit("Stop $it", "/stops/$it", "bus", LatLng(53.8, -1.5 - it), DateTime().plusMinutes(it), it == 1) }),
        "/lines/$title", Colours("#C62828", "#FFFFFF", null, null))

    /**
     * Reads the line_button text of each child row in order, so the order of the expected lists is
     * the order on screen.
     */
    private fun ExploreActivity.titles(): List<String> {
        val container = requireViewById<ViewGroup>(R.id.middle_container)
        return (0 until container.childCount).map { container.getChildAt(it).requireViewById<TextView>(R.id.line_button).text.toString() }
    }

    @Test
    fun theExploreMapShowsPinnedJourneysAndFollowsTheBus() {
        // The second journey expired a minute ago, so only title 1 is expected on screen.
        helper.addJourney(journey("/journeys/1", "1"))
        helper.addJourney(journey("/journeys/0", "19", expiry = DateTime().minusMinutes(1)))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = app.resources.getInteger(R.integer.google_play_services_version).toLong()
        })
        val explore = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        waitUntil { explore.map != null }
        val parent = explore.requireViewById<View>(R.id.middle_container).parent as View
        assertEquals(listOf("1"), explore.titles())
        assertEquals(View.VISIBLE, parent.visibility)

        val tram = journey("/journeys/2", "T1")
        // A true flag adds the journey after the existing one, and a false flag removes the one
        // with the same link, as the next two waits expect.
        FlowBus.publish(NotificationSelectedEvent(tram, true))
        waitUntil { explore.titles() == listOf("1", "T1") }
        FlowBus.publish(NotificationSelectedEvent(journey("/journeys/1", "1"), false))
        waitUntil { explore.titles() == listOf("T1") }

        // After the removal only T1 remains, so its row is child 0, and tapping it opens
        // LineJourneyActivity with that journey's link.
        explore.requireViewById<ViewGroup>(R.id.middle_container).getChildAt(0).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(LineJourneyActivity::class.java.name, opened.component!!.className)
        assertEquals("/journeys/2", opened.getStringExtra(LineJourneyActivity.EXTRA_JOURNEY_LINK))

        FlowBus.publish(NotificationSelectedEvent(tram, false))
        // With no pinned journey left, the container's parent is hidden entirely.
        waitUntil { parent.visibility == View.GONE }
    }

    @Test
    fun theHelperKeepsReplacesExpiresAndRemovesJourneys() {
        helper.addJourney(journey("/journeys/1", "1", stops = 3))
        // Adding the same link again replaces the whole journey, including its stop list, which
        // drops from three stops to two.
        helper.addJourney(journey("/journeys/1", "1A", stops = 2))
        val saved = helper.getJourney("/journeys/1")!!
        assertEquals("1A", saved.lineTitle)
        assertEquals(listOf("Stop 1", "Stop 2"), saved.stopVisits.map { it.stopName })
        assertTrue(saved.stopVisits[0].hasAlert)
        assertEquals("/journeys/1/vehicles", saved.vehiclesLink)
        assertEquals("/journeys/1/shapes", saved.shapesLink)
        assertEquals(Colours("#C62828", "#FFFFFF", null, null), saved.colours)

        // A journey that has already expired when it is added is neither listed nor reported as
        // saved.
        helper.addJourney(journey("/journeys/old", "19", expiry = DateTime().minusSeconds(1)))
        assertEquals(listOf("/journeys/1"), helper.allJourneys.map { it.journeyLink })
        assertFalse(helper.isSaved("/journeys/old"))

        helper.removeJourney("/journeys/1")
        assertFalse(helper.isSaved("/journeys/1"))
        assertNull(helper.getJourney("/journeys/1"))
    }

    @Test
    fun anOlderDatabaseIsUpgradedWithItsJourneys() {
        // Writes a version 1 schema by hand, which the helper's upgrade is expected to leave as a
        // readable, empty journeys list; the helper is then closed and the file deleted so the
        // second schema starts from scratch.
        val file = app.getDatabasePath("PinnedJourneys").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE journeys (journey_link TEXT NOT NULL, original_href TEXT NOT NULL, line_name TEXT NOT NULL, " +
                "expiry_date_time LONG NOT NULL, PRIMARY KEY (journey_link))")
            db.version = 1
        }
        assertTrue("the first schema upgrades", helper.allJourneys.isEmpty())
        helper.close()
        app.deleteDatabase("PinnedJourneys")

        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE journeys (journey_link TEXT NOT NULL, original_href TEXT NOT NULL, line_name TEXT NOT NULL, " +
                "line_background TEXT, line_foreground TEXT, line_secondary_background TEXT, line_secondary_foreground TEXT, " +
                "expiry_date_time LONG NOT NULL, vehicles_link TEXT, PRIMARY KEY (journey_link))")
            db.execSQL("CREATE TABLE visits (best_date LONG NOT NULL, stop_name TEXT NOT NULL, stop_href TEXT NOT NULL, lat TEXT NOT NULL, " +
                "lng TEXT NOT NULL, key_journey_link TEXT NOT NULL, notify INTEGER NOT NULL, stop_type TEXT NOT NULL, " +
                "PRIMARY KEY (best_date, key_journey_link, stop_href))")
            // The colour columns hold integer strings, which the upgrade is expected to return as
            // the hex strings asserted below, while the missing shapes link reads as null.
            db.execSQL("INSERT INTO journeys VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf("/journeys/9", "/lines/9", "9", "16711680", "-1", "0", "255", DateTime().plusHours(1).millis, "/journeys/9/vehicles"))
            db.version = 9
        }
        val upgraded = helper.getJourney("/journeys/9")!!
        assertEquals("/journeys/9/vehicles", upgraded.vehiclesLink)
        assertNull(upgraded.shapesLink)
        assertEquals(Colours("#FF0000", "#FFFFFF", "#000000", "#0000FF"), upgraded.colours)
    }
}
