/*
 * Supplies MooseComponent with a WatchUiModule built from the injected Context and a Retrofit-made
 * ServiceApiService; neither provider is scoped, so each request gets a new instance.
 */
package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.lines.api.helper.ServiceApiService
import com.fensanix.features.watch.di.WatchUiModule
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class MooseModule {

    @Provides
    fun providesWatchUiModule(context: Context): WatchUiModule = WatchUiModule(context)

    @Provides
    fun providesServiceApiService(retrofit: Retrofit): ServiceApiService = retrofit.create(ServiceApiService::class.java)
}
