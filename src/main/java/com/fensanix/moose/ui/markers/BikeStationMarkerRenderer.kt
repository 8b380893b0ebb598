/*
 * Builds bike-share station icons and sets them on Google Maps markers. renderMarker makes a cache
 * key on Dispatchers.Default from the capped count, selection, electric availability, scheme name
 * and branding. It calls createIcon only on a cache miss, then switches to Main to set the icon.
 * imageCache and markerRes are shared across calls, so a marker whose key is unchanged skips
 * setIcon. createIcon stacks a tinted pin, a white stroke, a scheme glyph, a count badge and, when
 * electric bikes are available, a bolt badge.
 */
package com.fensanix.moose.ui.markers

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.LruCache

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils

import com.fensanix.api.model.Colours
import com.fensanix.api.models.MapInfo
import com.fensanix.features.explore.api.BikeShareStation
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
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

@FeatureScope
class BikeStationMarkerRenderer @Inject constructor() {

    /**
     * Equal keys share one bitmap; count holds the capped label, so stations with 12 and 30 bikes
     * both key on "9+".
     */
    data class CacheKey(
        val count: String,
        val selected: Boolean,
        val electric: Boolean,
        val company: String?,
        val branding: Colours
    )

    private val dispatcher = Dispatchers.Default
    /**
     * Holds at most 10 descriptors. If an entry is evicted between the put on Default and the read
     * on Main, the later lookup misses and the marker keeps its old icon.
     */
    private val imageCache = LruCache<CacheKey, BitmapDescriptor>(10)
    /**
     * Maps a marker id to the key of the icon last set on it; it is written only right after
     * setIcon.
     */
    private val markerRes = HashMap<String, CacheKey>()

    suspend fun renderMarker(
        context: Context,
        marker: Marker,
        info: MapInfo<BikeShareStation>,
        branding: Colours
    ) {
        // A missing station or id returns without touching the marker.
        val stationId = info.item?.id ?: return

        // Build the icon off the main thread, reusing a cached one when possible
        val cacheKey = withContext(dispatcher) {
            // Throws CancellationException if the caller was cancelled before any drawing starts.
            ensureActive()
            val newKey = CacheKey(info.item.available.capCount(), info.selected, isElectric(info.item), info.item.links.scheme.name, branding)
            if (imageCache[newKey] == null) {
                val bitmap = createIcon(context, info.selected, info.item, branding)
                imageCache.put(newKey, bitmap)
            }
            newKey
        }

        // Now jump back on the main thread to set the marker
        withContext(Dispatchers.Main) {
            // A marker with a null tag, or a cancelled coroutine, is left as it is.
            if (marker.tag == null || !isActive) {
                return@withContext
            }

            val b = imageCache[cacheKey] ?: return@withContext
            val existingKey = markerRes[marker.id]
            // Data class equality compares all five fields, so an equal key means the same icon is
            // already shown.
            if(existingKey == null || existingKey != cacheKey) {
                marker.setIcon(b)
                markerRes[marker.id] = cacheKey
            }
        }
    }

