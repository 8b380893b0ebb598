package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.features.tickets.di.TicketsComponent
import com.fensanix.features.tickets.di.TicketsModule

/**
 * The ticketing side's objects, built on the framework's; the tickets subcomponent is built from
 * [ticketsComponentBuilder]. Its implementation is [DaggerPuffinComponent].
 */
interface PuffinComponent {
    fun context(): Context
    /**
     * Kotlin exposes this property as getTicketsComponentBuilder(), which the Java implementation
     * overrides.
     */
    val ticketsComponentBuilder: TicketsComponent.Builder
}

/**
 * Each call makes a new TicketsModule.
 */
fun ticketsModule(context: Context) = TicketsModule(context)
