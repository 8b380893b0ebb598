package com.fensanix.puffin.util.serialisers

import com.fensanix.features.tickets.api.InitBarcode
import com.fensanix.features.tickets.api.TicketerBarcode
import com.fensanix.features.tickets.api.UserTicketBarcode
import com.fensanix.framework.util.serialiser.JsonConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Reads "provider" first to choose which UserTicketBarcode subtype adapter parses the object.
 */
class UserTicketBarcodeJsonAdapter : JsonAdapter<UserTicketBarcode>() {

    /**
     * The subtype adapters come from this Moshi instance, which has JsonConverter's adapters
     * added.
     */
    private val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()

    /**
     * With these options, selectName returns 0 only for "provider" and -1 for any other name.
     */
    private val options = JsonReader.Options.of("provider")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "provider")

    private val ticketerAdapter = moshi.adapter(TicketerBarcode::class.java)

    private val initAdapter = moshi.adapter(InitBarcode::class.java)

    override fun fromJson(reader: JsonReader): UserTicketBarcode? {
        // The peek reader reads ahead without moving reader, so the whole object stays unread for
        // the chosen subtype adapter.
        val peek: JsonReader = reader.peekJson()
        peek.beginObject()
        var discriminator: String? = null
        while (peek.hasNext()) {
            when (peek.selectName(options)) {
                0 -> {
                    discriminator = stringAdapter.fromJson(peek)
                        ?: throw JsonDataException("Non-null value 'provider' was null at ${reader.path}")
                    // Scanning stops at "provider", leaving peek mid-object; only reader is used
                    // after this.
                    break
                }
                else -> {
                    // Skip name and value.
                    peek.skipName()
                    // Other fields are skipped, so "provider" can appear anywhere:
                    // {"code":"x","provider":"init"} still resolves to InitBarcode.
                    peek.skipValue()
                }
            }
        }

        // A missing or unrecognised provider skips the object and yields null rather than an error.
        return when (discriminator) {
            "init" -> initAdapter.fromJson(reader)
            "ticketer" -> ticketerAdapter.fromJson(reader)
            else -> reader.skipValue().let { null }
        }
    }

    override fun toJson(writer: JsonWriter, value: UserTicketBarcode?) {
        // Each subtype's object holds "provider" itself, which fromJson reads back to pick the type.
        when (value) {
            is TicketerBarcode -> ticketerAdapter.toJson(writer, value)
            is InitBarcode -> initAdapter.toJson(writer, value)
            // A null value writes JSON null, matching the null that fromJson can return.
            null -> writer.nullValue()
        }
    }
}
