/*
 * Sets the stopsHelper field of a FavouriteStopsWearableActivity from a Provider of StopsHelper.
 * injectMembers asks the provider for a StopsHelper on each call and passes it to the static
 * injectStopsHelper, which can also be called on its own to assign a StopsHelper the caller
 * already holds.
 */
package com.fensanix.features.watch.ui.activity;

import com.fensanix.api.helper.StopsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouriteStopsWearableActivity_MembersInjector
    implements MembersInjector<FavouriteStopsWearableActivity> {
  private final Provider<StopsHelper> stopsHelperProvider;

  public FavouriteStopsWearableActivity_MembersInjector(
      Provider<StopsHelper> stopsHelperProvider) {
    this.stopsHelperProvider = stopsHelperProvider;
  }

  public static MembersInjector<FavouriteStopsWearableActivity> create(
      Provider<StopsHelper> stopsHelperProvider) {
    return new FavouriteStopsWearableActivity_MembersInjector(stopsHelperProvider);
  }

  @Override
  public void injectMembers(FavouriteStopsWearableActivity instance) {
    injectStopsHelper(instance, stopsHelperProvider.get());
  }

  public static void injectStopsHelper(FavouriteStopsWearableActivity instance,
      StopsHelper stopsHelper) {
    // Plain field assignment, so the field must be reachable from this package and any earlier
    // value is overwritten.
    instance.stopsHelper = stopsHelper;
  }
}
