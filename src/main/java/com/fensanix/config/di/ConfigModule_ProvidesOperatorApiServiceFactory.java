/*
 * Supplies the OperatorApiService by passing a Retrofit instance, read from its provider on each
 * get() call, to ConfigModule.providesOperatorApiService. create() wraps the module and the
 * provider. The static method is the single path to the module, and it rejects a null service
 * through Preconditions.checkNotNullFromProvides.
 */
package com.fensanix.config.di;

import com.fensanix.api.helper.OperatorApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConfigModule_ProvidesOperatorApiServiceFactory implements Factory<OperatorApiService> {
    private final ConfigModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ConfigModule_ProvidesOperatorApiServiceFactory(ConfigModule module,
                                                          Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public OperatorApiService get() {
        return providesOperatorApiService(module, retrofitProvider.get());
    }

    public static ConfigModule_ProvidesOperatorApiServiceFactory create(ConfigModule module,
                                                                        Provider<Retrofit> retrofitProvider) {
        return new ConfigModule_ProvidesOperatorApiServiceFactory(module, retrofitProvider);
    }

    public static OperatorApiService providesOperatorApiService(ConfigModule instance,
                                                                Retrofit retrofit) {
        // The module builds the service from the given Retrofit, and a null result raises an
        // exception here.
        return Preconditions.checkNotNullFromProvides(instance.providesOperatorApiService(retrofit));
    }
}
