/*
 * Turns an optional map coordinate into an Android Location and hands it, with the query and this
 * row's view, to a shared helper that sets up the advert.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.fensanix.moose.di.MooseConstants;
import com.google.android.gms.maps.model.LatLng;

/**
 * ViewHolder for a Search Advert
 */

public class SearchAdvertViewHolder extends SearchViewHolder {
    public SearchAdvertViewHolder(View itemView) {
        super(itemView);
    }

    public void setUpAdverts(Activity activity, String query, LatLng latLng) {
        // The location stays null when no coordinate is given, so the helper receives null rather
        // than a made-up position.
        Location loc = null;
        if (latLng != null) {
            // The provider name is only a label; just the latitude and longitude are filled in.
            loc = new Location("Moose");
            loc.setLongitude(latLng.longitude);
            loc.setLatitude(latLng.latitude);
        }

        MooseConstants.getSetUpSearchAdvertHelper().invoke(itemView, query, loc);
    }
}
