/*
 * Builds a TicketsComponent from this PuffinComponent, giving it a ticketsModule made from its
 * context.
 */
package com.fensanix.features.tickets.di

import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.ticketsModule

fun PuffinComponent.ticketsComponent(): TicketsComponent =
    ticketsComponentBuilder
        .ticketsModule(ticketsModule(context()))
        .build()
