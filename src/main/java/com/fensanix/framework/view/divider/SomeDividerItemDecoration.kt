/*
 * Draws a one-pixel line after each row the predicate selects: below the row in a vertical list
 * and to its right otherwise. getItemOffsets reserves that pixel and onDraw fills it, and both go
 * through the same picks check.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A one-pixel divider under (or, horizontally, beside) the rows that [predicate] picks, in [color]
 * (-1: the default grey), across the full width, or inset by 16dp when [fullWidth] is false.
 */
class SomeDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    color: Int,
    private val fullWidth: Boolean,
    private val predicate: (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * -1 selects black at alpha 0x1F. Because -1 is also the int value of opaque white
     * (0xFFFFFFFF), passing white produces this grey as well.
     */
    private val paint = Paint().apply { this.color = if (color == -1) 0x1F000000 else color }
    /**
     * Used only by vertical lines and only at the left edge; at density 2 the line starts 32px
     * inside the left padding.
     */
    private val inset = if (fullWidth) 0 else (16 * context.resources.displayMetrics.density).toInt()

    private fun picks(view: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(view)
        val position = holder.adapterPosition
        @Suppress("UNCHECKED_CAST")
        val adapter = parent.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>? ?: return false
        // Rows without an adapter position, such as ones leaving the list, are never picked.
        return position != RecyclerView.NO_POSITION && predicate(position, holder, adapter)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!picks(view, parent)) return
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.bottom = 1 else outRect.right = 1
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!picks(child, parent)) continue
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect((parent.paddingLeft + inset).toFloat(), child.bottom.toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), child.bottom + 1f, paint)
            } else {
                // Horizontal lines ignore fullWidth and the inset, and run the full height of the
                // row.
                c.drawRect(child.right.toFloat(), child.top.toFloat(), child.right + 1f, child.bottom.toFloat(), paint)
            }
        }
    }
}
