/*
 * Adapts Retrofit service methods declared to return ApiResponse so that HTTP errors and failures
 * come back as values. get accepts only a Call<ApiResponse<T>> return type and tells Retrofit to
 * parse the body as T. adapt then wraps each call in ApiResponseCall, which forwards everything to
 * the real call and maps its outcome through toApiResponse or the failure branches.
 */
package com.fensanix.api

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets a suspend service method return [ApiResponse]: every outcome of the call, failures
 * included, arrives as a successful [ApiResponse] instead of an exception.
 */
class ApiResponseCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next adapter factory for any other return type.
        if (getRawType(returnType) != Call::class.java) return null
        val apiResponseType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(apiResponseType) != ApiResponse::class.java) return null
        // For ApiResponse<Stop> this is Stop, the type the converter parses the body into.
        val bodyType = getParameterUpperBound(0, apiResponseType as ParameterizedType)
        return object : CallAdapter<Any, Call<ApiResponse<Any>>> {
            override fun responseType() = bodyType
            override fun adapt(call: Call<Any>): Call<ApiResponse<Any>> = ApiResponseCall(call)
        }
    }

    private class ApiResponseCall<T : Any>(private val delegate: Call<T>) : Call<ApiResponse<T>> {

        override fun enqueue(callback: Callback<ApiResponse<T>>) {
            delegate.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callback.onResponse(this@ApiResponseCall, Response.success(toApiResponse(response)))
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Only IOException counts as no network; any other failure becomes an Error
                    // with code -1 and the throwable's message, or "" when it has none.
                    val result = if (t is IOException) ApiResponse.NetworkError else ApiResponse.Error(t.message ?: "", -1)
                    callback.onResponse(this@ApiResponseCall, Response.success(result))
                }
            })
        }

        /**
         * Only IOException is caught here; other exceptions from execute reach the caller.
         */
        override fun execute(): Response<ApiResponse<T>> = Response.success(
            try {
                toApiResponse(delegate.execute())
            } catch (e: IOException) {
                ApiResponse.NetworkError
            }
        )

        private fun toApiResponse(response: Response<T>): ApiResponse<T> {
            val body = response.body()
            // A 2xx response with no body, such as a 204, becomes an Error with code 204.
            return if (response.isSuccessful && body != null) {
                ApiResponse.Success(body)
            } else {
                // Reading the error body consumes it. An empty or missing one falls back to the
                // HTTP status message.
                ApiResponse.Error(response.errorBody()?.string()?.ifEmpty { null } ?: response.message(), response.code())
            }
        }

        /**
         * The clone is wrapped too, so a retried call still yields ApiResponse.
         */
        override fun clone(): Call<ApiResponse<T>> = ApiResponseCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout(): Timeout = delegate.timeout()
    }
}
