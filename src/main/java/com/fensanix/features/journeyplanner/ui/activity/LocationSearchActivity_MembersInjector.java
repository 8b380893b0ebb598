/*
 * Injects a SearchHelper into a LocationSearchActivity's public searchHelper field. injectMembers
 * reads one helper from the provider and hands it to the static injectSearchHelper, which assigns
 * it. The activity uses that field in search(), so injection has to be done before any text
 * reaches the search field.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import com.fensanix.features.search.api.helper.SearchHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSearchActivity_MembersInjector implements MembersInjector<LocationSearchActivity> {
    private final Provider<SearchHelper> searchHelperProvider;

    public LocationSearchActivity_MembersInjector(Provider<SearchHelper> searchHelperProvider) {
        this.searchHelperProvider = searchHelperProvider;
    }

    public static MembersInjector<LocationSearchActivity> create(
            Provider<SearchHelper> searchHelperProvider) {
        return new LocationSearchActivity_MembersInjector(searchHelperProvider);
    }

    @Override
    public void injectMembers(LocationSearchActivity instance) {
        injectSearchHelper(instance, searchHelperProvider.get());
    }

    public static void injectSearchHelper(LocationSearchActivity instance,
                                          SearchHelper searchHelper) {
        // A plain field assignment, which is why searchHelper must stay non-private.
        instance.searchHelper = searchHelper;
    }
}
