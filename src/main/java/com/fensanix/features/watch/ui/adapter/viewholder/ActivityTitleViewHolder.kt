/*
 * Binds a row through ActivityTitleBinding and sets its title text; the adapters use it for header
 * rows and, with an empty string, for a spacer row.
 */
package com.fensanix.features.watch.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.moose.databinding.ActivityTitleBinding

class ActivityTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding: ActivityTitleBinding = ActivityTitleBinding.bind(itemView)

    private val titleView: TextView = binding.title

    fun populate(title: String) {
        titleView.text = title
    }

}
