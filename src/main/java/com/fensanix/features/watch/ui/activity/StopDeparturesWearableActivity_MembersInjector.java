/*
 * Supplies the stopsHelper field of a StopDeparturesWearableActivity from a Provider of
 * StopsHelper. Each injectMembers call pulls a value from the provider and passes it to the static
 * injectStopsHelper. injectStopsHelper can be called directly with a ready StopsHelper.
 */
package com.fensanix.features.watch.ui.activity;

import com.fensanix.api.helper.StopsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopDeparturesWearableActivity_MembersInjector
    implements MembersInjector<StopDeparturesWearableActivity> {
  private final Provider<StopsHelper> stopsHelperProvider;

  public StopDeparturesWearableActivity_MembersInjector(
      Provider<StopsHelper> stopsHelperProvider) {
    this.stopsHelperProvider = stopsHelperProvider;
  }

  public static MembersInjector<StopDeparturesWearableActivity> create(
      Provider<StopsHelper> stopsHelperProvider) {
    return new StopDeparturesWearableActivity_MembersInjector(stopsHelperProvider);
  }

  @Override
  public void injectMembers(StopDeparturesWearableActivity instance) {
    injectStopsHelper(instance, stopsHelperProvider.get());
  }

  public static void injectStopsHelper(StopDeparturesWearableActivity instance,
      StopsHelper stopsHelper) {
    // Direct field write with no null check, so a null StopsHelper is stored as given.
    instance.stopsHelper = stopsHelper;
  }
}
