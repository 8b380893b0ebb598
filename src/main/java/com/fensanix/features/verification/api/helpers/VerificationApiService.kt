/*
 * Declares the suspending Retrofit calls for user verification: reading the ticketing user,
 * resending the verification email, uploading a picture, and following links to the requirements
 * and to the verifications already sent. Each call wraps its result in ApiResponse.
 */
package com.fensanix.features.verification.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.verification.api.TicketingUser
import com.fensanix.features.verification.api.VerificationRequirementsApiEmbeds
import com.fensanix.features.verification.api.VerificationsApiEmbeds
import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface VerificationApiService {

    @GET("/ticketing/user")
    suspend fun getTicketingUser(): ApiResponse<TicketingUser>

    @POST
    suspend fun resendVerificationEmail(@Url link: String): ApiResponse<Unit>

    /** Sends a picture for verification, with a comment. */
    @Multipart
    @POST("/ticketing/user/verification/images")
    suspend fun postVerificationImage(@Part file: MultipartBody.Part, @Part("comment") comment: String): ApiResponse<Unit>

    @GET
    suspend fun getVerificationRequirementsWithLink(@Url link: String): ApiResponse<SingleHal<VerificationRequirementsApiEmbeds>>

    @GET
    suspend fun getVerificationsWithLink(@Url link: String): ApiResponse<SingleHal<VerificationsApiEmbeds>>
}
