/*
 * Builds LineVehiclesProvider objects by reading a VehiclesHelper from its provider on every get()
 * call and passing it to the constructor. create() wraps the provider, and newInstance() builds
 * directly from a helper.
 */
package com.fensanix.features.explore.api.provider;

import com.fensanix.api.helper.VehiclesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineVehiclesProvider_Factory implements Factory<LineVehiclesProvider> {
    private final Provider<VehiclesHelper> vehiclesHelperProvider;

    public LineVehiclesProvider_Factory(Provider<VehiclesHelper> vehiclesHelperProvider) {
        this.vehiclesHelperProvider = vehiclesHelperProvider;
    }

    @Override
    public LineVehiclesProvider get() {
        // Each call constructs a new LineVehiclesProvider around whatever helper the provider
        // currently returns.
        return newInstance(vehiclesHelperProvider.get());
    }

    public static LineVehiclesProvider_Factory create(
            Provider<VehiclesHelper> vehiclesHelperProvider) {
        return new LineVehiclesProvider_Factory(vehiclesHelperProvider);
    }

    public static LineVehiclesProvider newInstance(VehiclesHelper vehiclesHelper) {
        return new LineVehiclesProvider(vehiclesHelper);
    }
}
