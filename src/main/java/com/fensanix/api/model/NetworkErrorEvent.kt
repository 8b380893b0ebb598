package com.fensanix.api.model

/**
 * An event to be broadcast when there is no network connectivity
 */
class NetworkErrorEvent
