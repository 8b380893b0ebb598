/*
 * Fills a stop row with the stop's common name and the lines serving it. A tap opens
 * StopDeparturesWearableActivity with the stop passed as the "stop" intent extra.
 */
package com.fensanix.features.watch.ui.adapter.viewholder

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.moose.databinding.ListStopBinding
import com.fensanix.moose.view.LineListView

class FavouriteStopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ListStopBinding = ListStopBinding.bind(itemView)

    private val stopName: TextView = binding.stopName
    private val servedBy: LineListView = binding.servedBy

    fun populate(stop: Stop) {

        stopName.text = stop.commonName
        servedBy.setLines(stop.lines)

        // The listener is replaced on each populate, so a recycled row opens the stop it was last
        // bound to. The context comes from the tapped view.
        itemView.setOnClickListener {
            it.context.let({ context ->
                context.startActivity(Intent(context, StopDeparturesWearableActivity::class.java).apply {
                    putExtra("stop", stop)
                })
            })
        }
    }

}
