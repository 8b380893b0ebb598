/*
 * Shows a header row followed by stops ordered by straight-line distance from the current
 * location, and passes that location to each stop row so it can show walking time and steps.
 * Setting either the location or the stops calls notifyListSetChanged. Because the stops getter
 * re-sorts on every read, a new location reorders the rows the next time the lists are read.
 */
package com.fensanix.features.watch.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.ui.adapter.viewholder.ActivityTitleViewHolder
import com.fensanix.features.watch.ui.adapter.viewholder.NearbyStopViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.toLocation
import com.fensanix.framework.view.adapter.MultiListRecyclerAdapter
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.Point

class NearbyStopsAdapter : MultiListRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * This may stay null: sorting then measures from latitude 0, longitude 0, and each row
     * receives null, so it leaves its time and step texts empty.
     */
    var location: LatLng? = null
        set(value) {
            field = value
            notifyListSetChanged() // Location might have changed so we need to notify there is new data.
        }

    /**
     * Each read with two or more stops sorts in place by distanceTo from the location. A stop
     * without a location is measured at Point(0.0, 0.0). Point takes longitude first, so the
     * LatLng values are swapped into that order before toLocation.
     */
    var stops: ArrayList<Stop> = arrayListOf()
        get() {
            if (field.size > 1) {
                field.sortBy { stop ->
                    val from = (location ?: LatLng(0.0, 0.0)).let { latLng -> Point(latLng.longitude, latLng.latitude) }.toLocation()
                    val to = (stop.location ?: Point(0.0, 0.0)).toLocation()
                    from.distanceTo(to)
                }
            }
            return field
        }
        set (value) {
            // Contents are copied into the held list rather than replacing it, keeping the
            // instance that getLists returns.
            field.clear()
            field.addAll(value)
            notifyListSetChanged()
        }

    override fun getLists() = arrayListOf(
        arrayListOf<Any>(str(R.string.stop_list_nearby_header)),
        stops
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> ActivityTitleViewHolder(parent.inflate(R.layout.activity_title))
        else -> NearbyStopViewHolder(parent.inflate(R.layout.list_nearby_stop))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ActivityTitleViewHolder -> holder.populate(getItem(position) as String)
        is NearbyStopViewHolder -> holder.populate(getItem(position) as Stop, location)
        else -> Unit
    }

}
