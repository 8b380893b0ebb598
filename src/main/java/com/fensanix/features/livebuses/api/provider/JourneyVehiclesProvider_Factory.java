/*
 * Builds JourneyVehiclesProvider instances for dependency injection, taking the VehiclesHelper
 * from a supplied Provider.
 */
package com.fensanix.features.livebuses.api.provider;

import com.fensanix.api.helper.VehiclesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyVehiclesProvider_Factory implements Factory<JourneyVehiclesProvider> {
  private final Provider<VehiclesHelper> vehiclesHelperProvider;

  public JourneyVehiclesProvider_Factory(Provider<VehiclesHelper> vehiclesHelperProvider) {
    this.vehiclesHelperProvider = vehiclesHelperProvider;
  }

  @Override
  public JourneyVehiclesProvider get() {
    // Each call asks the provider for a VehiclesHelper and constructs a new
    // JourneyVehiclesProvider, because this class keeps no cached instance.
    return newInstance(vehiclesHelperProvider.get());
  }

  public static JourneyVehiclesProvider_Factory create(
      Provider<VehiclesHelper> vehiclesHelperProvider) {
    return new JourneyVehiclesProvider_Factory(vehiclesHelperProvider);
  }

  public static JourneyVehiclesProvider newInstance(VehiclesHelper vehiclesHelper) {
    return new JourneyVehiclesProvider(vehiclesHelper);
  }
}
