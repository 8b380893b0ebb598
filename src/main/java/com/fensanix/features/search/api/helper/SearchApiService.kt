package com.fensanix.features.search.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.search.api.SearchResultsApiEmbeds
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit leaves out a null query value, so a search with no location sends only q.
 */
interface SearchApiService {

    /** Places and stops that match [term]; with a "lat,lng" [location], each with its distance. */
    @GET("/search")
    suspend fun search(@Query("q") term: String, @Query("location") location: String?): ApiResponse<SingleHal<SearchResultsApiEmbeds>>
}
