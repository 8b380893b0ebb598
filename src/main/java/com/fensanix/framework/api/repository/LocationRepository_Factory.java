/*
 * Builds LocationRepository objects from a Context and a LocationRequestType, each pulled from its
 * own Provider. get() fetches both values on every call and passes them to newInstance, which runs
 * the constructor, so each get() returns a new repository. create makes the factory; newInstance
 * builds one repository from values already at hand.
 */
package com.fensanix.framework.api.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationRepository_Factory implements Factory<LocationRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<LocationRequestType> requestTypeProvider;

  public LocationRepository_Factory(Provider<Context> contextProvider,
      Provider<LocationRequestType> requestTypeProvider) {
    this.contextProvider = contextProvider;
    this.requestTypeProvider = requestTypeProvider;
  }

  @Override
  public LocationRepository get() {
    return newInstance(contextProvider.get(), requestTypeProvider.get());
  }

  public static LocationRepository_Factory create(Provider<Context> contextProvider,
      Provider<LocationRequestType> requestTypeProvider) {
    return new LocationRepository_Factory(contextProvider, requestTypeProvider);
  }

  public static LocationRepository newInstance(Context context,
      LocationRequestType requestType) {
    return new LocationRepository(context, requestType);
  }
}
