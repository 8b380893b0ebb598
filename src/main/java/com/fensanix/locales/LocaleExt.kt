package com.fensanix.locales

import com.fensanix.framework.BaseFrameworkApplication

/** The application's string for [id]. */
fun str(id: Int): String = BaseFrameworkApplication.instance.getString(id)

/** The application's string for this id. */
@JvmName("strOf")
fun Int.str(): String = str(this)

/** The application's quantity string for [id], formatted with [args]. */
fun plu(id: Int, quantity: Int, vararg args: Any): String =
    BaseFrameworkApplication.instance.resources.getQuantityString(id, quantity, *args)
