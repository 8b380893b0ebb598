/*
 * Registers GeoJSON, LocalDate, ConfigString and ArrayList adapters, then the reflective Kotlin
 * factory, on a Moshi builder, and returns that same builder.
 */
package com.fensanix.framework.util.serialiser

import com.fensanix.config.api.ConfigString
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.callumtaylor.geojson.GeoMoshi
import org.joda.time.LocalDate

/**
 * Registers the app's own JSON adapters on a Moshi builder.
 */
object JsonConverter {

    fun addAdapters(builder: Moshi.Builder): Moshi.Builder = builder.apply {
        GeoMoshi.registerAdapters(this)

        add(LocalDate::class.java, LocalDateSerializer())
        add(ConfigString::class.java, ConfigStringJsonAdapter())
        add(ArrayListJsonAdapter.FACTORY)
        // Added last because Moshi tries adapters in the order they are added, so the specific
        // adapters above take precedence.
        add(KotlinJsonAdapterFactory())
    }
}
