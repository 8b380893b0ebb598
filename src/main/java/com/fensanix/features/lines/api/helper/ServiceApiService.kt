/*
 * Retrofit interface with a suspend GET that fetches network changes and parses the JSON:API
 * document into a list of JNetworkChange.
 */
package com.fensanix.features.lines.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.features.lines.api.JNetworkChange
import jsonapi.retrofit.Document
import retrofit2.http.GET
import retrofit2.http.Headers

interface ServiceApiService {

        /**
         * The status filter asks only for recent and soon changes.
         */
        @GET("/network/changes?filter[status]=recent,soon")
        @Headers("Accept: application/vnd.api+json")
        @Document
        suspend fun getNetworkChanges(): ApiResponse<List<JNetworkChange>>
}
