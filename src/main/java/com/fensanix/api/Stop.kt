package com.fensanix.api

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * A bus or tram stop.
 */
@Parcelize
class Stop(
    @Json(name = "stop_type") val stopType: String? = null
) : Parcelable
