package com.fensanix.moose.di;

import android.content.Context;
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent;
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity;
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity_MembersInjector;
import com.fensanix.features.search.api.helper.SearchApiService;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.watch.di.WatchUiModule;
import com.fensanix.framework.di.FrameworkComponent;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * The implementation of {@link MooseComponent}, written as Dagger would generate it.
 */
public final class DaggerMooseComponent implements MooseComponent {
  private final Provider<Context> contextProvider;
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<WatchUiModule> watchUiModuleProvider;
  private final Provider<SearchApiService> searchApiServiceProvider;
  private final Provider<SearchHelper> searchHelperProvider;

  public DaggerMooseComponent(FrameworkComponent frameworkComponent, MooseModule mooseModule) {
    this.contextProvider = frameworkComponent::context;
    this.retrofitProvider = frameworkComponent::retrofit;
    this.watchUiModuleProvider = MooseModule_ProvidesWatchUiModuleFactory.create(mooseModule, contextProvider);
    this.searchApiServiceProvider = DoubleCheck.provider(() -> retrofitProvider.get().create(SearchApiService.class));
    this.searchHelperProvider = () -> new SearchHelper(searchApiServiceProvider.get());
  }

  @Override
  public WatchUiModule watchUiModule() {
    return watchUiModuleProvider.get();
  }

  @Override
  public JourneyPlannerComponent journeyPlannerComponent() {
    return new JourneyPlannerComponentImpl();
  }

  private final class JourneyPlannerComponentImpl implements JourneyPlannerComponent {
    @Override
    public void inject(LocationSearchActivity activity) {
      LocationSearchActivity_MembersInjector.create(searchHelperProvider).injectMembers(activity);
    }
  }
}
