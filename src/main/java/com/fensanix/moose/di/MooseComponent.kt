package com.fensanix.moose.di

import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent
import com.fensanix.features.lines.api.helper.ServiceApiService
import com.fensanix.features.search.di.SearchComponent
import com.fensanix.features.watch.di.WatchComponent
import com.fensanix.features.watch.di.WatchUiModule
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.FrameworkComponent
import com.squareup.otto.Bus
import dagger.Component

/**
 * The app's own objects, built on the framework's; its implementation is [DaggerMooseComponent].
 */
@FeatureScope
@Component(dependencies = [FrameworkComponent::class], modules = [MooseModule::class])
interface MooseComponent {
    /**
     * Dagger fails the build if any of these return types cannot be provided from MooseModule or
     * FrameworkComponent.
     */
    fun watchUiModule(): WatchUiModule
    fun serviceApiService(): ServiceApiService
    fun journeyPlannerComponent(): JourneyPlannerComponent
    fun searchComponent(): SearchComponent
    fun watchComponent(): WatchComponent

    /** The bus that the search screen and its tabs talk over. */
    fun bus(): Bus
}
