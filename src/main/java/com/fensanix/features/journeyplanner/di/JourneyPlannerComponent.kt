/*
 * Dagger subcomponent whose only job is to inject the location search screen.
 */
package com.fensanix.features.journeyplanner.di

import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity
import dagger.Subcomponent

@Subcomponent
interface JourneyPlannerComponent {
    fun inject(activity: LocationSearchActivity)
}
