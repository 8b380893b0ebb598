/*
 * Holds the app's feature flags as decoded from JSON, with each flag tied to a JSON key of the
 * same name. It can also turn those flags into a name-to-value map by reading its own properties
 * through Kotlin reflection.
 */
package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.full.declaredMemberProperties

/**
 * Moshi generates the adapter. Every flag is a non-null Boolean with no default, so JSON that
 * lacks any of these keys fails to decode.
 */
@JsonClass(generateAdapter = true)
data class ConfigFeatures(
    @Json(name = "exploreLiveBuses") var exploreLiveBuses: Boolean,
    @Json(name = "exploreBikeShare") var exploreBikeShare: Boolean,
    @Json(name = "googlePay") var googlePay: Boolean,
    @Json(name = "lineColours") var lineColours: Boolean,
    @Json(name = "operatorNames") var operatorNames: Boolean,
    @Json(name = "sellerNames") var sellerNames: Boolean,
    @Json(name = "passengerDisruptions") var passengerDisruptions: Boolean,
    @Json(name = "timetableAllSwitch") var timetableAllSwitch: Boolean,
    @Json(name = "rewards") var rewards: Boolean,
    @Json(name = "decommissioned") var decommissioned: Boolean,
    @Json(name = "discountCodes") var discountCodes: Boolean,
    @Json(name = "ticketingLocationSort") var ticketingLocationSort: Boolean,
    @Json(name = "contactless") var contactless: Boolean,
    @Json(name = "subscriptions") var subscriptions: Boolean,
) {
    // Maps each declared feature property name to its current flag, read via reflection.
    fun map(): HashMap<String, Boolean> {
        val hash = HashMap<String, Boolean>()
        // Only properties declared in this class are listed, which here are the fourteen flags.
        // The Kotlin property names match the JSON keys.
        for (prop in ConfigFeatures::class.declaredMemberProperties) {
            hash[prop.name] = (prop.get(this) ?: false) as Boolean
        }
        // A new map is built on each call, so changing it leaves this object's flags untouched.
        return hash
    }
}
