/*
 * Feeds a RecyclerView with search results. Rows run in this order: an optional "my location" row
 * at position 0, the results, an optional feedback row, and an optional advert row that is always
 * last. Item counts, view types and click handling all shift positions by the location row. Taps
 * are translated back to result indexes and passed to the Listener, which must be set before a row
 * is tapped.
 */
package com.fensanix.features.search.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.ui.adapter.viewholder.SearchAdvertViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.SearchResultViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.SearchViewHolder;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchViewHolder> {

	public static final int SEARCH_RESULT = 0;
	public static final int SEARCH_ADVERT = 1;

	private List<SearchResult> searchResults;
	private Listener listener;
	private boolean showFeedback;
	private LatLng userLocation;
	private final Activity activity;
	private String searchTerm;
	private boolean showSearchAdvert;

	public SearchResultAdapter(Activity activity) {
		this(activity, true);
	}

	public SearchResultAdapter(Activity activity, boolean showSearchAdvert) {
		this.searchResults = new ArrayList<>();
		this.activity = activity;
		// Adverts are shown only when requested and a non-zero advert layout id is configured. The
		// same id is inflated in onCreateViewHolder.
		this.showSearchAdvert = showSearchAdvert && MooseConstants.getSearchAdvertLayout() != 0;
	}

	public void setSearchResults(List<SearchResult> searchResults) {
		this.searchResults = searchResults;
		notifyDataSetChanged();
	}

	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
		notifyDataSetChanged();
	}

	public List<SearchResult> getSearchResults() { return this.searchResults; }

	public void useUserLocation(final LatLng userLocation) {
		// Only a switch between unset and set takes effect. Passing null clears the location, but
		// a new non-null location never replaces one that is already set, and neither case
		// triggers a redundant refresh.
		if( (!isUserLocationSet() && userLocation == null) || (isUserLocationSet() && userLocation != null ) ) {
			return;
		}

		this.userLocation = userLocation;
		notifyDataSetChanged();
	}

	public boolean isUserLocationSet() {
		return userLocation != null;
	}

	public void showFeedback() {
		showFeedback = true;
	}

	@NonNull
	@Override
	public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case SEARCH_RESULT: {
				View v = ViewExtKt.inflate(parent, R.layout.list_search_result, false);
				return new SearchResultViewHolder(v);
			}
			case SEARCH_ADVERT: {
				View v = ViewExtKt.inflate(parent, MooseConstants.getSearchAdvertLayout(), false);
				return new SearchAdvertViewHolder(v);
			}
			default:
				throw new IllegalStateException("Could not find view type" + viewType);
		}
	}

	@Override
	public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
		switch (getItemViewType(position)) {
			case SEARCH_RESULT:
				setUpSearchResultViewHolder(holder, position);
				break;
			case SEARCH_ADVERT:
				((SearchAdvertViewHolder)holder).setUpAdverts(activity, searchTerm, userLocation);
				break;
			default:
				throw new IllegalStateException("Could not find view type " + getItemViewType(position) + " position: " + position);
		}
	}

	private void setUpSearchResultViewHolder(SearchViewHolder holder, int position) {
		// One listener is shared by every row type, so it decodes the tapped position itself.
		final SearchResultViewHolder.Listener searchResultViewHolderListener = new SearchResultViewHolder.Listener() {
			@Override
			public void positionSelected(final int selectedPosition) {
				if (isUserLocationSet() && selectedPosition == 0) {
					// The location row reports myLocation true with a null result and position -1.
					listener.resultSelected(true, null, -1);
				} else {
					int normalisedPosition = isUserLocationSet() ? selectedPosition - 1 : selectedPosition;
					// Positions past the last result can only be the feedback row here, because
					// advert rows bind through a different holder.
					if (showFeedback && normalisedPosition >= searchResults.size()) {
						listener.feedbackSelected();
						return;
					}

					// A negative normalised position is ignored rather than used as a list index.
					if (normalisedPosition >= 0) {
						listener.resultSelected(false, searchResults.get(normalisedPosition), normalisedPosition);
					}
				}
			}
		};

		// Binding uses the same position arithmetic as the click listener, so the two must change
		// together.
		if (isUserLocationSet() && position == 0) {
			((SearchResultViewHolder) holder).setUserLocation(searchResultViewHolderListener);
		} else {
			int normalisedPosition = isUserLocationSet() ? position - 1 : position;
			if (showFeedback && normalisedPosition >= searchResults.size()) {
				((SearchResultViewHolder) holder).setFeedback(searchResultViewHolderListener);
			} else {
				((SearchResultViewHolder) holder).setSearchResult(searchResults.get(normalisedPosition), searchResultViewHolderListener);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The advert is tied to the final position, so it follows any feedback row.
		if(showSearchAdvert && position == getItemCount() - 1) {
			return SEARCH_ADVERT;
		} else {
			return SEARCH_RESULT;
		}
	}

	@Override
	public int getItemCount() {
		// One row per result plus one for each enabled optional row: location, feedback and
		// advert. For example, 5 results with a known location and adverts enabled give 7 rows.
		return searchResults.size() + (isUserLocationSet() ? 1 : 0) + (showFeedback ? 1 : 0) + (showSearchAdvert ? 1 : 0);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public interface Listener {
		void resultSelected(final boolean myLocation, final SearchResult searchResult, final int position);
		void feedbackSelected();
	}
}
