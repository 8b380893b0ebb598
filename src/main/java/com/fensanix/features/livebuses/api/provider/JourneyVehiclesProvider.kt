package com.fensanix.features.livebuses.api.provider

import com.fensanix.api.helper.VehiclesHelper
import javax.inject.Inject

/** The live vehicle of a journey; no screen of this app shows it yet. */
class JourneyVehiclesProvider @Inject constructor(vehiclesHelper: VehiclesHelper)
