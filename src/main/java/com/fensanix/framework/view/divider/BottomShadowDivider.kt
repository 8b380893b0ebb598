/*
 * Paints a fading shadow strip under each row the predicate selects. getItemOffsets reserves the
 * strip and onDraw paints into it, and both call the same picks check, so a row gets space exactly
 * when it gets a shadow.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A shadow under the rows that [predicate] picks, as at the bottom of a card.
 */
class BottomShadowDivider(
    context: Context,
    private val predicate: (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * 4dp converted to pixels and truncated, so at density 2.75 it is 11px.
     */
    private val height = (4 * context.resources.displayMetrics.density).toInt()
    /**
     * Fades from black at alpha 0x33 at the top to fully transparent at the bottom.
     */
    private val shadow = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(0x33000000, 0x00000000))

    private fun picks(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view)
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return false
        // A row with no adapter position, such as one being removed, gets neither space nor
        // shadow.
        return holder.adapterPosition != RecyclerView.NO_POSITION && predicate(holder.adapterPosition, holder, adapter)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without this extra bottom space the shadow would be painted over the next row.
        if (picks(view, parent)) outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!picks(child, parent)) continue
            // Spans the list's width inside its padding, and the reserved strip just below the
            // row.
            shadow.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + height)
            shadow.draw(c)
        }
    }
}