    private fun createIcon(context: Context, selected: Boolean = false, info: BikeShareStation, branding: Colours): BitmapDescriptor {
        val available = info.available
        // Throws NullPointerException when the scheme has no name, although CacheKey accepts a
        // null company.
        val company = info.links.scheme.name!!
        val dark = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        // Non-null branding strings go through Color.parseColor, which throws
        // IllegalArgumentException on an unparseable value; null falls back to theme attributes.
        val fgColor = if (branding.background == null) R.attr.success_primary.resolveColor(context) else Color.parseColor(branding.background)
        val tcolor = if (branding.foreground == null) R.attr.text_success_primary.resolveColor(context) else Color.parseColor(branding.foreground)
        // Zero available bikes gives grey whatever the branding. Selection then blends 40% toward
        // black, e.g. red 0xFFFF0000 becomes 0xFF990000.
        var color = if (available == 0) (if (dark) 0xFF444D54.toInt() else 0xFFB8BCBF.toInt()) else fgColor
        if (selected) color = ColorUtils.blendARGB(color, 0xFF000000.toInt(), 0.4f)
        val colorDrawable = context.getDrawable(R.drawable.marker_bikestation, color)
        val whiteDrawable = context.getDrawable(R.drawable.marker_bikestation_stroke, 0xFFFFFFFF.toInt())

        // The scheme name is matched case-insensitively; any other name gets the default glyph.
        val infoDrawable = when {
            company.equals("nextbike",ignoreCase = true)
                    -> context.getDrawable(R.drawable.marker_bike_nextbike, tcolor)
            company.equals("beryl",ignoreCase = true)
                    -> context.getDrawable(R.drawable.marker_bike_beryl, tcolor)
            company.equals("mobike",ignoreCase = true)
                    -> context.getDrawable(R.drawable.marker_bike_mobike, tcolor)
            company.equals("jump",ignoreCase = true)
                    -> context.getDrawable(R.drawable.marker_bike_jump, tcolor)
            else -> context.getDrawable(R.drawable.marker_bike_default, tcolor)
        }

        val count = available.capCount()
        val countTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = 0xFF000000.toInt()
            this.typeface = ResourcesCompat.getFont(context, R.font.medium_font)
            this.textSize = 32.0f
        }
        // The badge is the text width plus 12dp of padding.
        val countWidth = countTextPaint.measureText(count) + 12.dip(context)
        val countLayout = StaticLayout(
            count, countTextPaint, countWidth.toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true,
        )
        // The pin is shifted down by half the badge height, and the bitmap grows by half the badge
        // in each direction. For a 40x50 pin and a 30x36 badge, the bitmap is 55x68 and the pin
        // spans y 18..68.
        val infoDx = countLayout.height / 2
        var width = countWidth.toInt() / 2 + colorDrawable.intrinsicWidth
        var height = countLayout.height / 2 + colorDrawable.intrinsicHeight
        val bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)

        colorDrawable.setBounds(
            0,
            infoDx,
            colorDrawable.intrinsicWidth,
            colorDrawable.intrinsicHeight + infoDx
        )
        colorDrawable.draw(canvas)

        whiteDrawable.setBounds(
            0, infoDx,
            colorDrawable.intrinsicWidth,
            colorDrawable.intrinsicHeight + infoDx
        )
        whiteDrawable.draw(canvas)

        // The glyph's bottom edge uses the pin's width, so the glyph fills a square at the top of
        // the pin.
        infoDrawable.setBounds(
            0, infoDx,
            colorDrawable.intrinsicWidth,
            colorDrawable.intrinsicWidth + infoDx
        )
        infoDrawable.draw(canvas)

        if (count.isNotEmpty()) {
            canvas.save()
            // Puts the badge's right half past the pin's right edge, pulled 4px back.
            val countDx = colorDrawable.intrinsicWidth - countWidth.toInt() / 2 - 4f
            canvas.translate(countDx, 4f)
            val rectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            rectPaint.color = 0xFFFFFFFF.toInt()
            rectPaint.style = Paint.Style.FILL
            val r = 20f
            // The badge is drawn as a white fill and then a stroke in the pin colour, so its
            // outline follows the grey or darkened tint.
            canvas.drawRoundRect(RectF(0f, 4f, countLayout.width.toFloat(), countLayout.height.toFloat()), r, r, rectPaint)
            rectPaint.style = Paint.Style.STROKE
            rectPaint.color = color
            rectPaint.strokeWidth = 4f
            canvas.drawRoundRect(RectF(0f, 4f, countLayout.width.toFloat(), countLayout.height.toFloat()), r, r, rectPaint)
            countLayout.draw(canvas)
            canvas.restore()
        }

        // The icon is copied into a bitmap that is wider by half the bolt size and shifted right
        // by that amount. The bolt is then drawn in the freed space at the left, 6px from the top.
        if (isElectric(info)) {
            val d = R.drawable.ic_marker_electric.resolveDrawable(context)!!
            val s = countLayout.height - 4
            val inset = s / 2
            width += s / 2
            height = bm.height
            val eBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val c = Canvas(eBitmap)
            c.drawBitmap(bm, inset.toFloat(), 0f, Paint())
            d.setBounds(0, 6, s, s + 6)
            d.draw(c)
            return BitmapDescriptorFactory.fromBitmap(eBitmap)
        }
        return BitmapDescriptorFactory.fromBitmap(bm)
    }

    private fun isElectric(info: BikeShareStation): Boolean {
        // Requires the exact, case-sensitive value "electric" on at least one vehicle type with
        // bikes available.
        return info.links.vehicletype.any { it.propulsion == "electric" && it.available > 0 }
    }

    /**
     * Values 0 to 9 print as digits and anything above 9 prints as "9+"; negative values print
     * unchanged.
     */
    private fun Int.capCount(): String {
        // Cap the count label at "9+"
        return if (this > 9) {
            "9+"
        } else this.toString()
    }
}
