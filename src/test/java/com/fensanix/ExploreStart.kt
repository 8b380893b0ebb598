/*
 * Runs as a single Robolectric test that registers a Play services package at the version the app
 * requires, finds the launcher activity class through the package manager, and runs it through
 * setup with the main looper idled. The decor view is then sized to 1080×1920, walked recursively
 * to print the visible views with their ids and text, and drawn into an ARGB bitmap that is saved
 * as a PNG.
 */
package com.fensanix

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fensanix.moose.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.OperatorApiStandIn

/**
 * The start command (see README): starts the operator API stand-in, launches the app's launcher
 * activity under Robolectric on a device with Play services, prints what the screen shows and
 * writes a screenshot to target/explore.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExploreStart {

    @Test
    fun start() {
        OperatorApiStandIn.start()
        val app = RuntimeEnvironment.getApplication()
        // The package is registered at exactly the version in the google_play_services_version
        // resource, which lets the app's Play services check pass, so the map path is taken rather
        // than the error layout.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.google.android.gms"
            longVersionCode = app.resources.getInteger(R.integer.google_play_services_version).toLong()
        })
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcherClass = Class.forName(launcher.component!!.className) as Class<android.app.Activity>
        val activity = Robolectric.buildActivity(launcherClass, launcher).setup().get()
        shadowOf(getMainLooper()).idle()

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        println("Launched ${activity.javaClass.name}; the screen shows:")
        describe(root, "  ")

        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory must already exist under the working directory, because the output
        // stream does not create it.
        File("target/explore.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/explore.png")
    }

    /**
     * A view that is invisible or gone is skipped along with all its children, and trimEnd drops
     * the trailing space when a view has neither an id nor text.
     */
    private fun describe(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName} $id$text".trimEnd())
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { describe(group.getChildAt(it), "$indent  ") } }
    }
}
