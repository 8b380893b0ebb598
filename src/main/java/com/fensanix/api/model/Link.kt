package com.fensanix.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A link to a resource of the API. */
@Parcelize
class Link(val href: String) : Parcelable
