package com.fensanix.features.linejourney.api

import com.fensanix.api.model.Colours
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

/**
 * A journey of a line that the user pinned, kept until [expiryDateTime], with the stops it calls at.
 */
data class PinnedLineJourney(
    val journeyLink: String,
    val vehiclesLink: String?,
    val shapesLink: String?,
    val lineTitle: String,
    val expiryDateTime: DateTime,
    val stopVisits: ArrayList<PinnedLineStopVisit>,
    val href: String,
    val colours: Colours?
)

/** A stop of a pinned journey, at its best known time; [hasAlert] asks for an alert before it. */
data class PinnedLineStopVisit(
    val stopName: String,
    val stopHref: String,
    val stopType: String,
    val location: LatLng,
    val bestDateTime: DateTime,
    val hasAlert: Boolean
)

/** Published on FlowBus when a journey is pinned ([isAddNotification]) or unpinned. */
class NotificationSelectedEvent(val journey: PinnedLineJourney?, val isAddNotification: Boolean)
