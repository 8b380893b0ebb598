/*
 * Reads and writes ConfigTokens as a JSON object with three required ConfigString values. The
 * merchant property is stored under the JSON key "merchantName". Parsing collects values into
 * nullable locals, skips unknown keys and fails on an explicit null or a missing key. The format
 * of each value is left to the ConfigString adapter that Moshi supplies.
 */
package com.fensanix.config.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigTokensJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigTokens>() {
  /**
   * The positions 0 to 2 returned by selectName follow this order and must match the when branches
   * below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("clientId", "stripe", "merchantName")

  /**
   * This adapter is looked up once and reused for all three fields.
   */
  private val configStringAdapter: JsonAdapter<ConfigString> =
      moshi.adapter(ConfigString::class.java, emptySet(), "clientId")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ConfigTokens").append(')') }

  override fun fromJson(reader: JsonReader): ConfigTokens {
    var clientId: ConfigString? = null
    var stripe: ConfigString? = null
    var merchant: ConfigString? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = configStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
            "clientId", reader)
        1 -> stripe = configStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stripe",
            "stripe", reader)
        // The error names both the property "merchant" and the JSON key "merchantName", so the
        // message can point to the key in the input.
        2 -> merchant = configStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("merchant",
            "merchantName", reader)
        -1 -> {
          // Unrecognised keys and their values are dropped, so extra fields in the input do not
          // fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field whose key never appeared throws missingProperty, checked in the order clientId,
    // stripe, merchant.
    return ConfigTokens(
        clientId = clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
        stripe = stripe ?: throw Util.missingProperty("stripe", "stripe", reader),
        merchant = merchant ?: throw Util.missingProperty("merchant", "merchantName", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigTokens?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    configStringAdapter.toJson(writer, value_.clientId)
    writer.name("stripe")
    configStringAdapter.toJson(writer, value_.stripe)
    // The JSON name, not the property name, is written, so this output reads back through
    // fromJson.
    writer.name("merchantName")
    configStringAdapter.toJson(writer, value_.merchant)
    writer.endObject()
  }
}
