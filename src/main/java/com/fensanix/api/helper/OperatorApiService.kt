/*
 * Retrofit service with one suspending GET that returns the operator as an ApiResponse.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.model.Operator
import retrofit2.http.GET

interface OperatorApiService {

    @GET("/operator")
    suspend fun getOperator(): ApiResponse<Operator>
}
