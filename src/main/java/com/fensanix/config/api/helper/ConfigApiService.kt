/*
 * Declares the Retrofit endpoint that fetches the latest Android app config as an ApiResponse.
 */
package com.fensanix.config.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.config.api.Config
import retrofit2.http.GET

interface ConfigApiService {

    @GET("/config/android/app")
    suspend fun getLatestConfig(): ApiResponse<Config>
}
