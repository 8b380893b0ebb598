/*
 * Immutable value object that carries one search selection: whether the "my location" row was
 * picked, the chosen position, the user's location and the chosen SearchResult.
 * SearchResultAdapter reports the same position, null result and -1 combination when the location
 * row is tapped.
 */
package com.fensanix.features.search.api.events;

import com.fensanix.features.search.api.SearchResult;
import com.google.android.gms.maps.model.LatLng;

public class SearchResultSelectedEvent {

    private final boolean myLocation;
    private final int position;
    private final LatLng userLocation;
    private final SearchResult searchResult;

    public SearchResultSelectedEvent(final boolean myLocation, final int position,
                                     final LatLng userLocation, final SearchResult searchResult) {
        this.myLocation = myLocation;
        this.position = position;
        this.userLocation = userLocation;
        this.searchResult = searchResult;
    }

    public boolean isMyLocation() {
        return myLocation;
    }

    public int getPosition() {
        return position;
    }

    public LatLng getUserLocation() {
        return userLocation;
    }

    public SearchResult getSearchResult() {
        return searchResult;
    }

}
