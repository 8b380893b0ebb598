/*
 * Fills SearchFragment's two public @Inject fields for Dagger. injectMembers takes one value from
 * each Provider per call, searchHelper first and then ottoBus, and passes it to the static inject
 * methods. Those methods assign the field directly and can also be called alone. create only wraps
 * the two providers in a new injector.
 */
package com.fensanix.features.search.ui.fragment;

import com.fensanix.features.search.api.helper.SearchHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchHelper> searchHelperProvider;

  private final Provider<Bus> ottoBusProvider;

  public SearchFragment_MembersInjector(Provider<SearchHelper> searchHelperProvider,
      Provider<Bus> ottoBusProvider) {
    this.searchHelperProvider = searchHelperProvider;
    this.ottoBusProvider = ottoBusProvider;
  }

  public static MembersInjector<SearchFragment> create(Provider<SearchHelper> searchHelperProvider,
      Provider<Bus> ottoBusProvider) {
    return new SearchFragment_MembersInjector(searchHelperProvider, ottoBusProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    injectSearchHelper(instance, searchHelperProvider.get());
    injectOttoBus(instance, ottoBusProvider.get());
  }

  public static void injectSearchHelper(SearchFragment instance, SearchHelper searchHelper) {
    instance.searchHelper = searchHelper;
  }

  public static void injectOttoBus(SearchFragment instance, Bus ottoBus) {
    instance.ottoBus = ottoBus;
  }
}
