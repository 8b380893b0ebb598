package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.Stop
import com.fensanix.api.StopVisitsApiEmbeds
import com.fensanix.api.StopsApiEmbeds
import com.fensanix.framework.di.HalApi
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class StopsHelper @Inject constructor(@HalApi private val service: StopsApiService) {

    /** The stops in the box from its south-west corner to its north-east one, each "lat,lng". */
    fun getStops(
        bottomLeft: String,
        topRight: String,
        scope: CoroutineScope,
        successBlock: (SingleHal<StopsApiEmbeds>) -> Unit,
        badRequestBlock: (String, Int) -> Unit,
        networkErrorBlock: () -> Unit
    ) = scope.launch {
        service.getStops(bottomLeft, topRight).handleResponse(successBlock, badRequestBlock, networkErrorBlock)
    }

    /** The stops at [hrefs]; one the API no longer has is left out, and no network fails the whole call. */
    fun getStops(hrefs: ArrayList<String>, scope: CoroutineScope, success: (Collection<Stop>) -> Unit, failure: () -> Unit) =
        scope.launch {
            // Requests every href at once and waits for all of them. An empty list gives success
            // with no stops.
            val responses = hrefs.map { async { service.getStop(it) } }.awaitAll()
            // A single network error fails the whole call. An HTTP error only drops that one stop.
            if (responses.any { it is ApiResponse.NetworkError }) failure()
            else success(responses.mapNotNull { (it as? ApiResponse.Success)?.data })
        }

    /**
     * [href] is used as the request URL as it is.
     */
    fun getStopVisits(
        href: String,
        scope: CoroutineScope,
        successBlock: (SingleHal<StopVisitsApiEmbeds>) -> Unit,
        badRequestBlock: (String, Int) -> Unit,
        networkErrorBlock: () -> Unit
    ) = scope.launch {
        service.getStopVisits(href).handleResponse(successBlock, badRequestBlock, networkErrorBlock)
    }
}
