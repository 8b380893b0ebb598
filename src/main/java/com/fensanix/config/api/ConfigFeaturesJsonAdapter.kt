/*
 * Converts a ConfigFeatures to and from a JSON object of fourteen boolean flags, using Moshi's
 * streaming reader and writer. fromJson matches each key to a position in the options table and
 * reads its value with the one shared boolean adapter. It builds the object only after the whole
 * JSON object has been consumed, so every flag must be present and non-null. toJson writes all
 * fourteen keys in the same order as the options table. The options table and the when branches in
 * fromJson must keep the same order, since a key is known only by its position.
 */
package com.fensanix.config.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ConfigFeaturesJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigFeatures>() {
    /**
     * selectName returns the matched key's position in this list, or -1 when the key is not
     * listed; positions 0 to 13 are the when branches below, so inserting or moving a name shifts
     * every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "exploreLiveBuses", "exploreBikeShare", "googlePay",
            "lineColours", "operatorNames", "sellerNames", "passengerDisruptions", "timetableAllSwitch", "rewards",
            "decommissioned", "discountCodes", "ticketingLocationSort", "contactless", "subscriptions"
        )

    /**
     * Fetched once when the adapter is built and reused for all fourteen flags, both when reading
     * and when writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "exploreLiveBuses")

    /**
     * Capacity 36 fits the result exactly: 21 characters for the prefix, 14 for the type name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(")
        append("ConfigFeatures")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ConfigFeatures {
        reader.beginObject()
        // A null local means the key has not been read yet; this is separate from a JSON null,
        // which throws as soon as it is read.
        var exploreLiveBuses: Boolean? = null
        var exploreBikeShare: Boolean? = null
        var googlePay: Boolean? = null
        var lineColours: Boolean? = null
        var operatorNames: Boolean? = null
        var sellerNames: Boolean? = null
        var passengerDisruptions: Boolean? = null
        var timetableAllSwitch: Boolean? = null
        var rewards: Boolean? = null
        var decommissioned: Boolean? = null
        var discountCodes: Boolean? = null
        var ticketingLocationSort: Boolean? = null
        var contactless: Boolean? = null
        var subscriptions: Boolean? = null
        while (reader.hasNext()) {
            // A key that appears twice is read twice and the later value wins, so googlePay true
            // followed by googlePay false leaves false.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws unexpectedNull naming the flag, and a value that is not a
                    // boolean makes the boolean adapter throw instead.
                    exploreLiveBuses = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("exploreLiveBuses", "exploreLiveBuses", reader)
                }
                1 -> {
                    exploreBikeShare = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("exploreBikeShare", "exploreBikeShare", reader)
                }
                2 -> {
                    googlePay = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("googlePay", "googlePay", reader)
                }
                3 -> {
                    lineColours = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("lineColours", "lineColours", reader)
                }
                4 -> {
                    operatorNames = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("operatorNames", "operatorNames", reader)
                }
                5 -> {
                    sellerNames = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("sellerNames", "sellerNames", reader)
                }
                6 -> {
                    passengerDisruptions = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("passengerDisruptions", "passengerDisruptions", reader)
                }
                7 -> {
                    timetableAllSwitch = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("timetableAllSwitch", "timetableAllSwitch", reader)
                }
                8 -> {
                    rewards = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("rewards", "rewards", reader)
                }
                9 -> {
                    decommissioned = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("decommissioned", "decommissioned", reader)
                }
                10 -> {
                    discountCodes = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("discountCodes", "discountCodes", reader)
                }
                11 -> {
                    ticketingLocationSort = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("ticketingLocationSort", "ticketingLocationSort", reader)
                }
                12 -> {
                    contactless = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("contactless", "contactless", reader)
                }
                13 -> {
                    subscriptions = booleanAdapter.fromJson(reader)
                        ?: throw unexpectedNull("subscriptions", "subscriptions", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped to keep the reader aligned; a
                    // nested object or array value is skipped whole.
                    reader.skipValue()
                }
            }
        }
        // endObject runs before any check for missing flags, so a missing-property error is raised
        // only after the whole object has been read.
        reader.endObject()
        // Each absent flag throws missingProperty, and the arguments are evaluated in order, so
        // with googlePay and rewards both absent the error names googlePay.
        return ConfigFeatures(
            exploreLiveBuses = exploreLiveBuses
                ?: throw missingProperty("exploreLiveBuses", "exploreLiveBuses", reader),
            exploreBikeShare = exploreBikeShare
                ?: throw missingProperty("exploreBikeShare", "exploreBikeShare", reader),
            googlePay = googlePay
                ?: throw missingProperty("googlePay", "googlePay", reader),
            lineColours = lineColours
                ?: throw missingProperty("lineColours", "lineColours", reader),
            operatorNames = operatorNames
                ?: throw missingProperty("operatorNames", "operatorNames", reader),
            sellerNames = sellerNames
                ?: throw missingProperty("sellerNames", "sellerNames", reader),
            passengerDisruptions = passengerDisruptions
                ?: throw missingProperty("passengerDisruptions", "passengerDisruptions", reader),
            timetableAllSwitch = timetableAllSwitch
                ?: throw missingProperty("timetableAllSwitch", "timetableAllSwitch", reader),
            rewards = rewards
                ?: throw missingProperty("rewards", "rewards", reader),
            decommissioned = decommissioned
                ?: throw missingProperty("decommissioned", "decommissioned", reader),
            discountCodes = discountCodes
                ?: throw missingProperty("discountCodes", "discountCodes", reader),
            ticketingLocationSort = ticketingLocationSort
                ?: throw missingProperty(
                    "ticketingLocationSort", "ticketingLocationSort",
                    reader
                ),
            contactless = contactless
                ?: throw missingProperty("contactless", "contactless", reader),
            subscriptions = subscriptions
                ?: throw missingProperty("subscriptions", "subscriptions", reader)
        )
    }

    /**
     * A null value throws instead of being written as JSON null, so nullable fields need a
     * nullSafe() wrapper around this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: ConfigFeatures?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every flag is written, in the same order as the options table, so the output always has
        // all fourteen keys and reads back through fromJson without a missing property.
        writer.beginObject()
        writer.name("exploreLiveBuses")
        booleanAdapter.toJson(writer, value_.exploreLiveBuses)
        writer.name("exploreBikeShare")
        booleanAdapter.toJson(writer, value_.exploreBikeShare)
        writer.name("googlePay")
        booleanAdapter.toJson(writer, value_.googlePay)
        writer.name("lineColours")
        booleanAdapter.toJson(writer, value_.lineColours)
        writer.name("operatorNames")
        booleanAdapter.toJson(writer, value_.operatorNames)
        writer.name("sellerNames")
        booleanAdapter.toJson(writer, value_.sellerNames)
        writer.name("passengerDisruptions")
        booleanAdapter.toJson(writer, value_.passengerDisruptions)
        writer.name("timetableAllSwitch")
        booleanAdapter.toJson(writer, value_.timetableAllSwitch)
        writer.name("rewards")
        booleanAdapter.toJson(writer, value_.rewards)
        writer.name("decommissioned")
        booleanAdapter.toJson(writer, value_.decommissioned)
        writer.name("discountCodes")
        booleanAdapter.toJson(writer, value_.discountCodes)
        writer.name("ticketingLocationSort")
        booleanAdapter.toJson(writer, value_.ticketingLocationSort)
        writer.name("contactless")
        booleanAdapter.toJson(writer, value_.contactless)
        writer.name("subscriptions")
        booleanAdapter.toJson(writer, value_.subscriptions)
        writer.endObject()
    }
}
