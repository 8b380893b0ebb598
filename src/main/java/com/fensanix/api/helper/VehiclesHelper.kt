package com.fensanix.api.helper

import javax.inject.Inject

/** The operator's live vehicles; nothing in this app fetches them yet. */
class VehiclesHelper @Inject constructor()
