/*
 * Builds the app's object graph by hand in Dagger's shape. The constructor creates one Provider
 * per dependency: context, Retrofit, bus and location repository come from the framework
 * component, and the rest are made from those. Component methods return objects from these
 * providers. The three nested subcomponents inject activities, fragments, an adapter and a service
 * by passing the same providers to each class's members injector. Every subcomponent is an inner
 * class reading the outer fields, so the cached API services are shared across all of them for the
 * life of this component.
 */
package com.fensanix.moose.di;

import android.content.Context;
import com.fensanix.api.helper.StopsApiService;
import com.fensanix.api.helper.StopsHelper;
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent;
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity;
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity_MembersInjector;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.features.lines.api.helper.LinesApiService;
import com.fensanix.features.lines.api.helper.ServiceApiService;
import com.fensanix.features.search.api.helper.SearchApiService;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.search.di.SearchComponent;
import com.fensanix.features.search.ui.adapter.LinesAdapter;
import com.fensanix.features.search.ui.adapter.LinesAdapter_MembersInjector;
import com.fensanix.features.search.ui.fragment.LinesFragment;
import com.fensanix.features.search.ui.fragment.LinesFragment_MembersInjector;
import com.fensanix.features.search.ui.fragment.SearchFragment;
import com.fensanix.features.search.ui.fragment.SearchFragment_MembersInjector;
import com.fensanix.features.terms.api.preference.TermsPreference;
import com.fensanix.features.watch.api.service.WatchListenerService;
import com.fensanix.features.watch.api.service.WatchListenerService_MembersInjector;
import com.fensanix.features.watch.di.WatchComponent;
import com.fensanix.features.watch.di.WatchUiModule;
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity;
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity_MembersInjector;
import com.fensanix.features.watch.ui.activity.NearbyStopsWearableActivity;
import com.fensanix.features.watch.ui.activity.NearbyStopsWearableActivity_MembersInjector;
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity;
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity_MembersInjector;
import com.fensanix.framework.api.repository.LocationRepository;
import com.fensanix.framework.di.FrameworkComponent;
import dagger.internal.DoubleCheck;
import com.squareup.otto.Bus;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * The implementation of {@link MooseComponent}, written as Dagger would generate it.
 */
public final class DaggerMooseComponent implements MooseComponent {
  private final Provider<Context> contextProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<WatchUiModule> watchUiModuleProvider;
  private final Provider<ServiceApiService> serviceApiServiceProvider;
  private final Provider<SearchApiService> searchApiServiceProvider;
  private final Provider<SearchHelper> searchHelperProvider;
  private final Provider<LinesApiService> linesApiServiceProvider;
  private final Provider<LineHelper> lineHelperProvider;
  private final Provider<FavouritesPreference> favouritesPreferenceProvider;
  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;
  private final Provider<Bus> busProvider;
  private final Provider<StopsApiService> stopsApiServiceProvider;
  private final Provider<StopsHelper> stopsHelperProvider;
  private final Provider<TermsPreference> termsPreferenceProvider;
  private final Provider<LocationRepository> locationRepositoryProvider;

