/*
 * Wraps the verification HTTP calls so callers get results through callbacks instead of
 * suspending. Each method launches a coroutine in the caller's scope, awaits one call on the
 * injected service, and passes the Response to handleResponse. It also passes a success callback
 * plus optional error and network-failure callbacks. The methods share no state beyond the
 * service, so they can be called in any order. Each returns the launched Job, which the caller can
 * cancel or join.
 */
package com.fensanix.features.verification.api.helpers

import com.fensanix.api.SingleHal
import com.fensanix.features.verification.api.TicketingUser
import com.fensanix.features.verification.api.VerificationRequirementsApiEmbeds
import com.fensanix.features.verification.api.VerificationsApiEmbeds
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import retrofit2.Response

/**
 * Built by injection, and the HalApi qualifier selects which service binding it receives.
 */
class VerificationHelper @Inject constructor(
        @HalApi private val service: VerificationApiService
) {

    fun getTicketingUser(
            scope: CoroutineScope,
            retrieved: (ticketingUser: TicketingUser) -> Unit = { _ -> },
            retrieveError: ((message: String, code: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ) = scope.launch {
        val response = service.getTicketingUser()
        // On success, retrieved receives the TicketingUser that handleResponse extracts from the
        // response.
        response.handleResponse(retrieved, retrieveError, networkError)
    }

    fun resendVerificationEmail(
            link: String,
            scope: CoroutineScope,
            retrieved: (response: Response<Unit>) -> Unit = { _ -> },
            retrieveError: ((message: String, code: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ) = scope.launch {
        val response = service.resendVerificationEmail(link)
        // On success the caller gets a new Response.success(Unit) instead of the server's reply,
        // so the real status code and headers are not passed on.
        response.handleResponse({ retrieved(Response.success(Unit)) }, retrieveError, networkError)
    }

    fun postVerificationImage(
            file: MultipartBody.Part,
            scope: CoroutineScope,
            retrieved: () -> Unit = {},
            retrieveError: ((message: String, code: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ) = scope.launch {
        val response = service.postVerificationImage(file, "")
        // Whatever handleResponse offers on success is dropped, because retrieved takes no
        // arguments.
        response.handleResponse({ retrieved() }, retrieveError, networkError)
    }

    fun getVerificationRequirements(
            link: String,
            scope: CoroutineScope,
            retrieved: (SingleHal<VerificationRequirementsApiEmbeds>) -> Unit = {},
            retrieveError: ((message: String, code: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ) = scope.launch {
        // The link goes to the service unchanged, and getVerifications below works the same way.
        val response = service.getVerificationRequirementsWithLink(link)
        response.handleResponse(retrieved, retrieveError, networkError)
    }

    fun getVerifications(
            link: String,
            scope: CoroutineScope,
            retrieved: (SingleHal<VerificationsApiEmbeds>) -> Unit = {},
            retrieveError: ((message: String, code: Int) -> Unit)? = null,
            networkError: (() -> Unit)? = null
    ) = scope.launch {
        val response = service.getVerificationsWithLink(link)
        response.handleResponse(retrieved, retrieveError, networkError)
    }
}
