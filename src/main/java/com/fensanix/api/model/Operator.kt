package com.fensanix.api.model

import com.fensanix.config.api.ConfigBoundingBox
import com.squareup.moshi.Json

/**
 * The transport operator the app serves, with the area it covers.
 */
class Operator(@Json(name = "bounding_box") val boundingBox: ConfigBoundingBox)
