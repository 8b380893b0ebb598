/*
 * Binds one departure row: the line badge, the destination, and a due time whose colour and live
 * icon depend on the time type that DepartureBoardUtils.getFormattedDateAndType reports. Expected
 * times get the success colour and an animated live icon. Aimed and any other type get the base
 * text colour with the icon hidden. The shown text comes from stopVisit.displayTime.
 */
package com.fensanix.features.watch.ui.adapter.viewholder

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.StopVisit
import com.fensanix.features.departureboard.DepartureBoardUtils
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListDepartureBinding
import com.fensanix.moose.view.LineTextView

class StopVisitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ListDepartureBinding = ListDepartureBinding.bind(itemView)

    private val name: LineTextView = binding.name
    private val dueTime: TextView = binding.dueTime
    private val destination: TextView = binding.destination
    private val liveIcon: AppCompatImageView = binding.liveIcon

    /**
     * An absent line or destination is cleared, so a recycled row keeps no older one.
     */
    fun populate(stopVisit: StopVisit) {
        stopVisit.line?.let {
            name.setLines(arrayListOf(it))
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            name.isSelected = true
        } ?: name.setLines(arrayListOf())

        stopVisit.destinationName?.let {
            destination.text = it
            // Visibility is set back to VISIBLE because a recycled row may have been left GONE.
            destination.visibility = View.VISIBLE
        } ?: run { destination.visibility = View.GONE }

        val visitTimes = DepartureBoardUtils.getFormattedDateAndType(itemView.context, stopVisit)
        when (visitTimes.first) {
            DepartureBoardUtils.VisitTimeType.Expected -> {
                dueTime.setTextColor(R.attr.success_primary.resolveColor(itemView.context))
                liveIcon.setImageResource(R.drawable.ic_live_anim)
                liveIcon.visibility = View.VISIBLE
                // Start the animation
                (liveIcon.drawable as? AnimationDrawable)?.apply {
                    selectDrawable(0)
                    liveIcon.post {
                        (liveIcon.drawable as AnimationDrawable).start()
                    }
                }
            }

            // Hiding the icon here keeps a recycled row from still showing the live indicator of
            // an earlier Expected visit.
            DepartureBoardUtils.VisitTimeType.Aimed -> {
                dueTime.setTextColor(resolveInt(R.attr.text_base1_primary, itemView.context))
                liveIcon.visibility = View.GONE
            }

            else -> {
                dueTime.setTextColor(resolveInt(R.attr.text_base1_primary, itemView.context))
                liveIcon.visibility = View.GONE
            }

        }

        dueTime.text = stopVisit.displayTime
    }

}
