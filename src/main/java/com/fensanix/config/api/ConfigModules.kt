/*
 * Holds five boolean module flags read from JSON by Moshi, and map() turns them into a map from
 * property name to flag by reflection.
 */
package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.full.declaredMemberProperties

@JsonClass(generateAdapter = true)
data class ConfigModules (
    @Json(name = "events")
    var events: Boolean,
    @Json(name = "moose")
    var moose: Boolean,
    @Json(name = "puffin")
    var puffin: Boolean,
    @Json(name = "user")
    var user: Boolean,
    @Json(name = "watch")
    var watch: Boolean
) {
    fun map(): HashMap<String, Boolean> {
        val map:HashMap<String, Boolean> = hashMapOf()
        ConfigModules::class.declaredMemberProperties.forEach {
            // Keys are Kotlin property names, and a null cast result falls back to false.
            map[it.name] = it.get(this) as Boolean? ?: false
        }
        return map
    }

}
