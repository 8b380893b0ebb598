/*
 * Dagger subcomponent for the watch feature, scoped to FeatureScope and built from WatchModule. It
 * gives members injection to the watch listener service and the three wearable activities, each
 * calling the inject overload that takes its own type.
 */
package com.fensanix.features.watch.di

import com.fensanix.features.watch.api.service.WatchListenerService
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity
import com.fensanix.features.watch.ui.activity.NearbyStopsWearableActivity
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [WatchModule::class])
interface WatchComponent {
    fun inject(service: WatchListenerService)
    fun inject(activity: FavouriteStopsWearableActivity)
    fun inject(activity: NearbyStopsWearableActivity)
    fun inject(activity: StopDeparturesWearableActivity)
}
