/*
 * Converts a JSON array to and from an ArrayList by passing each element through an adapter for
 * the element type. The companion factory claims only unannotated ArrayList types, fetches the
 * element adapter from Moshi and wraps the result so that a JSON null maps to a null list.
 */
package com.fensanix.framework.util.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/**
 * Reads and writes a JSON array as an [ArrayList], which Moshi's own collection adapters do not
 * cover.
 */
class ArrayListJsonAdapter<T>(private val elementAdapter: JsonAdapter<T>) : JsonAdapter<ArrayList<T?>>() {

    override fun fromJson(reader: JsonReader): ArrayList<T?> {
        val result = ArrayList<T?>()
        reader.beginArray()
        while (reader.hasNext()) {
            // Elements keep their array order, and anything the element adapter returns is stored
            // as it is, null entries included.
            result.add(elementAdapter.fromJson(reader))
        }
        reader.endArray()
        return result
    }

    override fun toJson(writer: JsonWriter, value: ArrayList<T?>?) {
        writer.beginArray()
        // Through the factory's nullSafe wrapper a null list never reaches this line; a direct
        // call with null writes [].
        value?.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    companion object {
        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) {
                // Returning null sends Moshi on to its next factory, as happens for a List<String>
                // or an annotated ArrayList.
                null
            } else {
                val elementType = Types.collectionElementType(type, Collection::class.java)
                // For ArrayList<Stop> elementType is Stop, and the Any type argument only
                // satisfies the compiler.
                ArrayListJsonAdapter<Any>(moshi.adapter(elementType)).nullSafe()
            }
        }
    }
}
