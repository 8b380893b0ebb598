/*
 * Dagger members injector that fills the two public injected fields of an existing LinesAdapter
 * from their Providers. injectMembers fetches one value from each provider and assigns it directly
 * to the field, which is why those fields must stay public and non-final.
 */
package com.fensanix.features.search.ui.adapter;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinesAdapter_MembersInjector implements MembersInjector<LinesAdapter> {
  private final Provider<FavouritesPreference> favouritesPreferencesProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  public LinesAdapter_MembersInjector(Provider<FavouritesPreference> favouritesPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
  }

  public static MembersInjector<LinesAdapter> create(
      Provider<FavouritesPreference> favouritesPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    return new LinesAdapter_MembersInjector(favouritesPreferencesProvider, disruptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(LinesAdapter instance) {
    // Each call takes fresh values from the providers, and favourites are set before the
    // disruptions repository.
    injectFavouritesPreferences(instance, favouritesPreferencesProvider.get());
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
  }

  /**
   * The static helpers let generated components inject a single field without building this class.
   */
  public static void injectFavouritesPreferences(LinesAdapter instance,
      FavouritesPreference favouritesPreferences) {
    instance.favouritesPreferences = favouritesPreferences;
  }

  public static void injectDisruptionsRepository(LinesAdapter instance,
      DisruptionsRepository disruptionsRepository) {
    instance.disruptionsRepository = disruptionsRepository;
  }
}
