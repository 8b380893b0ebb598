package com.fensanix.config.api

/**
 * The app's config: the bundled default, or a newer one fetched from the API. [version] orders
 * them.
 */
class Config(
    val version: Int,
    var boundingBox: ConfigBoundingBox,
    val features: ConfigFeatures,
    val api: ConfigApi,
    val modules: ConfigModules,
    val tokens: ConfigTokens
)
