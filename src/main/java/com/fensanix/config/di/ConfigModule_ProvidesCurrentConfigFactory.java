/*
 * Supplies the current Config by calling ConfigModule.providesCurrentConfig with a
 * ConfigRepository, which is read from its provider on each get() call. get() and direct callers
 * both go through the static providesCurrentConfig, so every result passes the module's value
 * through Preconditions.checkNotNullFromProvides before anyone receives it.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.Config;
import com.fensanix.config.api.repository.ConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigModule_ProvidesCurrentConfigFactory implements Factory<Config> {
    private final ConfigModule module;

    private final Provider<ConfigRepository> configRepositoryProvider;

    public ConfigModule_ProvidesCurrentConfigFactory(ConfigModule module,
                                                     Provider<ConfigRepository> configRepositoryProvider) {
        this.module = module;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    @Override
    public Config get() {
        return providesCurrentConfig(module, configRepositoryProvider.get());
    }

    public static ConfigModule_ProvidesCurrentConfigFactory create(ConfigModule module,
                                                                   Provider<ConfigRepository> configRepositoryProvider) {
        return new ConfigModule_ProvidesCurrentConfigFactory(module, configRepositoryProvider);
    }

    public static Config providesCurrentConfig(ConfigModule instance,
                                               ConfigRepository configRepository) {
        // A null returned by the module fails here with an exception instead of being passed on as
        // a Config.
        return Preconditions.checkNotNullFromProvides(instance.providesCurrentConfig(configRepository));
    }
}
