/*
 * Runs a search on the service in the caller's scope and passes the resulting ApiResponse and the
 * callbacks to handleResponse.
 */
package com.fensanix.features.search.api.helper

import com.fensanix.api.SingleHal
import com.fensanix.features.search.api.SearchResultsApiEmbeds
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SearchHelper @Inject constructor(@HalApi private val service: SearchApiService) {

    /** Searches in [scope]; [location] is "lat,lng", or null before the first fix. */
    fun search(
        term: String,
        location: String?,
        scope: CoroutineScope,
        success: (SingleHal<SearchResultsApiEmbeds>) -> Unit,
        error: (String, Int) -> Unit,
        networkError: () -> Unit
    ) = scope.launch {
        // Each call launches its own job, so a later search does not cancel an earlier one.
        service.search(term, location).handleResponse(success, error, networkError)
    }
}
