/*
 * Supplies a LocationRepository by delegating to FrameworkModule.providesLocationRepository with a
 * Context from contextProvider. get() fetches the Context and calls the module on every request.
 * Unlike LocationRepository_Factory, the module decides how the repository is built, and the
 * result is checked for null.
 */
package com.fensanix.framework.di;

import android.content.Context;

import com.fensanix.framework.api.repository.LocationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FrameworkModule_ProvidesLocationRepositoryFactory implements Factory<LocationRepository> {
  private final FrameworkModule module;

  private final Provider<Context> contextProvider;

  public FrameworkModule_ProvidesLocationRepositoryFactory(FrameworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationRepository get() {
    return providesLocationRepository(module, contextProvider.get());
  }

  public static FrameworkModule_ProvidesLocationRepositoryFactory create(FrameworkModule module,
      Provider<Context> contextProvider) {
    return new FrameworkModule_ProvidesLocationRepositoryFactory(module, contextProvider);
  }

  public static LocationRepository providesLocationRepository(FrameworkModule instance,
      Context context) {
    // A null from the module method makes checkNotNullFromProvides throw here instead of handing
    // null to the caller.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationRepository(context));
  }
}
