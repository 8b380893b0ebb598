/*
 * Reads and writes FundingSourcesApiEmbeds as a JSON object with the single key funding_sources,
 * and hands the list itself to a Moshi adapter for List<FundingSource>. fromJson records in a
 * bitmask whether that key appeared. If it did, fromJson calls the primary constructor. If it did
 * not, it calls a reflected defaults constructor that is looked up once and kept in
 * constructorRef.
 */
package com.fensanix.features.contactless.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see {@link FundingSourcesApiEmbeds}
 */
class FundingSourcesApiEmbedsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FundingSourcesApiEmbeds>() {
  /**
   * selectName returns 0 for funding_sources and -1 for any other name, which is why the when
   * below needs no other branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("funding_sources")

  private val listOfFundingSourceAdapter: JsonAdapter<List<FundingSource>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FundingSource::class.java),
      emptySet(), "fundingSources")

  @Volatile
  private var constructorRef: Constructor<FundingSourcesApiEmbeds>? = null

  override fun fromJson(reader: JsonReader): FundingSourcesApiEmbeds {
    var fundingSources: List<FundingSource>? = null
    // All bits start set, and bit 0 is cleared once funding_sources has been read, so a value
    // still at -1 after the loop means the key was missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of being stored, and if the key appears twice the
          // later value wins.
          fundingSources =
              listOfFundingSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "fundingSources", "funding_sources", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return FundingSourcesApiEmbeds(fundingSources!!)
    } else {
      // Kotlin's synthetic defaults constructor takes the mask, and set bit 0 makes it use the
      // declared default for fundingSources; the volatile field lets other threads see the cached
      // lookup.
      val localConstructor: Constructor<FundingSourcesApiEmbeds> =
          this.constructorRef ?: FundingSourcesApiEmbeds::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(fundingSources, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: FundingSourcesApiEmbeds?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("funding_sources")
    listOfFundingSourceAdapter.toJson(writer, value_.fundingSources)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("FundingSourcesApiEmbeds").append(')')
  }
}
