package com.fensanix.features.lines.api

import android.os.Parcelable
import com.fensanix.api.model.Colours
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A bus or tram line; [links] holds the lines that run with it under another name.
 */
@Parcelize
class Line(
    val href: String,
    val name: String,
    val description: String? = null,
    @Json(name = "operator_name") val operatorName: String? = null,
    val colours: Colours? = null,
    @Json(name = "_links") val links: LineLinks = LineLinks()
) : Parcelable {

    /**
     * Not written to the parcel. Both values are derived from [links], which is.
     */
    @IgnoredOnParcel
    val linkedLines: List<Line>
        get() = links.lines

    /** The name, followed by the linked lines' names, such as "1 / 1A". */
    @IgnoredOnParcel
    val lineNameWithLinkedLines: String
        get() = (listOf(this) + linkedLines).joinToString(" / ") { it.name }
}

/**
 * Parcelable so that a [Line] with linked lines can be parcelled whole.
 */
@Parcelize
class LineLinks(val lines: List<Line> = emptyList()) : Parcelable

/**
 * The list defaults to empty rather than null.
 */
class LinesApiEmbeds(val lines: List<Line> = emptyList())

class LinesApiLinks
