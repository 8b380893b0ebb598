/*
 * Lists departures followed by one trailing spacer row. View type 0 builds a departure row from
 * list_departure. Any other type reuses ActivityTitleViewHolder on the list_spacer layout, which
 * binding fills with an empty string. Unlike the stop adapters, visits keep the order in which
 * they were set.
 */
package com.fensanix.features.watch.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.StopVisit
import com.fensanix.features.watch.ui.adapter.viewholder.ActivityTitleViewHolder
import com.fensanix.features.watch.ui.adapter.viewholder.StopVisitViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.framework.view.adapter.MultiListRecyclerAdapter
import com.fensanix.moose.R

class StopVisitsAdapter : MultiListRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * The setter copies into the held list and notifies the adapter; there is no getter that
     * sorts.
     */
    var visits: ArrayList<StopVisit> = arrayListOf()
        set (value) {
            field.clear()
            field.addAll(value)
            notifyListSetChanged()
        }

    override fun getLists() = arrayListOf(
        visits,
        arrayListOf("spacer")
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> StopVisitViewHolder(parent.inflate(R.layout.list_departure))
        else -> ActivityTitleViewHolder(parent.inflate(R.layout.list_spacer))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is StopVisitViewHolder -> holder.populate(getItem(position) as StopVisit)
        is ActivityTitleViewHolder -> holder.populate("")
        else -> Unit
    }

}
