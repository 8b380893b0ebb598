package com.fensanix.api

/**
 * The outcome of an API call: the parsed body, an HTTP error with its message and code, or no
 * network at all.
 */
sealed class ApiResponse<out T> {
    class Success<T>(val data: T) : ApiResponse<T>()
    /**
     * [code] is the HTTP status, or -1 for a failure that brought no response at all.
     */
    class Error(val message: String, val code: Int) : ApiResponse<Nothing>()
    object NetworkError : ApiResponse<Nothing>()
}
