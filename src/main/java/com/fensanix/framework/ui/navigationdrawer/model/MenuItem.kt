package com.fensanix.framework.ui.navigationdrawer.model

import androidx.appcompat.app.AppCompatActivity

/** An item of the navigation drawer, placed by [order]. */
open class MenuItem(val order: Int, val id: Int, val text: String, val icon: Int)

/** A drawer item that opens a feature's [entryPoint]. */
class FeatureMenuItem(
    order: Int,
    id: Int,
    text: String,
    icon: Int,
    val entryPoint: Class<out AppCompatActivity>
) : MenuItem(order, id, text, icon)
