/*
 * Fills a nearby-stop row with the stop name and, when both the stop's and the user's location are
 * known, the walking minutes and step count needed to reach it. Distance is the straight-line
 * distanceTo between the two points after toLocation. Tapping opens StopDeparturesWearableActivity
 * with the stop as the "stop" extra.
 */
package com.fensanix.features.watch.ui.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.framework.util.toLocation
import com.fensanix.locales.plu
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListNearbyStopBinding
import com.google.android.gms.maps.model.LatLng
import kotlin.math.ceil
import net.callumtaylor.geojson.Point

class NearbyStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ListNearbyStopBinding = ListNearbyStopBinding.bind(itemView)

    private val stopName: TextView = binding.stopName
    private val time: TextView = binding.time
    private val steps: TextView = binding.steps

    fun populate(stop: Stop, userLocation: LatLng?) {
        stopName.text = stop.commonName
        // The time and steps are cleared first so a recycled row never keeps an old value when
        // this stop has no location or the user location is unknown.
        time.text = ""
        steps.text = ""

        stop.location?.let { stopLocation ->

            if (userLocation != null) {
                val userLocationLocation = userLocation.let { Point(it.longitude, it.latitude) }.toLocation()
                val stopLocationLocation = stopLocation.toLocation()

                // The distance is truncated to whole meters before the step and minute figures are
                // derived from it.
                val stopDistanceInMeters = userLocationLocation.distanceTo(stopLocationLocation).toInt()

                // A pace is 0.762 m long, so 500 m gives 656 steps.
                val steps = (stopDistanceInMeters / METERS_PER_PACE).toInt()

                // Minutes round up. For example, 500 m at 1.167 m/s is about 428 s, or 7.14 min,
                // which is shown as 8. Any distance of 1 m or more gives at least 1 minute, and 0
                // m gives 0.
                val stopDurationInMinutes = ceil(stopDistanceInMeters / WALKING_METER_PER_SECOND / 60).toInt()

                time.text = plu(R.plurals.duration_minute, stopDurationInMinutes, stopDurationInMinutes)

                this.steps.text = plu(R.plurals.steps, steps, steps)
            }

        }

        // This is set outside the location block, so the row stays tappable even when no distance
        // could be shown.
        itemView.setOnClickListener {
            it.context.let { context ->
                context.startActivity(Intent(context, StopDeparturesWearableActivity::class.java).apply {
                    putExtra("stop", stop)
                })
            }
        }
    }

    companion object {
        /**
         * These are the walking speed used for the minute estimate and the pace length used for
         * the step count.
         */
        private const val WALKING_METER_PER_SECOND: Double = 1.167
        private const val METERS_PER_PACE: Double = 0.762
    }

}
