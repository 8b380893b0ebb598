package com.fensanix.api

import com.squareup.moshi.Json

/**
 * A HAL body: its embedded resources and its links.
 */
open class Hal<E, L>(
    @Json(name = "_embedded") val embeds: E? = null,
    @Json(name = "_links") val links: L? = null
)

/**
 * A HAL body whose links are not read.
 */
class SingleHal<E>(@Json(name = "_embedded") val embeds: E? = null)
