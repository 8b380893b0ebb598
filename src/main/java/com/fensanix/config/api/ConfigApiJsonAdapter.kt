/*
 * Converts ConfigApi to and from a JSON object with Moshi, using one ConfigString adapter for both
 * fields. fromJson reads the keys in any order and records in a bit mask whether websiteUrl was
 * present. It then calls either the primary constructor or, when the websiteUrl default is needed,
 * the Kotlin synthetic defaults constructor, which it finds by reflection and caches in
 * constructorRef. toJson always writes both keys.
 */
package com.fensanix.config.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON Adapter for [ConfigApi]
 */
class ConfigApiJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigApi>() {
    /**
     * selectName returns the index of a key in this list: 0 for feedbackUrl, 1 for websiteUrl and
     * -1 for any other key. The when branches depend on this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("feedbackUrl", "websiteUrl")
    private val configStringAdapter: JsonAdapter<ConfigString> = moshi.adapter(
        ConfigString::class.java,
        emptySet(),
        "feedbackUrl",
    )

    @Volatile
    private var constructorRef: Constructor<ConfigApi>? = null

    override fun toString() =
        "GeneratedJsonAdapter(ConfigApi)"

    override fun fromJson(reader: JsonReader): ConfigApi {
        var feedbackUrl: ConfigString? = null
        var websiteUrl: ConfigString? = null
        // With all bits set, every parameter takes its default. Bit 1 (value 2) belongs to
        // websiteUrl and is cleared when that key is read, so a present websiteUrl leaves the mask
        // at -3.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName(); reader.skipValue()
                }

                0 -> {
                    feedbackUrl = configStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "feedbackUrl", "feedbackUrl", reader
                    )
                }

                1 -> {
                    // websiteUrl has a default value in the constructor
                    websiteUrl = configStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "websiteUrl", "websiteUrl", reader
                    )
                    // This clears the bit in the mask meaning websiteUrl was given a value
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // Example: an object with both keys gives -3 and uses the direct constructor. With
        // websiteUrl absent, the mask stays -1 and websiteUrl stays null, so the synthetic
        // constructor substitutes the default value.
        if (mask == -3) {
            @Suppress("UNCHECKED_CAST")
            return ConfigApi(
                feedbackUrl = feedbackUrl
                    ?: throw Util.missingProperty("feedbackUrl", "feedbackUrl", reader),
                websiteUrl = websiteUrl!!,
            )
        }
        val constructorRef = this.constructorRef
            ?: ConfigApi::class.java.getDeclaredConstructor(
                ConfigString::class.java,
                ConfigString::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return constructorRef.newInstance(
            feedbackUrl ?: throw Util.missingProperty("feedbackUrl", "feedbackUrl", reader),
            websiteUrl,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfigApi?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedbackUrl")
        configStringAdapter.toJson(writer, value.feedbackUrl)
        writer.name("websiteUrl")
        configStringAdapter.toJson(writer, value.websiteUrl)
        writer.endObject()
    }
}
