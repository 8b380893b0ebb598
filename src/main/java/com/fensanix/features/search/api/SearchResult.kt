package com.fensanix.features.search.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Stop
import com.squareup.moshi.Json
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import net.callumtaylor.geojson.Point

/**
 * A place or a stop that a search found; [distance] is in whole metres from the searcher, when
 * the search had a location.
 */
@Parcelize
@TypeParceler<Point?, PointParceler>
class SearchResult(
    @Json(name = "common_name") val commonName: String,
    @Json(name = "locality_name") val localityName: String? = null,
    val distance: String? = null,
    val type: String,
    val stop: Stop? = null,
    val location: Point? = null
) : Parcelable

/**
 * The list defaults to empty rather than null.
 */
class SearchResultsApiEmbeds(val place: List<SearchResult> = emptyList())

/** Writes a GeoJSON point as its longitude and latitude. */
object PointParceler : Parceler<Point?> {
    /**
     * A 0 flag means null. The first double read is the longitude, in the order write puts them.
     */
    override fun create(parcel: Parcel) =
        if (parcel.readInt() == 0) null else Point(parcel.readDouble(), parcel.readDouble())

    override fun Point?.write(parcel: Parcel, flags: Int) {
        // 0 marks null and 1 a point; only a point writes its coordinates.
        parcel.writeInt(if (this == null) 0 else 1)
        this?.let { parcel.writeDouble(it.lng); parcel.writeDouble(it.lat) }
    }
}
