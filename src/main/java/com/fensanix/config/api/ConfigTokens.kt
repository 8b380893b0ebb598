package com.fensanix.config.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Configuration "tokens": the client id, the Stripe key and the merchant name.
 */
@JsonClass(generateAdapter = true)
class ConfigTokens(
  @Json(name="clientId") var clientId: ConfigString,
  @Json(name="stripe") var stripe: ConfigString,
  @Json(name="merchantName") var merchant: ConfigString
)
