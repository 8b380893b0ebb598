package com.fensanix.framework.util

import com.fensanix.api.ApiResponse

/**
 * Hands the response to the callback for its outcome; a missing callback drops that outcome.
 */
fun <T> ApiResponse<T>.handleResponse(
    success: (T) -> Unit,
    error: ((message: String, code: Int) -> Unit)?,
    networkError: (() -> Unit)?
) {
    when (this) {
        is ApiResponse.Success -> success(data)
        is ApiResponse.Error -> error?.invoke(message, code)
        // NetworkError is an object, so it is matched by equality, not by type.
        ApiResponse.NetworkError -> networkError?.invoke()
    }
}
