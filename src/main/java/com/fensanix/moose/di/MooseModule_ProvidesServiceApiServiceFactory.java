/*
 * Supplies ServiceApiService to Dagger by taking a Retrofit from its provider on each get and
 * passing it to MooseModule.providesServiceApiService. The static create and
 * providesServiceApiService let callers build the factory or invoke the module method directly,
 * and a null result from the module raises an exception instead of being handed out.
 */
package com.fensanix.moose.di;

import com.fensanix.features.lines.api.helper.ServiceApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesServiceApiServiceFactory implements Factory<ServiceApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesServiceApiServiceFactory(MooseModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServiceApiService get() {
    return providesServiceApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesServiceApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesServiceApiServiceFactory(module, retrofitProvider);
  }

  public static ServiceApiService providesServiceApiService(MooseModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesServiceApiService(retrofit));
  }
}
