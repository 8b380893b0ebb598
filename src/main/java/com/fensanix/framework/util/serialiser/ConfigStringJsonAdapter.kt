/*
 * Converts JSON to a ConfigString and back with Moshi, keeping only the android value. Reading
 * accepts either a bare string or an object whose android key is read and whose other keys are
 * skipped. Writing always emits the object form.
 */
package com.fensanix.framework.util.serialiser

import com.fensanix.config.api.ConfigString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class ConfigStringJsonAdapter : JsonAdapter<ConfigString>() {

    override fun fromJson(reader: JsonReader): ConfigString {
        val result = ConfigString("")
        // With no next token, or a token other than a string or object, the result keeps the empty
        // android value.
        if (reader.hasNext()) {
            when {
                reader.peek() == JsonReader.Token.STRING -> result.android = reader.nextString()
                reader.peek() == JsonReader.Token.BEGIN_OBJECT -> {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        // selectName returns 0 when the next name is android. For any other name
                        // it returns -1 without consuming it, so both the name and its value must
                        // be skipped to keep the reader aligned.
                        when (reader.selectName(JsonReader.Options.of("android"))) {
                            0 -> result.android = reader.nextString()
                            else -> {
                                reader.skipName()
                                reader.skipValue()
                            }
                        }
                    }
                    reader.endObject()
                }
                else -> reader.skipValue()
            }
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: ConfigString?) {
        writer.beginObject()
        // A null value is written as an object with an empty android string.
        writer.name("android").value(value?.android ?: "")
        writer.endObject()
    }
}
