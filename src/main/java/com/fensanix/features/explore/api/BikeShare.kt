package com.fensanix.features.explore.api

/** A bike share scheme, such as "nextbike". */
class BikeShareScheme(val name: String?)

/** A kind of bike share vehicle: its form ("bicycle", "scooter"), propulsion ("human", "electric") and, at a station, how many are there. */
class BikeShareVehicleType(val formFactor: String? = null, val propulsion: String? = null, val available: Int = 0)

/** A bike share vehicle parked on its own. */
class BikeShareVehicle(val links: Links) {
    /**
     * A lone vehicle has exactly one type.
     */
    class Links(val scheme: BikeShareScheme, val vehicletype: BikeShareVehicleType)
}

/** A bike share station and the vehicles available there. */
class BikeShareStation(val id: String?, val available: Int, val links: Links) {
    /**
     * A station lists each type it holds, each with its own count in
     * [BikeShareVehicleType.available].
     */
    class Links(val scheme: BikeShareScheme, val vehicletype: List<BikeShareVehicleType>)
}
