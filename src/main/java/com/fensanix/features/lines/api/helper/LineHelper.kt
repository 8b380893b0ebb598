/*
 * Fetches all lines by launching the service call in the caller's scope. It then hands the call's
 * ApiResponse, with the three callbacks, to handleResponse.
 */
package com.fensanix.features.lines.api.helper

import com.fensanix.api.Hal
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LineHelper @Inject constructor(@HalApi private val service: LinesApiService) {

    /** Fetches every line of the operator in [scope]. */
    fun getLines(
        scope: CoroutineScope,
        success: (Hal<LinesApiEmbeds, LinesApiLinks>) -> Unit,
        error: (String, Int) -> Unit,
        networkError: () -> Unit
    ) = scope.launch {
        // The returned Job lets the caller cancel this request; cancelling the scope does the
        // same.
        service.getLines().handleResponse(success, error, networkError)
    }
}
