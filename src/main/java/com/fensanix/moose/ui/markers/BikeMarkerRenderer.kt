/*
 * Draws bitmap icons for bike-share vehicle markers on a Google map. renderMarker builds the icon
 * on the Default dispatcher, then switches to Main to apply it. createIcon layers a tinted base
 * shape, a white outline and a scheme- or scooter-specific glyph, each scaled to 85%. For electric
 * vehicles it enlarges the bitmap to fit a badge at the top-left. Fill colours come from branding
 * when present, otherwise from theme attributes.
 */
package com.fensanix.moose.ui.markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import com.fensanix.api.model.Colours
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.api.BikeShareVehicle
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.moose.R
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@FeatureScope
class BikeMarkerRenderer @Inject constructor() {

    private val dispatcher = Dispatchers.Default

    suspend fun renderMarker(context: Context, marker: Marker, info: MapInfo<BikeShareVehicle?>, branding: Colours) {

        val icon = withContext(dispatcher) {
            // info.item must be non-null; a null item throws before the marker is touched.
            createIcon(context, info.selected, info.item!!, branding)
        }

        // Marker calls belong on the main thread, hence the switch after the bitmap work.
        withContext(Dispatchers.Main) {
            // Only update markers that still carry a tag
            if (marker.tag != null) {
                marker.setIcon(icon)
            }
        }
    }

    private fun createIcon(context: Context, selected: Boolean = false, vehicle: BikeShareVehicle, branding: Colours): BitmapDescriptor {
        // A null scheme name throws here, so the icon is never built for it.
        val scheme = vehicle.links.scheme.name!!
        val formFactor = vehicle.links.vehicletype.formFactor

        // Fill colors
        val primaryColor = branding.background?.let { Color.parseColor(it) }
                ?: R.attr.success_primary.resolveColor(context)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // malformed branding colours fail the whole icon.
        val secondaryColor = branding.foreground?.let { Color.parseColor(it) }
                ?: R.attr.text_success_primary.resolveColor(context)

        // Darken the fill when selected - blend with black (0xff000000) at 40%
        val fillSelectedColour = if (selected) ColorUtils.blendARGB(primaryColor, 0xff000000.toInt(), 0.4f) else primaryColor

        // Base marker
        var marker = context.getDrawable(R.drawable.marker_bikestation, fillSelectedColour)
        val markerOutline = context.getDrawable(R.drawable.marker_bikestation_stroke, Color.WHITE)

        // Bike icon
        var bikeIcon = context.getDrawable(R.drawable.marker_bike_default, secondaryColor)
        // Scheme names are matched ignoring case, and an unrecognised scheme keeps the default
        // glyph.
        if ("nextbike".equals(scheme, true)) {
            bikeIcon = context.getDrawable(R.drawable.marker_bike_nextbike, secondaryColor)
        } else if ("beryl".equals(scheme, true)) {
            bikeIcon = context.getDrawable(R.drawable.marker_bike_beryl, secondaryColor)
        } else if ("mobike".equals(scheme, true)) {
            bikeIcon = context.getDrawable(R.drawable.marker_bike_mobike, secondaryColor)
        } else if ("jump".equals(scheme, true)) {
            bikeIcon = context.getDrawable(R.drawable.marker_bike_jump, secondaryColor)
        }


        // This check runs after the scheme checks, so a scooter overrides any scheme-specific
        // glyph; unlike those, this comparison is case-sensitive.
        if ("scooter" == formFactor) {
            bikeIcon = context.getDrawable(R.drawable.marker_bike_scooter, secondaryColor)
        }


        val bikeIconWidth: Int
        val bikeIconHeight: Int

        val markerScale  = 0.85f

        // Example: a 60×80 px base drawable gives a 51×68 bitmap, since 60×0.85=51 and 80×0.85=68,
        // truncated by toInt.
        val markerIntrinsicWidth: Int = (marker.intrinsicWidth * markerScale).toInt()
        val markerIntrinsicHeight: Int = (marker.intrinsicHeight * markerScale).toInt()

        val bitmap = Bitmap.createBitmap(markerIntrinsicWidth, markerIntrinsicHeight,
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Draw marker background
        marker.setBounds(0, 0, markerIntrinsicWidth, markerIntrinsicHeight)
        marker.draw(canvas)
        markerOutline.setBounds(0, 0, markerIntrinsicWidth, markerIntrinsicHeight)
        markerOutline.draw(canvas)


        val bikeIconScale = 0.85f
        // Draw bike icon
        bikeIconWidth = (bikeIcon.intrinsicWidth * bikeIconScale).toInt()
        bikeIconHeight = (bikeIcon.intrinsicHeight * bikeIconScale).toInt()
        // The glyph is centred horizontally, and vertically it is centred then lifted by 2 dp. For
        // example, marker height 68 and glyph height 34 give a top of 17 minus 2 dp.
        val bikeIconLeft = (markerIntrinsicWidth - bikeIconWidth) / 2
        val bikeIconTop = (markerIntrinsicHeight - bikeIconHeight) / 2 - 2.dip(context)

        bikeIcon.setBounds(bikeIconLeft, bikeIconTop, bikeIconLeft + bikeIconWidth,
                           bikeIconTop + bikeIconHeight)
        bikeIcon.draw(canvas)

        if(vehicle.links.vehicletype.propulsion == "electric" ) {
            val electricIcon = R.drawable.ic_marker_electric.resolveDrawable(context)!!
            // With a 51×68 bitmap, iconSize is 34 and delta is 17, so the result is 68×85. The
            // original is drawn offset by 17 on both axes, and the 34 px badge sits at the origin,
            // overlapping the marker's top-left corner.
            val iconSize = bitmap.height / 2
            val delta = iconSize / 2
            val result = Bitmap.createBitmap(
                    bitmap.width + delta,
                    bitmap.height + delta, Bitmap.Config.ARGB_8888)
            val canvasResult = Canvas(result)
            canvasResult.drawBitmap(bitmap, delta.toFloat(), delta.toFloat(), Paint())
            electricIcon.setBounds(0, 0, iconSize, iconSize)
            electricIcon.draw(canvasResult)
            return BitmapDescriptorFactory.fromBitmap(result)
        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
