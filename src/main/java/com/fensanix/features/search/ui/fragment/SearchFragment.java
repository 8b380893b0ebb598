/*
 * Shows search results for a term that arrives over an Otto bus. Each SearchTermChangedEvent
 * stores the term and runs search(). search() hands the term and a "lat,lng" string to
 * SearchHelper with three callbacks: results go into the adapter, and server or network failures
 * are posted back on the bus as events. The position comes from a GpsHelper connected in onStart
 * and disconnected in onStop. A fix that arrives while a term is already set starts one search.
 * The bus is registered only between onResume and onPause, so term events sent outside that window
 * are not handled.
 */
package com.fensanix.features.search.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.SingleHal;
import com.fensanix.api.model.NetworkErrorEvent;
import com.fensanix.features.search.api.events.SearchErrorEvent;
import com.fensanix.features.search.api.events.SearchFeedbackSelectedEvent;
import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.api.events.SearchResultSelectedEvent;
import com.fensanix.features.search.api.SearchResultsApiEmbeds;
import com.fensanix.api.model.SearchTermChangedEvent;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.search.ui.adapter.SearchResultAdapter;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.helper.GpsHelper;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.locales.LocaleExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class SearchFragment extends Fragment {

    private static final String TAG = "SearchFragment";

    /**
     * Public so SearchFragment_MembersInjector can assign them; both are null until onAttach
     * injects them.
     */
    @Inject public SearchHelper searchHelper;
    @Inject public Bus ottoBus;

    private SearchResultAdapter searchResultAdapter;
    private RecyclerView searchResultsList;
    private String searchTerm;
    private GpsHelper gpsHelper = new GpsHelper();
    /**
     * Last fix from GpsHelper; it stays null until the first callback, so a result selected before
     * any fix posts a null location.
     */
    private LatLng userLocation;
    /**
     * Stays true until a location callback finds a non-empty term and starts a search; if the term
     * is still empty at the first fix, the flag stays true and a later fix can still trigger that
     * one search.
     */
    private boolean initialLocation = true;
    /**
     * The same position formatted for SearchHelper, e.g. latitude 51.5 and longitude -0.12 give
     * "51.5,-0.12"; it is null until the first fix, so earlier searches send null.
     */
    private String userLocationString;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Injection runs on attach, before onActivityCreated and the later callbacks read
        // searchHelper or ottoBus.
        MooseModuleProviderKt.mooseComponent(context).searchComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        searchResultsList = view.findViewById(R.id.search_results);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onStart, onResume and the GPS callback all use this adapter, relying on
        // onActivityCreated running before onStart.
        searchResultAdapter = new SearchResultAdapter(getActivity());

        searchResultsList.setAdapter(searchResultAdapter);
        searchResultsList.setItemAnimator(new DefaultItemAnimator());
        searchResultsList.setLayoutManager(new LinearLayoutManager(getActivity()));

        ViewExtKt.removeAllItemDecorations(searchResultsList);

        searchResultsList.addItemDecoration(new SomeDividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, -1, true, new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer position, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> viewHolderAdapter) {
                // A divider is drawn only under search result rows.
                return viewHolderAdapter.getItemViewType(position) == SearchResultAdapter.SEARCH_RESULT;
            }
        }));

        // bind anon listener on adapter to bus post
        searchResultAdapter.setListener(new SearchResultAdapter.Listener() {
            @Override
            public void resultSelected(boolean myLocation, SearchResult result, int position) {
                ottoBus.post(new SearchResultSelectedEvent(myLocation, position, userLocation, result));
            }

            @Override
            public void feedbackSelected() {
                ottoBus.post(new SearchFeedbackSelectedEvent(getDebugInformation()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribed only while resumed; onPause unregisters, so onSearchTermChanged runs only in
        // that window.
        ottoBus.register(SearchFragment.this);

        // Clears the adapter's location on every resume; the next GPS callback sets it again.
        searchResultAdapter.useUserLocation(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The callback can run for every fix: it refreshes both location fields and the adapter,
        // and checks initialLocation so location updates start at most one search.
        gpsHelper.connect(requireActivity(), true, new Function2<LatLng, Boolean, Unit>() {
            @Override
            public Unit invoke(LatLng latLng, Boolean allowedPermission) {
                userLocation = latLng;
                userLocationString = String.valueOf(userLocation.latitude) + "," + String.valueOf(userLocation.longitude);
                searchResultAdapter.useUserLocation(userLocation);

                if (initialLocation) {
                    if (searchTerm != null && !searchTerm.isEmpty()) {
                        initialLocation = false;
                        search();
                    }
                }

                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        gpsHelper.disconnect();
    }

    @Override
    public void onDestroy() {
        MooseConstants.getRemoveSearchAdvertHelper().invoke();

        super.onDestroy();
    }

    /**
     * Builds plain text for SearchFeedbackSelectedEvent: a "Search term: " line followed by a
     * blank line, a my-location line when the adapter has a location, then one "name (locality)
     * distance" line per result, e.g. "Central (Town) -" when distance is null.
     */
    private String getDebugInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("Search term: ").append(searchTerm).append("\n\n");
        if (searchResultAdapter.isUserLocationSet()) {
            sb.append(LocaleExtKt.str(R.string.common_my_location)).append("\n");
        }

        List<SearchResult> placeResources = searchResultAdapter.getSearchResults();
        for (SearchResult result : placeResources) {
            String commonName = result.getCommonName();
            String locality = result.getLocalityName();
            // A non-null distance must be an integer string, since Integer.parseInt throws
            // NumberFormatException on anything else.
            String distance = result.getDistance() != null ? NumberExtKt.asDistanceString(Integer.parseInt(result.getDistance())) : "-";
            sb.append(commonName).append(" (").append(locality).append(") ").append(distance).append("\n");
        }
        return sb.toString();
    }

    @Subscribe
    public void onSearchTermChanged(SearchTermChangedEvent event) {
        searchTerm = event.getSearchTerm();
        search();
    }

    /**
     * The adapter gets the term even when it is empty; a null or empty term clears the results
     * locally without calling SearchHelper.
     */
    private void search() {
        searchResultAdapter.setSearchTerm(searchTerm);

        if (this.searchTerm != null && !this.searchTerm.isEmpty()) {
            // The lifecycle's coroutine scope is passed to SearchHelper; that scope is cancelled
            // when the fragment's lifecycle is destroyed.
            searchHelper.search(this.searchTerm, userLocationString, LifecycleKt.getCoroutineScope(getLifecycle()), searchResponse, searchError, networkResponse);
        } else {
            setSearchResults(new ArrayList<>());
        }
    }

    /**
     * Final fields, so every search passes the same callback objects; they are initialised during
     * construction, before any search can run.
     */
    final Function1<SingleHal<SearchResultsApiEmbeds>, Unit> searchResponse = new Function1<SingleHal<SearchResultsApiEmbeds>, Unit>() {
        @Override
        public Unit invoke(SingleHal<SearchResultsApiEmbeds> response) {
            // The feedback row is shown on every successful response, but results are replaced
            // only when embeds are present; otherwise the previous list stays.
            searchResultAdapter.showFeedback();

            if (response.getEmbeds() != null) {
                setSearchResults(response.getEmbeds().getPlace());
            }

            return null;
        }
    };

    private void setSearchResults(List<SearchResult> results) {
        searchResultAdapter.setSearchResults(results);
    }

    final Function2<String, Integer, Unit> searchError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer errorCode) {
            // A null message becomes the generic server error text; errorCode is not used.
            message = message != null ? message : LocaleExtKt.str(R.string.Error_Generic_Server_Error);
            ottoBus.post(new SearchErrorEvent(message));

            return null;
        }
    };

    final Function0<Unit> networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            ottoBus.post(new NetworkErrorEvent());

            return null;
        }
    };
}
