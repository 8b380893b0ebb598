package com.fensanix.config.api

/**
 * A config value that may differ per platform; the app reads the [android] one.
 */
class ConfigString(var android: String = "")
