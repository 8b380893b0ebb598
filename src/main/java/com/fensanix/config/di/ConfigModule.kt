/*
 * Dagger bindings for the current config and for the config and operator services, both created
 * from the HAL Retrofit.
 */
package com.fensanix.config.di

import com.fensanix.api.helper.OperatorApiService
import com.fensanix.config.api.Config
import com.fensanix.config.api.helper.ConfigApiService
import com.fensanix.config.api.repository.ConfigRepository
import com.fensanix.framework.di.HalApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ConfigModule {

    /** Unscoped, so each request gets the repository's config as it is now. */
    @Provides
    fun providesCurrentConfig(configRepository: ConfigRepository): Config = configRepository.config

    /**
     * These services are unscoped, so each injection creates a new service proxy from the same
     * Retrofit.
     */
    @Provides
    @HalApi
    fun providesOperatorApiService(@HalApi retrofit: Retrofit): OperatorApiService =
        retrofit.create(OperatorApiService::class.java)

    @Provides
    @HalApi
    fun providesConfigApiService(@HalApi retrofit: Retrofit): ConfigApiService =
        retrofit.create(ConfigApiService::class.java)
}
