/*
 * Converts ConfigModules to and from a JSON object with five required boolean keys using Moshi.
 * Reading matches each key against a prebuilt options table and keeps its value in a nullable
 * local. Unknown keys are skipped, and the object is built only after the closing brace, so a
 * missing key or an explicit null fails the parse. Writing emits all five keys in a fixed order
 * and rejects a null value.
 */
package com.fensanix.config.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigModulesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigModules>() {
  /**
   * selectName returns a key's position in this table, so the order must match the when branches
   * in fromJson; for example, "puffin" yields 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("events", "moose", "puffin",
      "user", "watch")

  /**
   * One Boolean adapter serves all five fields; "events" is only the field name passed with this
   * lookup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "events")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ConfigModules").append(')') }

  override fun fromJson(reader: JsonReader): ConfigModules {
    var events: Boolean? = null
    var moose: Boolean? = null
    var puffin: Boolean? = null
    var user: Boolean? = null
    var watch: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value, since each branch simply overwrites the
      // local.
      when (reader.selectName(options)) {
        // An explicit JSON null throws here at once instead of being treated as an absent key.
        0 -> events = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("events", "events",
            reader)
        1 -> moose = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moose", "moose",
            reader)
        2 -> puffin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("puffin", "puffin",
            reader)
        3 -> user = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        4 -> watch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("watch", "watch",
            reader)
        -1 -> {
          // A key not in options returns -1, and both its name and whole value, even a nested
          // object, are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local that is still null means its key never appeared; checks run from events to watch, so
    // the first missing one is reported.
    return ConfigModules(
        events = events ?: throw Util.missingProperty("events", "events", reader),
        moose = moose ?: throw Util.missingProperty("moose", "moose", reader),
        puffin = puffin ?: throw Util.missingProperty("puffin", "puffin", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader),
        watch = watch ?: throw Util.missingProperty("watch", "watch", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigModules?) {
    // Null is refused here, so callers that need nullable values must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("events")
    booleanAdapter.toJson(writer, value_.events)
    writer.name("moose")
    booleanAdapter.toJson(writer, value_.moose)
    writer.name("puffin")
    booleanAdapter.toJson(writer, value_.puffin)
    writer.name("user")
    booleanAdapter.toJson(writer, value_.user)
    writer.name("watch")
    booleanAdapter.toJson(writer, value_.watch)
    writer.endObject()
  }
}
