package com.fensanix.features.contactless.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The embedded funding sources (saved payment cards) of a contactless account.
 */
@JsonClass(generateAdapter = true)
class FundingSourcesApiEmbeds(
    @Json(name = "funding_sources") val fundingSources: List<FundingSource> = emptyList()
)
