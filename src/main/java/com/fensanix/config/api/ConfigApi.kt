package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The contact at the operator (e.g. passenger team)
 */
@JsonClass(generateAdapter = true)
class ConfigApi(
    @Json(name = "feedbackUrl")
    var feedbackUrl: ConfigString,
    @Json(name = "websiteUrl")
    var websiteUrl: ConfigString = ConfigString()
)
