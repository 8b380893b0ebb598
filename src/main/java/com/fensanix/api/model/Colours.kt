package com.fensanix.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A line's branding, as "#RRGGBB" colours.
 */
@Parcelize
data class Colours(
    val background: String?,
    val foreground: String?,
    val secondaryBackground: String? = null,
    val secondaryForeground: String? = null
) : Parcelable
