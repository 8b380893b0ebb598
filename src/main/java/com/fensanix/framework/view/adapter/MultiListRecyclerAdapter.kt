package com.fensanix.framework.view.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Shows several lists one after another; each list's items have its index as their view type.
 */
abstract class MultiListRecyclerAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun getLists(): List<List<Any>>

    /** The list of the item at [position], and the item's index in it. */
    private fun locate(position: Int): Pair<Int, Int> {
        var index = position
        getLists().forEachIndexed { list, items ->
            if (index < items.size) return list to index
            index -= items.size
        }
        throw IndexOutOfBoundsException("No item at $position")
    }

    /**
     * Every lookup re-reads getLists(), so the count and the items must come from the same lists.
     */
    override fun getItemCount() = getLists().sumOf { it.size }

    override fun getItemViewType(position: Int) = locate(position).first

    /**
     * getLists() is called twice here, so it must return the same lists each time.
     */
    fun getItem(position: Int): Any = locate(position).let { (list, index) -> getLists()[list][index] }

    fun notifyListSetChanged() = notifyDataSetChanged()
}
