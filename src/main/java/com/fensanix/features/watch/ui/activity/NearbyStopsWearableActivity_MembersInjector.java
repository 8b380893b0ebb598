/*
 * Fills the stopsHelper field of a NearbyStopsWearableActivity. injectMembers takes a StopsHelper
 * from stopsHelperProvider on each call and hands it to the static injectStopsHelper. Code that
 * already has a StopsHelper can call injectStopsHelper directly and skip the provider.
 */
package com.fensanix.features.watch.ui.activity;

import com.fensanix.api.helper.StopsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyStopsWearableActivity_MembersInjector
    implements MembersInjector<NearbyStopsWearableActivity> {
  private final Provider<StopsHelper> stopsHelperProvider;

  public NearbyStopsWearableActivity_MembersInjector(Provider<StopsHelper> stopsHelperProvider) {
    this.stopsHelperProvider = stopsHelperProvider;
  }

  public static MembersInjector<NearbyStopsWearableActivity> create(
      Provider<StopsHelper> stopsHelperProvider) {
    return new NearbyStopsWearableActivity_MembersInjector(stopsHelperProvider);
  }

  @Override
  public void injectMembers(NearbyStopsWearableActivity instance) {
    injectStopsHelper(instance, stopsHelperProvider.get());
  }

  public static void injectStopsHelper(NearbyStopsWearableActivity instance,
      StopsHelper stopsHelper) {
    // Overwrites whatever the activity held before, so injecting twice keeps only the second
    // value.
    instance.stopsHelper = stopsHelper;
  }
}
