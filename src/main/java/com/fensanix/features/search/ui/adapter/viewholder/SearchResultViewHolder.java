/*
 * Reuses one row layout for three kinds of entry: the user's own location, a search result and a
 * feedback prompt. Each set method fills the name, shows or hides locality and distance, and picks
 * an icon with a matching content description. It then installs a click handler that reports only
 * the row's adapter position, so the listener must map the position back to its own data. Rows are
 * recycled between kinds, so each method sets the locality and distance visibility itself.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fensanix.features.search.api.SearchResult;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.locales.LocaleExtKt;
import com.fensanix.moose.R;

/**
 * ViewHolder for a search result. This may be a location, my location, stop or feedback (i.e. did you find what you were looking for?)
 */
public class SearchResultViewHolder extends SearchViewHolder {
    private final ImageView icon;
    private final TextView name;
    private final TextView locality;
    private final TextView distance;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.search_result_icon);
        name = itemView.findViewById(R.id.search_result_name);
        locality = itemView.findViewById(R.id.search_result_locality);
        distance = itemView.findViewById(R.id.search_result_distance);
    }

    /**
     * The my-location row uses fixed text and shows neither locality nor distance.
     */
    public void setUserLocation(final Listener locationListener) {
        name.setText(R.string.common_my_location);

        distance.setVisibility(View.GONE);
        locality.setVisibility(View.GONE);

        icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_my_location, null));
        icon.setContentDescription(LocaleExtKt.str(R.string.content_description_my_location));

        setUpListener(locationListener);
    }

    public void setSearchResult(SearchResult result, final Listener locationListener) {
        name.setText(result.getCommonName());

        // Locality is made visible again because a recycled row may last have been a my-location
        // or feedback row, which hides it.
        locality.setVisibility(View.VISIBLE);
        locality.setText(result.getLocalityName());

        // The distance arrives as a string and must hold a whole number. For example, "250" is
        // parsed to 250 and formatted by asDistanceString. Integer.parseInt throws
        // NumberFormatException for any other non-empty text.
        if (result.getDistance() != null && !result.getDistance().isEmpty()) {
            int distanceNum = Integer.parseInt(result.getDistance());
            distance.setText(NumberExtKt.asDistanceString(distanceNum));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }

        // The stop icon is used only when the type is "stop" and a stop object is present. A
        // "tram" stop type gets the tram icon, and any other stop type gets the bus icon. Every
        // other result gets the generic location icon.
        if ("stop".equals(result.getType()) && result.getStop() != null) {
            if ("tram".equals(result.getStop().getStopType())) {
                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_tram_stop, null));
                icon.setContentDescription(LocaleExtKt.str(R.string.content_description_tram_stop));
            } else {
                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_bus_stop, null));
                icon.setContentDescription(LocaleExtKt.str(R.string.content_description_bus_stop));
            }
        } else {
            icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_location, null));
            icon.setContentDescription(LocaleExtKt.str(R.string.content_description_location));
        }

        setUpListener(locationListener);
    }

    /**
     * The feedback row asks whether the user found what they wanted and, like the my-location row,
     * hides locality and distance.
     */
    public void setFeedback(final Listener locationListener) {
        name.setText(R.string.search_did_you_find);

        distance.setVisibility(View.GONE);
        locality.setVisibility(View.GONE);

        icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_nav_feedback, null));
        icon.setContentDescription(LocaleExtKt.str(R.string.give_feedback_title));

        setUpListener(locationListener);
    }

    /**
     * The click handler is replaced on each bind. The position is read at tap time, so it matches
     * the row's current place after inserts or removals, or is NO_POSITION while the row is being
     * removed.
     */
    private void setUpListener(final Listener locationListener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationListener.positionSelected(getAdapterPosition());
            }
        });
    }

    /**
     * All three row kinds report through this single callback with only the adapter position.
     */
    public interface Listener {
        void positionSelected(int position);
    }
}
