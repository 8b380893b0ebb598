package com.fensanix.config.api

import com.squareup.moshi.JsonClass

/**
 * A rectangular box defined by ordinate values
 */
@JsonClass(generateAdapter = true)
data class ConfigBoundingBox(
    var left: Float,
    var top: Float,
    var right: Float,
    var bottom: Float
)
