package com.fensanix.framework.util

import java.util.Locale

/** A distance in metres as text: metres below a kilometre, else kilometres to one decimal. */
fun Int.asDistanceString(): String =
    if (this < 1000) "$this m" else String.format(Locale.UK, "%.1f km", this / 1000.0)
