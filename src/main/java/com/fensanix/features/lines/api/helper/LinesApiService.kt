/*
 * Retrofit definition of the lines endpoint; its result is an ApiResponse, so failures arrive as
 * values.
 */
package com.fensanix.features.lines.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import retrofit2.http.GET

interface LinesApiService {

    @GET("/lines")
    suspend fun getLines(): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>
}
