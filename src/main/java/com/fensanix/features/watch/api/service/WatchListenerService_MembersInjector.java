/*
 * Fills the four injected fields of WatchListenerService for Dagger. The constructor and create
 * keep one Provider per dependency. injectMembers draws a value from each provider and writes it
 * through the matching static inject method. Each of those methods assigns the instance field
 * directly and can also be called alone to set a single field.
 */
package com.fensanix.features.watch.api.service;

import com.fensanix.api.helper.StopsHelper;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.features.terms.api.preference.TermsPreference;
import com.fensanix.framework.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WatchListenerService_MembersInjector implements MembersInjector<WatchListenerService> {
  private final Provider<TermsPreference> termsPreferencesProvider;

  private final Provider<FavouritesPreference> favouritePreferencesProvider;

  private final Provider<StopsHelper> stopsHelperProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  /**
   * The providers are stored without checks; a null provider fails only when injectMembers calls
   * get() on it.
   */
  public WatchListenerService_MembersInjector(Provider<TermsPreference> termsPreferencesProvider,
      Provider<FavouritesPreference> favouritePreferencesProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.termsPreferencesProvider = termsPreferencesProvider;
    this.favouritePreferencesProvider = favouritePreferencesProvider;
    this.stopsHelperProvider = stopsHelperProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  public static MembersInjector<WatchListenerService> create(
      Provider<TermsPreference> termsPreferencesProvider,
      Provider<FavouritesPreference> favouritePreferencesProvider,
      Provider<StopsHelper> stopsHelperProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new WatchListenerService_MembersInjector(termsPreferencesProvider, favouritePreferencesProvider, stopsHelperProvider, locationRepositoryProvider);
  }

  /**
   * Fields are set in a fixed order, one get() per provider per call: terms preferences,
   * favourites, stops helper, then location repository. If a provider throws, the fields after it
   * are left unset.
   */
  @Override
  public void injectMembers(WatchListenerService instance) {
    injectTermsPreferences(instance, termsPreferencesProvider.get());
    injectFavouritePreferences(instance, favouritePreferencesProvider.get());
    injectStopsHelper(instance, stopsHelperProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
  }

  public static void injectTermsPreferences(WatchListenerService instance,
      TermsPreference termsPreferences) {
    instance.termsPreferences = termsPreferences;
  }

  public static void injectFavouritePreferences(WatchListenerService instance,
      FavouritesPreference favouritePreferences) {
    instance.favouritePreferences = favouritePreferences;
  }

  public static void injectStopsHelper(WatchListenerService instance, StopsHelper stopsHelper) {
    instance.stopsHelper = stopsHelper;
  }

  public static void injectLocationRepository(WatchListenerService instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }
}
