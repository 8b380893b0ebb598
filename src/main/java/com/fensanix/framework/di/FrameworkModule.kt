/*
 * Supplies the framework's singletons: the HAL Retrofit, an application-long coroutine scope and
 * the location repository. The Retrofit's base address comes from a string resource. Its two
 * converters share one Moshi that has the JSON converter's adapters added.
 */
package com.fensanix.framework.di

import android.content.Context
import com.fensanix.api.ApiResponseCallAdapterFactory
import com.fensanix.framework.R
import com.fensanix.framework.api.repository.LocationRepository
import com.fensanix.framework.util.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import retrofit2.Retrofit
import jsonapi.retrofit.JsonApiConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
class FrameworkModule {

    /** The operator's API, at the address that the api_base_url setting gives; @Document methods read JSON:API. */
    @Provides
    @Singleton
    @HalApi
    fun providesRetrofit(context: Context): Retrofit {
        // A single Moshi serves both converters, so JSON:API and plain JSON bodies use the same
        // type adapters.
        val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
        // Retrofit tries converter factories in the order they were added, so the JSON:API factory
        // is asked first and Moshi handles the types it declines.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .addCallAdapterFactory(ApiResponseCallAdapterFactory())
            .addConverterFactory(JsonApiConverterFactory(moshi))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Dispatchers.Default
     * runs work off the main thread.
     */
    @Provides
    @Singleton
    @SharedAppScope
    fun providesSharedAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Provides
    @Singleton
    fun providesLocationRepository(context: Context) = LocationRepository(context)
}
