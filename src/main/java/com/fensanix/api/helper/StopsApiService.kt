package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.Stop
import com.fensanix.api.StopVisitsApiEmbeds
import com.fensanix.api.StopsApiEmbeds
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StopsApiService {

    /** The stops inside the box from its south-west corner to its north-east one, each "lat,lng". */
    @GET("/network/stops")
    suspend fun getStops(@Query("bottom_left") bottomLeft: String, @Query("top_right") topRight: String): ApiResponse<SingleHal<StopsApiEmbeds>>

    /**
     * [href] is used as the whole request URL, so a link taken from an earlier response can be
     * passed as it is.
     */
    @GET
    suspend fun getStop(@Url href: String): ApiResponse<Stop>

    /**
     * Same rule: [href] is the full URL of the visits.
     */
    @GET
    suspend fun getStopVisits(@Url href: String): ApiResponse<SingleHal<StopVisitsApiEmbeds>>
}
