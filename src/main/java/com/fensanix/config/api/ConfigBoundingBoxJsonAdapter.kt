/*
 * Converts ConfigBoundingBox to and from a JSON object with Moshi, using one Float adapter for all
 * four edges. fromJson collects the fields in any order and builds the box only when every edge is
 * present and non-null. toJson writes left, top, right and bottom in that order.
 */
package com.fensanix.config.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON Adapter for [ConfigBoundingBox]
 */
class ConfigBoundingBoxJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigBoundingBox>() {
    /**
     * selectName returns the index of a key in this list, from 0 for left through 3 for bottom,
     * and the when branches match these indices. Any other key gives -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("left", "top", "right", "bottom")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.java,
        emptySet(),
        "left"
    )

    override fun toString() =
        "GeneratedJsonAdapter(ConfigBoundingBox)"

    override fun fromJson(reader: JsonReader): ConfigBoundingBox {
        var left: Float? = null
        var top: Float? = null
        var right: Float? = null
        var bottom: Float? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so {"left":1,"left":2} yields a left of
            // 2.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here with unexpectedNull. This is separate
                    // from an absent key, which only fails after the object ends.
                    left =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "left", "left", reader
                        )
                }

                1 -> {
                    top =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "top", "top", reader
                        )
                }

                2 -> {
                    right =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "right", "right", reader
                        )
                }

                3 -> {
                    bottom =
                        floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "bottom", "bottom", reader
                        )
                }
            }
        }
        reader.endObject()
        // No edge has a default, so any key that was never seen throws missingProperty. Values are
        // taken as given, so negative or reversed edges pass through unchanged.
        return ConfigBoundingBox(
            left = left ?: throw Util.missingProperty("left", "left", reader),
            top = top ?: throw Util.missingProperty("top", "top", reader),
            right = right ?: throw Util.missingProperty("right", "right", reader),
            bottom = bottom ?: throw Util.missingProperty("bottom", "bottom", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfigBoundingBox?) {
        // Writing a null box requires wrapping this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("left")
        floatAdapter.toJson(writer, value.left)
        writer.name("top")
        floatAdapter.toJson(writer, value.top)
        writer.name("right")
        floatAdapter.toJson(writer, value.right)
        writer.name("bottom")
        floatAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }
}
