/*
 * Robolectric tests that render bike-share map icons with BikeMarkerRenderer and
 * BikeStationMarkerRenderer and then inspect the pixels and sizes of the bitmaps produced. NATIVE
 * graphics mode makes Robolectric draw real pixels, so colour and size checks mean something.
 * marker() runs a suspend render on the main scope and returns once the renderer has given the
 * marker an icon. The tests cover the darkening of selected icons, the scooter and electric
 * variants, the station count cap that leads to a shared bitmap, and the electric badge that
 * widens a station icon.
 */
package com.fensanix.moose

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.fensanix.api.model.Colours
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.api.BikeShareScheme
import com.fensanix.features.explore.api.BikeShareStation
import com.fensanix.features.explore.api.BikeShareVehicle
import com.fensanix.features.explore.api.BikeShareVehicleType
import com.fensanix.moose.ui.markers.BikeMarkerRenderer
import com.fensanix.moose.ui.markers.BikeStationMarkerRenderer
import com.fensanix.waitUntil
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BikeMarkersTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The scheme colours are primary red on white, and red is that same primary parsed for the
     * pixel checks.
     */
    private val branding = Colours("#C62828", "#FFFFFF")
    private val red = Color.parseColor("#C62828")

    /**
     * The render lambda is suspend, so it is launched on the main scope and the call waits until
     * an icon is set.
     */
    private fun marker(id: String, render: suspend (Marker) -> Unit): Bitmap {
        val marker = Marker(id).apply { tag = id }
        MainScope().launch { render(marker) }
        waitUntil { marker.icon != null }
        return marker.icon!!.bitmap
    }

    /**
     * Copies every pixel into an array and collapses it to a set of distinct ARGB values, so "in"
     * asks whether any pixel has that colour.
     */
    private fun Bitmap.colours(): Set<Int> = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }.toSet()

    /**
     * By default this is a human-powered nextbike bicycle; the tests vary one field at a time
     * against it.
     */
    private fun vehicle(formFactor: String = "bicycle", propulsion: String = "human") =
        BikeShareVehicle(BikeShareVehicle.Links(BikeShareScheme("nextbike"), BikeShareVehicleType(formFactor, propulsion)))

    @Test
    fun vehicleIconsDarkenWhenSelectedAndShowScootersAndElectricBikes() {
        val renderer = BikeMarkerRenderer()
        val plain = marker("a") { renderer.renderMarker(app, it, MapInfo(false, vehicle()), branding) }
        val selected = marker("b") { renderer.renderMarker(app, it, MapInfo(true, vehicle()), branding) }
        assertTrue(red in plain.colours())
        assertFalse(red in selected.colours())
        // Selection replaces the red with red blended 40% toward black.
        assertTrue(ColorUtils.blendARGB(red, Color.BLACK, 0.4f) in selected.colours())

        val scooter = marker("c") { renderer.renderMarker(app, it, MapInfo(false, vehicle(formFactor = "scooter")), branding) }
        assertEquals(plain.width, scooter.width)
        // A scooter keeps the bicycle's width but differs in its pixels.
        assertFalse(plain.sameAs(scooter))

        val electric = marker("d") { renderer.renderMarker(app, it, MapInfo(false, vehicle(propulsion = "electric")), branding) }
        // An electric bike is wider and shows yellow #FDD835.
        assertTrue(electric.width > plain.width)
        assertTrue(Color.parseColor("#FDD835") in electric.colours())
    }

    @Test
    fun stationIconsCapTheCountAndBadgeAvailableElectricBikes() {
        val renderer = BikeStationMarkerRenderer()
        // A station with the given number of available bikes and one electric vehicle type holding
        // the given electric count.
        fun station(id: String, available: Int, electric: Int = 0) = BikeShareStation(id, available,
            BikeShareStation.Links(BikeShareScheme("beryl"), listOf(BikeShareVehicleType(propulsion = "electric", available = electric))))
        val render = { id: String, s: BikeShareStation, selected: Boolean ->
            marker(id) { renderer.renderMarker(app, it, MapInfo(selected, s), branding) }
        }
        val twelve = render("12", station("s12", 12), false)
        // 30 available yields the same Bitmap instance as 12, while 5 does not, so the shown count
        // is capped at some value from 6 to 12 and capped stations share a cached icon.
        assertSame(twelve, render("30", station("s30", 30), false))
        assertNotSame(twelve, render("5", station("s5", 5), false))
        // An empty station draws no branding red.
        assertFalse(red in render("0", station("s0", 0), false).colours())
        assertTrue(red in twelve.colours())
        val blue = Color.parseColor("#1565C0")
        val otherScheme = marker("12b") { renderer.renderMarker(app, it, MapInfo(false, station("b12", 12)), Colours("#1565C0", "#FFFFFF")) }
        // The icon's colour follows the Colours passed in, not the station's scheme name.
        assertTrue(blue in otherScheme.colours())
        assertFalse(red in render("12s", station("s12s", 12), true).colours())

        val electric = render("e", station("se", 12, electric = 2), false)
        // Available electric bikes widen the icon, and an electric count of 0 leaves the width
        // unchanged.
        assertTrue(electric.width > twelve.width)
        assertEquals(twelve.width, render("e0", station("se0", 12, electric = 0), false).width)
    }
}
