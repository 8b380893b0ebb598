/*
 * Builds ConfigRepository objects for Dagger. The factory holds one provider for each constructor
 * argument. Each get() call reads a value from every provider and passes them on to newInstance.
 * create() wraps the four providers in a factory, and newInstance() builds a repository straight
 * from values the caller already has.
 */
package com.fensanix.config.api.repository;

import android.content.Context;

import com.fensanix.api.helper.OperatorApiService;
import com.fensanix.config.api.helper.ConfigApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConfigRepository_Factory implements Factory<ConfigRepository> {
    private final Provider<Context> contextProvider;

    private final Provider<OperatorApiService> operatorApiProvider;

    private final Provider<ConfigApiService> networkApiProvider;

    private final Provider<CoroutineScope> scopeProvider;

    public ConfigRepository_Factory(Provider<Context> contextProvider,
                                    Provider<OperatorApiService> operatorApiProvider,
                                    Provider<ConfigApiService> networkApiProvider,
                                    Provider<CoroutineScope> scopeProvider) {
        this.contextProvider = contextProvider;
        this.operatorApiProvider = operatorApiProvider;
        this.networkApiProvider = networkApiProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public ConfigRepository get() {
        // Providers are read in constructor order: context, operator API, network API, then scope.
        // newInstance always calls the constructor, so each get() returns a new repository, even
        // when the providers hand back shared values.
        return newInstance(contextProvider.get(), operatorApiProvider.get(), networkApiProvider.get(), scopeProvider.get());
    }

    public static ConfigRepository_Factory create(Provider<Context> contextProvider,
                                                  Provider<OperatorApiService> operatorApiProvider,
                                                  Provider<ConfigApiService> networkApiProvider,
                                                  Provider<CoroutineScope> scopeProvider) {
        return new ConfigRepository_Factory(contextProvider, operatorApiProvider, networkApiProvider, scopeProvider);
    }

    /**
     * The argument order must match the ConfigRepository constructor. Being static, it lets
     * callers skip providers entirely.
     */
    public static ConfigRepository newInstance(Context context,
                                               OperatorApiService operatorApi,
                                               ConfigApiService networkApi,
                                               CoroutineScope scope) {
        return new ConfigRepository(context, operatorApi, networkApi, scope);
    }
}
