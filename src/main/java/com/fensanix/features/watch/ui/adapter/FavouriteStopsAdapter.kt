/*
 * Feeds a RecyclerView two sections through MultiListRecyclerAdapter: a one-item list holding the
 * localised favourite-stops title, then the stops sorted by common name. View type 0 builds a
 * title row and any other type builds a stop row. Binding picks the populate call from the
 * holder's class and casts the item from getItem to match.
 */
package com.fensanix.features.watch.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.ui.adapter.viewholder.ActivityTitleViewHolder
import com.fensanix.features.watch.ui.adapter.viewholder.FavouriteStopViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.framework.view.adapter.MultiListRecyclerAdapter
import com.fensanix.locales.str
import com.fensanix.moose.R

class FavouriteStopsAdapter : MultiListRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Every read sorts the held list in place by common name, so getLists always hands out the
     * sorted order. A list of zero or one stop is returned untouched.
     */
    var stops: ArrayList<Stop> = arrayListOf()
        get() {
            if (field.size > 1) {
                field.sortBy { it.commonName }
            }
            return field
        }
        set (value) {
            // The new contents are copied into the same list instance that the getter returns, and
            // then the base adapter is told that its lists changed.
            field.clear()
            field.addAll(value)
            notifyListSetChanged()
        }

    override fun getLists() = arrayListOf(
        arrayListOf<Any>(str(R.string.title_activity_favorite_stops)),
        stops
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        0 -> ActivityTitleViewHolder(parent.inflate(R.layout.activity_title))
        else -> FavouriteStopViewHolder(parent.inflate(R.layout.list_stop))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is ActivityTitleViewHolder -> holder.populate(getItem(position) as String)
        is FavouriteStopViewHolder -> holder.populate(getItem(position) as Stop)
        else -> Unit
    }

}
