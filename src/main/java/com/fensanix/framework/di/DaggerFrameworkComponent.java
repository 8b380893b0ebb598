/*
 * Wires the application-wide objects from a Context, a FrameworkModule and a ConfigModule, each
 * held behind a Provider that builds its object on first use. Retrofit, the shared coroutine
 * scope, the config repository, the location repository and the bus are wrapped in DoubleCheck, so
 * each is made once per component and then shared. The operator API service, the config API
 * service and the current config are not wrapped here. The constructor assigns the providers in
 * dependency order, because each one captures those already set.
 */
package com.fensanix.framework.di;

import android.content.Context;
import com.fensanix.api.helper.OperatorApiService;
import com.fensanix.config.api.Config;
import com.fensanix.config.api.helper.ConfigApiService;
import com.fensanix.config.api.repository.ConfigRepository;
import com.fensanix.config.api.repository.ConfigRepository_Factory;
import com.fensanix.config.di.ConfigModule;
import com.fensanix.config.di.ConfigModule_ProvidesCurrentConfigFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOperatorApiServiceFactory;
import com.fensanix.framework.api.repository.LocationRepository;
import com.squareup.otto.Bus;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;
import retrofit2.Retrofit;

/**
 * The implementation of {@link FrameworkComponent}, written as Dagger would generate it; the
 * singletons are held in double-checked providers.
 */
public final class DaggerFrameworkComponent implements FrameworkComponent {
  private final Provider<Context> contextProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<CoroutineScope> sharedAppScopeProvider;
  private final Provider<OperatorApiService> operatorApiServiceProvider;
  private final Provider<ConfigApiService> configApiServiceProvider;
  private final Provider<ConfigRepository> configRepositoryProvider;
  private final Provider<Config> currentConfigProvider;
  private final Provider<LocationRepository> locationRepositoryProvider;
  private final Provider<Bus> busProvider;

  public DaggerFrameworkComponent(Context context, FrameworkModule frameworkModule,
      ConfigModule configModule) {
    // InstanceFactory hands back this same context on every get.
    this.contextProvider = InstanceFactory.create(context);
    // The lambda reads the context only when Retrofit is first needed, and DoubleCheck keeps that
    // one Retrofit for every later user, including both API services.
    this.retrofitProvider = DoubleCheck.provider(() -> frameworkModule.providesRetrofit(contextProvider.get()));
    this.sharedAppScopeProvider = DoubleCheck.provider(frameworkModule::providesSharedAppScope);
    this.operatorApiServiceProvider = ConfigModule_ProvidesOperatorApiServiceFactory.create(configModule, retrofitProvider);
    // Nothing caches this provider, so each get asks configModule for a service built from the
    // single Retrofit.
    this.configApiServiceProvider = () -> configModule.providesConfigApiService(retrofitProvider.get());
    // The repository receives providers rather than instances, so its context, services and scope
    // are built only when it asks for them, and one repository is kept.
    this.configRepositoryProvider = DoubleCheck.provider(ConfigRepository_Factory.create(contextProvider,
        operatorApiServiceProvider, configApiServiceProvider, sharedAppScopeProvider));
    // Not wrapped in DoubleCheck, so each config() call goes through ConfigModule's factory and
    // the shared repository again.
    this.currentConfigProvider = ConfigModule_ProvidesCurrentConfigFactory.create(configModule, configRepositoryProvider);
    this.locationRepositoryProvider = DoubleCheck.provider(FrameworkModule_ProvidesLocationRepositoryFactory.create(frameworkModule, contextProvider));
    // There is one Otto Bus per component, created on the first bus() call.
    this.busProvider = DoubleCheck.provider(Bus::new);
  }

  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Config config() {
    return currentConfigProvider.get();
  }

  @Override
  public ConfigRepository configRepository() {
    return configRepositoryProvider.get();
  }

  @Override
  public LocationRepository locationRepository() {
    return locationRepositoryProvider.get();
  }

  @Override
  public Bus bus() {
    return busProvider.get();
  }

  @Override
  public Retrofit retrofit() {
    return retrofitProvider.get();
  }
}
