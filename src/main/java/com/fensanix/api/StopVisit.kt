package com.fensanix.api

import android.os.Parcelable
import com.fensanix.features.lines.api.Line
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A departure of a line from a stop: the timetabled time, and the expected one when the vehicle
 * is tracked live. [_nonce] only marks a resent visit as new.
 */
@Parcelize
class StopVisit(
    val line: Line? = null,
    @Json(name = "destination_name") val destinationName: String? = null,
    @Json(name = "display_time") val displayTime: String? = null,
    @Json(name = "aimed_departure_time") val aimedDepartureTime: String? = null,
    @Json(name = "expected_departure_time") val expectedDepartureTime: String? = null,
    var _nonce: Long = 0
) : Parcelable

/**
 * The departures of one stop under "_embedded"; the list defaults to empty rather than null.
 */
class StopVisitsApiEmbeds(val visits: ArrayList<StopVisit> = ArrayList())