  public DaggerMooseComponent(FrameworkComponent frameworkComponent, MooseModule mooseModule) {
    // Method references call the framework component again on every get, so its own caching
    // decides whether callers share an instance.
    this.contextProvider = frameworkComponent::context;
    this.retrofitProvider = frameworkComponent::retrofit;
    // The factory receives contextProvider's current value, so contextProvider has to be assigned
    // above this line; the same holds for retrofitProvider at the next line.
    this.watchUiModuleProvider = MooseModule_ProvidesWatchUiModuleFactory.create(mooseModule, contextProvider);
    this.serviceApiServiceProvider = MooseModule_ProvidesServiceApiServiceFactory.create(mooseModule, retrofitProvider);
    // DoubleCheck creates the Retrofit service on the first get, with locking, and returns that
    // same instance on every later get.
    this.searchApiServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(SearchApiService.class));
    // Not cached: every get builds a new SearchHelper, and each one wraps the single cached
    // SearchApiService.
    this.searchHelperProvider = () -> new SearchHelper(searchApiServiceProvider.get());
    this.linesApiServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(LinesApiService.class));
    this.lineHelperProvider = () -> new LineHelper(linesApiServiceProvider.get());
    // A new FavouritesPreference is built from the framework context on each get.
    this.favouritesPreferenceProvider = () -> new FavouritesPreference(contextProvider.get());
    // Each get creates a new DisruptionsRepository through its no-argument constructor.
    this.disruptionsRepositoryProvider = DisruptionsRepository::new;
    this.busProvider = frameworkComponent::bus;
    this.stopsApiServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(StopsApiService.class));
    // Same pattern as SearchHelper: a new StopsHelper per get over the one cached StopsApiService.
    this.stopsHelperProvider = () -> new StopsHelper(stopsApiServiceProvider.get());
    this.termsPreferenceProvider = () -> new TermsPreference(contextProvider.get());
    this.locationRepositoryProvider = frameworkComponent::locationRepository;
  }

  @Override
  public WatchUiModule watchUiModule() {
    // No DoubleCheck wraps this provider, so whether repeated calls return the same module depends
    // on the factory.
    return watchUiModuleProvider.get();
  }

  @Override
  public ServiceApiService serviceApiService() {
    return serviceApiServiceProvider.get();
  }

  @Override
  public JourneyPlannerComponent journeyPlannerComponent() {
    // Each call returns a new subcomponent; it holds no state of its own and reads only the outer
    // providers.
    return new JourneyPlannerComponentImpl();
  }

  @Override
  public SearchComponent searchComponent() {
    return new SearchComponentImpl();
  }

  @Override
  public Bus bus() {
    return busProvider.get();
  }

  @Override
  public WatchComponent watchComponent() {
    return new WatchComponentImpl();
  }

  /**
   * Being an inner class, it reads the enclosing component's providers directly, so its injections
   * share that component's cached services.
   */
  private final class WatchComponentImpl implements WatchComponent {
    @Override
    public void inject(WatchListenerService service) {
      // Each call builds a fresh members injector over four providers: terms and favourites
      // preferences, stops helper and location repository.
      WatchListenerService_MembersInjector.create(termsPreferenceProvider, favouritesPreferenceProvider,
          stopsHelperProvider, locationRepositoryProvider).injectMembers(service);
    }

    @Override
    public void inject(FavouriteStopsWearableActivity activity) {
      // The three wearable activities each receive only the stops helper provider, whose get makes
      // a new helper over the shared stops API.
      FavouriteStopsWearableActivity_MembersInjector.create(stopsHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(NearbyStopsWearableActivity activity) {
      NearbyStopsWearableActivity_MembersInjector.create(stopsHelperProvider).injectMembers(activity);
    }

    @Override
    public void inject(StopDeparturesWearableActivity activity) {
      StopDeparturesWearableActivity_MembersInjector.create(stopsHelperProvider).injectMembers(activity);
    }
  }

  private final class SearchComponentImpl implements SearchComponent {
    @Override
    public void inject(LinesAdapter adapter) {
      // The adapter's favourites preference and disruptions repository both come from providers
      // that create a new object on each get.
      LinesAdapter_MembersInjector.create(favouritesPreferenceProvider, disruptionsRepositoryProvider).injectMembers(adapter);
    }

    @Override
    public void inject(LinesFragment fragment) {
      // The bus comes from the framework component, while each get of lineHelperProvider makes a
      // new LineHelper over the shared lines API.
      LinesFragment_MembersInjector.create(lineHelperProvider, busProvider).injectMembers(fragment);
    }

    @Override
    public void inject(SearchFragment fragment) {
      // SearchFragment here and LocationSearchActivity below each get their own SearchHelper over
      // the shared SearchApiService.
      SearchFragment_MembersInjector.create(searchHelperProvider, busProvider).injectMembers(fragment);
    }
  }

  private final class JourneyPlannerComponentImpl implements JourneyPlannerComponent {
    @Override
    public void inject(LocationSearchActivity activity) {
      LocationSearchActivity_MembersInjector.create(searchHelperProvider).injectMembers(activity);
    }
  }
}
