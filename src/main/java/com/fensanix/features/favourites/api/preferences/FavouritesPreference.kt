/*
 * Answers favourite lookups and lists the favourite stops by reading the stored href sets afresh
 * on every call.
 */
package com.fensanix.features.favourites.api.preferences

import android.content.Context
import com.fensanix.api.model.Link
import javax.inject.Inject

/**
 * The user's favourite stops and lines, kept as sets of hrefs in the "favourites" preferences.
 */
class FavouritesPreference @Inject constructor(context: Context) {

    class Favourites(val stops: ArrayList<Link>)

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as an empty set.
     */
    private fun hrefs(kind: String) = preferences.getStringSet(kind, null).orEmpty()

    fun isFavourite(href: String) = href in hrefs(STOPS) || href in hrefs(LINES)

    /**
     * Only stops are returned, in the order the stored set iterates.
     */
    fun retrieve() = Favourites(ArrayList(hrefs(STOPS).map { Link(it) }))

    companion object {
        const val NAME = "favourites"
        const val STOPS = "stops"
        const val LINES = "lines"
    }
}
