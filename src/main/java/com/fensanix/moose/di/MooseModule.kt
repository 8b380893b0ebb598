package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.watch.di.WatchUiModule
import dagger.Module
import dagger.Provides

@Module
class MooseModule {

    @Provides
    fun providesWatchUiModule(context: Context): WatchUiModule = WatchUiModule(context)
}
