/*
 * Checks which layout the launcher activity shows, depending on whether Play services is installed
 * at the app's required version.
 */
package com.fensanix.features.explore

import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.moose.MooseApplication
import com.fensanix.moose.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper.getMainLooper

@RunWith(RobolectricTestRunner::class)
class ExploreStartTest {

    private val app = RuntimeEnvironment.getApplication() as MooseApplication

    /**
     * The launcher intent comes from the package manager, but the activity class is fixed to
     * ExploreActivity; idling the main looper lets work posted during setup run before the
     * asserts.
     */
    private fun launch(): ExploreActivity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(ExploreActivity::class.java, launcher).setup().get()
        shadowOf(getMainLooper()).idle()
        return activity
    }

    @Test
    fun launcherShowsTheMapWithPlayServices() {
        // Installing the package at exactly the version from the google_play_services_version
        // resource makes the map available.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = app.resources.getInteger(R.integer.google_play_services_version).toLong()
        })
        val activity = launch()
        assertNotNull(activity.map)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.map).visibility)
        assertNull(activity.findViewById(R.id.google_play_services_error_button))
    }

    @Test
    fun withoutPlayServicesTheErrorLayoutSendsToTheStore() {
        // No package is installed here, so the map stays null and the map view is absent, while
        // the error button opens the Play services store listing through a market URI.
        val activity = launch()
        assertNull(activity.map)
        assertNull(activity.findViewById(R.id.map))
        activity.requireViewById<View>(R.id.google_play_services_error_button).performClick()
        shadowOf(getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("market://details?id=com.google.android.gms"), started.data)
    }
}
