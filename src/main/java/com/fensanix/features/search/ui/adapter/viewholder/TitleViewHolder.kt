package com.fensanix.features.search.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A section title of a list; its layout is the title's TextView. */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast holds only while the item's layout root is a TextView.
     */
    fun setTitle(title: String) {
        (itemView as TextView).text = title
    }
}
