package com.fensanix.api

import android.os.Parcelable
import com.fensanix.features.lines.api.Line
import com.fensanix.features.search.api.PointParceler
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import net.callumtaylor.geojson.Point

/**
 * A bus or tram stop, with the lines that serve it. [_nonce] only marks a resent stop as new.
 */
@Parcelize
@TypeParceler<Point?, PointParceler>
/**
 * _nonce is a var so it can be changed after parsing. [location] is written to the parcel by
 * PointParceler.
 */
class Stop(
    @Json(name = "stop_type") val stopType: String? = null,
    val href: String? = null,
    @Json(name = "common_name") val commonName: String = "",
    @Json(name = "atco_code") val atcoCode: String? = null,
    val location: Point? = null,
    val lines: List<Line> = emptyList(),
    var _nonce: Long = 0
) : Parcelable

/**
 * The stops of a box search under "_embedded"; the list defaults to empty rather than null.
 */
class StopsApiEmbeds(val stops: ArrayList<Stop> = ArrayList())
