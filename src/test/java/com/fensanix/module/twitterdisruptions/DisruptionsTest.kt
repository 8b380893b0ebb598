/*
 * Robolectric tests for the disruptions screen, its filter screen, the drawer entry that opens it
 * and the tweet date stamps, checked through rows, started intents and saved preferences. Tweets
 * come from TwitterApiStandIn, which the companion starts once before every test in the class.
 * aFailedFetchOffersARetry stops it and starts it again in finally, so tests that run later still
 * get data. tweets() waits for the list, lays it out and reads each row as text.
 */
package com.fensanix.module.twitterdisruptions

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.module.twitterdisruptions.filter.DisruptionsFilterActivity
import com.fensanix.twitter.R
import com.fensanix.waitUntil
import com.google.android.material.navigation.NavigationView
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import standin.TwitterApiStandIn

@RunWith(RobolectricTestRunner::class)
class DisruptionsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new activity through setup(), so a list opened after a filter change
     * shows the saved selection.
     */
    private fun open() = Robolectric.buildActivity(DisruptionsActivity::class.java).setup().get()

    private fun DisruptionsActivity.tweets(): List<String> {
        val list = requireViewById<RecyclerView>(R.id.tweets)
        waitUntil { list.visibility == View.VISIBLE }
        // Robolectric lays out nothing here, so measuring and laying out at 1080x4000 makes the
        // RecyclerView bind a holder for each position that fits; a row below 4000 px would fail
        // on the !! below.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map { position ->
            val row = list.findViewHolderForAdapterPosition(position)!!.itemView
            // A row reads as "username | text | time", for example "@moosebuses | Route 1 is
            // diverted via Kirkstall Road | 30 minutes".
            listOf(R.id.tweet_username, R.id.tweet_text, R.id.tweet_time)
                .joinToString(" | ") { row.requireViewById<TextView>(it).text }
        }
    }

    @Test
    fun theDrawerItemOpensTheDisruptions() {
        val explore = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val navigation = explore.requireViewById<NavigationView>(com.fensanix.moose.R.id.navigation_view)
        assertEquals("Disruptions", navigation.menu.findItem(R.id.menu_twitter_disruptions).title)
        // Performing the item's action stands in for a tap; the shadow application records the
        // intent it starts.
        navigation.menu.performIdentifierAction(R.id.menu_twitter_disruptions, 0)
        // nextStartedActivity pops the latest recorded intent, so each test sees only the
        // activities it started.
        assertEquals(DisruptionsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAccountsTweetsAreFilteredAndNewestFirst() {
        val activity = open()
        // Tweets from both accounts are merged and sorted by age: 10 minutes, 30 minutes, 3 hours.
        assertEquals(listOf(
            "@moosetrams | T1 trams are every 20 minutes until noon | 10 minutes",
            "@moosebuses | Route 1 is diverted via Kirkstall Road | 30 minutes",
            "@moosetrams | Parkside stop is closed for works | 3 hours"
        ), activity.tweets())
        // Tapping the first row opens that tweet's status page, built from its username and status
        // id.
        activity.requireViewById<RecyclerView>(R.id.tweets).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("https://twitter.com/moosetrams/statuses/9101", shadowOf(app).nextStartedActivity.data.toString())
    }

    @Test
    fun theFilterScreensSelectionReachesTheList() {
        open().onOptionsItemSelected(RoboMenuItem(R.id.action_filter))
        // The filter activity is built from this intent so it receives whatever the list put in
        // it.
        val filterIntent = shadowOf(app).nextStartedActivity
        assertEquals(DisruptionsFilterActivity::class.java.name, filterIntent.component!!.className)

        val filter = Robolectric.buildActivity(DisruptionsFilterActivity::class.java, filterIntent).setup().get()
        val accounts = filter.requireViewById<RecyclerView>(R.id.usernames).apply { measure(0, 0); layout(0, 0, 1080, 2000) }
        // Position 0 is the buses account, checked while both accounts are selected.
        val buses = accounts.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<CheckBox>(R.id.twitter_user_checkbox)
        assertEquals(true, buses.isChecked)
        buses.performClick()
        assertEquals(listOf("moosetrams"), MultiTwitterPreferences(app).selectedUsernames)
        // With only moosetrams saved, a new list shows that account's two tweets.
        assertEquals(2, open().tweets().size)

        // Unchecking the trams account as well leaves no account selected, so a new list shows the
        // empty view.
        accounts.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<CheckBox>(R.id.twitter_user_checkbox).performClick()
        val empty = open()
        waitUntil { empty.requireViewById<View>(R.id.empty_view).visibility == View.VISIBLE }
        assertEquals("No services selected", empty.requireViewById<TextView>(R.id.empty_view).text)
    }

    @Test
    fun aFailedFetchOffersARetry() {
        TwitterApiStandIn.stop()
        try {
            val activity = open()
            // The snackbar text view is absent until the snackbar shows, hence the null-safe read.
            waitUntil { activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text == "Disruptions could not be loaded" }
            // Restarting before the retry tap lets the second fetch return all three tweets.
            TwitterApiStandIn.start()
            activity.requireViewById<View>(com.google.android.material.R.id.snackbar_action).performClick()
            assertEquals(3, activity.tweets().size)
        } finally {
            TwitterApiStandIn.start()
        }
    }

    @Test
    fun dateStampsCountMinutesHoursThenShowTheDay() {
        val now = DateTime()
        // A stamp for now reads "1 minute", not "0 minutes".
        assertEquals("1 minute", DateUtils.getTwitterDateStamp(now, app))
        assertEquals("59 minutes", DateUtils.getTwitterDateStamp(now.minusMinutes(59), app))
        // 125 minutes shows as "2 hours", so the 5 extra minutes are dropped.
        assertEquals("2 hours", DateUtils.getTwitterDateStamp(now.minusMinutes(125), app))
        // 11, 12 and 13 take "th" even though they end in 1, 2 and 3; 22 and 31 follow their last
        // digit.
        for ((day, suffix) in listOf(1 to "st", 2 to "nd", 3 to "rd", 11 to "th", 12 to "th", 13 to "th", 22 to "nd", 31 to "st")) {
            val date = DateTime(2020, 3, day, 9, 0)
            // Only the part after ", " is compared; the weekday is checked once below, where 3
            // March 2020 falls on a Tuesday.
            assertEquals("$day$suffix Mar", DateUtils.getTwitterDateStamp(date, app).substringAfter(", "))
        }
        assertEquals("Tue, 3rd Mar", DateUtils.getTwitterDateStamp(DateTime(2020, 3, 3, 9, 0), app))
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startStandIn() = TwitterApiStandIn.start()
    }
}
