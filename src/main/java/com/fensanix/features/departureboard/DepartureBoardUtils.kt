package com.fensanix.features.departureboard

import android.content.Context
import android.text.format.DateFormat
import com.fensanix.api.StopVisit
import org.joda.time.DateTime

object DepartureBoardUtils {

    /** Expected: the live time of a tracked vehicle; Aimed: the timetabled time; None: no time. */
    enum class VisitTimeType { Expected, Aimed, None }

    /** Which time the visit shows, and that time in the device's clock format. */
    fun getFormattedDateAndType(context: Context, visit: StopVisit): Pair<VisitTimeType, String> {
        // The live time wins over the timetabled one. With neither, the type is None and the text
        // is empty.
        val (type, time) = when {
            visit.expectedDepartureTime != null -> VisitTimeType.Expected to visit.expectedDepartureTime
            visit.aimedDepartureTime != null -> VisitTimeType.Aimed to visit.aimedDepartureTime
            else -> return VisitTimeType.None to ""
        }
        // Parses an ISO 8601 time and formats it to the device's 12 or 24 hour setting. Any other
        // format throws.
        return type to DateFormat.getTimeFormat(context).format(DateTime.parse(time).toDate())
    }
}
