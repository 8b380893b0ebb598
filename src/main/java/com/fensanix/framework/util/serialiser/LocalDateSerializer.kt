/*
 * Converts LocalDate values to and from JSON strings, and reads and writes JSON null as null.
 */
package com.fensanix.framework.util.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.LocalDate

/**
 * Reads and writes a [LocalDate] as an ISO date string (yyyy-MM-dd).
 */
class LocalDateSerializer : JsonAdapter<LocalDate>() {

    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else LocalDate.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        writer.value(value?.toString())
    }
}
