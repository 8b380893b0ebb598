package com.fensanix.framework.di

import android.content.Context
import com.fensanix.config.api.Config
import com.fensanix.config.api.repository.ConfigRepository
import com.fensanix.config.di.ConfigModule
import com.fensanix.framework.api.repository.LocationRepository
import com.squareup.otto.Bus
import dagger.Component
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The application-wide objects; its implementation is [DaggerFrameworkComponent].
 */
@Singleton
@Component(modules = [FrameworkModule::class, ConfigModule::class])
interface FrameworkComponent {
    fun context(): Context
    fun config(): Config
    /**
     * Returns the same repository on every call.
     */
    fun configRepository(): ConfigRepository
    fun locationRepository(): LocationRepository

    /** The one event bus, kept while the app's components are rebuilt. */
    fun bus(): Bus

    /**
     * Carries the provider's qualifier; without it Dagger finds no matching binding.
     */
    @HalApi
    fun retrofit(): Retrofit
}
