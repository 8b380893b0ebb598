package com.fensanix.features.explore.api.provider

import com.fensanix.api.helper.VehiclesHelper
import javax.inject.Inject

/** The live vehicles of a line on the explore map; no overlay of this app shows them yet. */
class LineVehiclesProvider @Inject constructor(vehiclesHelper: VehiclesHelper)
