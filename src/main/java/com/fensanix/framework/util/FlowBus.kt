package com.fensanix.framework.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Hands each published event to every collector of [publisher] at the time. */
object FlowBus {
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    val publisher: SharedFlow<Any> = events

    /**
     * Never suspends; returns false when 16 events already wait for collectors.
     */
    fun publish(event: Any) = events.tryEmit(event)
}
