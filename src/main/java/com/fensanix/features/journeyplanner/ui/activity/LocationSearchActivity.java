/*
 * Lets the user type a place query, runs a SearchHelper search on every text change, lists the
 * results and returns the chosen place to the caller with RESULT_OK. onCreate builds the search
 * toolbar, the list and its listeners, and takes any starting term from the intent. onResume
 * writes that term into the field, which starts the first search through the text watcher. onStart
 * connects GPS and onStop disconnects it. Each fix updates userLocationString, which later
 * searches pass to the helper, and it also updates the adapter's user-location row. Results,
 * server errors and network errors come back through the three callback fields at the end.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.api.SingleHal;
import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.api.SearchResultsApiEmbeds;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.search.ui.adapter.SearchResultAdapter;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.framework.util.helper.GpsHelper;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.framework.view.TextWatcherWrapper;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.locales.LocaleExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivitySearchBinding;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class LocationSearchActivity extends BaseActivity {
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_USER_LOCATION = "EXTRA_USER_LOCATION";
    private static final String TAG = "LocationSearchActivity";
    /**
     * Only getIntentWithSearchTerm writes this key, and onCreate reads it and then strips it from
     * the intent.
     */
    private static final String EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM";
    private GpsHelper gpsHelper = new GpsHelper();
    private EditText searchView;
    /**
     * userLocationString holds the last fix as "lat,lng". It stays null until the first GPS
     * callback, so searches made before then pass null to the helper.
     */
    private String searchTerm, userLocationString;
    private LatLng userLocation;
    /**
     * Stays true until a GPS fix arrives while the field has text. That one fix re-runs the
     * search, and later fixes do not.
     */
    private boolean initialLocation = true;
    private View clearSearchIcon;
    /**
     * Attached to the retry action of the network error snackbar. It searches again with whatever
     * the field holds at the moment of the tap.
     */
    private final Function1<View, Unit> retryOnClickListener = new Function1<View, Unit>() {
        @Override
        public Unit invoke(View v) {
            search();
            return null;
        }
    };

    public SearchResultAdapter searchResultAdapter;
    @Inject
    public SearchHelper searchHelper;

    /**
     * Calls equals on searchTerm, so the term must not be null. A term equal to the localized
     * my-location label is left out, so the field starts empty instead of searching for the label
     * text.
     */
    public static Intent getIntentWithSearchTerm(Context context, String searchTerm) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        if (!searchTerm.equals(LocaleExtKt.str(R.string.common_my_location))) {
            intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        }
        return intent;
    }

    @Override
    public ViewBinding getBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before any text change, because search() uses searchHelper.
        MooseModuleProviderKt.mooseComponent(this).journeyPlannerComponent().inject(this);
        getToolbar().setVisibility(View.GONE);
        // The stock toolbar is hidden, and the search toolbar is inserted at index 0 of the app
        // bar so that it comes first.
        View searchToolbar = ViewExtKt.inflate(getAppbarLayout(), R.layout.include_search_toolbar, false);
        getAppbarLayout().addView(searchToolbar, 0);
        searchView = searchToolbar.findViewById(R.id.search_edit_text);
        searchView.setHint(LocaleExtKt.str(R.string.search_search));
        // Every change runs a search, including programmatic ones: the setText in onResume and the
        // clear button's setText("").
        searchView.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                search();
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only hides the keyboard and consumes the action, since results already
                // follow the typing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewExtKt.hideKeyboard(searchView);
                    return true;
                }
                return false;
            }
        });
        clearSearchIcon = searchToolbar.findViewById(R.id.clear_text_button);
        searchResultAdapter = new SearchResultAdapter(this, false);
        RecyclerView recyclerView = findViewById(R.id.stops);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Existing decorations are removed first, so the two added below do not stack on earlier
        // ones.
        ViewExtKt.removeAllItemDecorations(recyclerView);
        recyclerView.addItemDecoration(new SomeDividerItemDecoration(this, LinearLayoutManager.VERTICAL, -1, true, new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer position, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                // Draws a divider under every row except the last, so with 5 items, positions 0 to
                // 3 get one.
                return position < adapter.getItemCount() - 1;
            }
        }));
        recyclerView.addItemDecoration(new BottomShadowDivider(this, new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer position, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                // Only the last row gets the bottom shadow, which is the complement of the divider
                // rule above.
                return position == adapter.getItemCount() - 1;
            }
        }));
        View menuIcon = searchToolbar.findViewById(R.id.menu_icon);
        menuIcon.setContentDescription(LocaleExtKt.str(R.string.content_description_icon_menu));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchResultAdapter.setListener(new SearchResultAdapter.Listener() {
            @Override
            public void resultSelected(boolean isUserLocation, SearchResult result, int position) {
                // The launching intent is reused as the result, so its remaining extras go back
                // along with the new ones.
                Intent intent = getIntent();
                if (isUserLocation) {
                    MooseTracker.performedSearch(LocationSearchActivity.this, searchView.getText().toString(), LocaleExtKt.str(R.string.common_my_location), position);
                    intent.putExtra("EXTRA_TITLE", LocaleExtKt.str(R.string.common_my_location));
                    intent.putExtra(EXTRA_LOCATION, userLocation);
                } else  {
                    MooseTracker.performedSearch(LocationSearchActivity.this, searchView.getText().toString(), result.getCommonName(), position);
                    intent.putExtra("EXTRA_TITLE", result.getCommonName());
                    // The result's GeoJSON location is converted to a LatLng. The full result
                    // object is attached only on this branch.
                    intent.putExtra(EXTRA_LOCATION, GeoJsonExtKt.getLatLng(result.getLocation()));
                    intent.putExtra("EXTRA_SEARCH_RESULE", result);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }



            @Override
            public void feedbackSelected() {
                Tracker.tappedInlineFeedback(LocationSearchActivity.this);
                // Sends the current term and the listed results, as built by getDebugInformation,
                // along with the feedback form.
                FeedbackUtils.openFeedbackForm(getApplication(), "SearchActivity", getDebugInformation());
            }
        });

        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watcher, which sees an empty term, hides this icon and
                // empties the list.
                searchView.setText("");
            }
        });
        clearSearchIcon.setContentDescription(LocaleExtKt.str(R.string.content_description_icon_clear_search));
        clearSearchIcon.setVisibility(View.GONE);

        Intent intent = getIntent();
        searchTerm = intent.getStringExtra(EXTRA_SEARCH_TERM);
        // Removed so that the result intent built from getIntent() in resultSelected does not
        // carry the term back.
        intent.removeExtra(EXTRA_SEARCH_TERM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter gets null on each resume, and the GPS callback hands it the fix again when
        // one arrives.
        searchResultAdapter.useUserLocation(null);
        // Setting the text starts a search through the text watcher. The term is set once, so a
        // later resume keeps what the user typed since.
        if (searchTerm != null && !searchTerm.isEmpty()) {
            searchView.setText(searchTerm);
            searchTerm = null;
        }

        Tracker.currentPage(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connecting here and disconnecting in onStop keeps GPS updates to the time the screen is
        // started. The callback can run once per fix.
        gpsHelper.connect(this, true, new Function2<LatLng, Boolean, Unit>() {
            @Override
            public Unit invoke(LatLng location, Boolean isUpdate) {
                userLocation = location;
                // For a fix at 51.5, -0.12, this gives "51.5,-0.12".
                userLocationString = userLocation.latitude + "," + userLocation.longitude;

                searchResultAdapter.useUserLocation(userLocation);

                // If text was already present when the fix came, such as the starting term set in
                // onResume, the search is repeated so that the helper receives the location.
                if (initialLocation && !searchView.getText().toString().isEmpty()) {
                    initialLocation = false;
                    search();
                }
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        gpsHelper.disconnect();
    }

    private void search() {
        String term = searchView.getText().toString();
        // An empty term never reaches the helper, and the list is cleared locally instead.
        if (term.isEmpty()) {
            clearSearchIcon.setVisibility(View.GONE);
            setSearchResults(new ArrayList<>());
        } else {
            clearSearchIcon.setVisibility(View.VISIBLE);
            // The lifecycle coroutine scope ties the request to this activity's lifecycle, and the
            // three callbacks are the fields below.
            searchHelper.search(term, userLocationString, LifecycleKt.getCoroutineScope(getLifecycle()), searchResponse, searchError, networkResponse);
        }
    }

    private void setSearchResults(List<SearchResult> searchResults) {
        searchResultAdapter.setSearchResults(searchResults);
    }

    final Function1 searchResponse = new Function1<SingleHal<SearchResultsApiEmbeds>, Unit>() {
        @Override
        public Unit invoke(SingleHal<SearchResultsApiEmbeds> api) {
            // The feedback row is shown on every successful response, even one without embeds.
            // Null embeds leave the previous results in place.
            searchResultAdapter.showFeedback();
            if (api.getEmbeds() != null)
                setSearchResults(api.getEmbeds().getPlace());
            return null;
        }
    };

    final Function2 searchError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer integer) {
            // A null message falls back to the generic server error text.
            if (message == null)
                message = LocaleExtKt.str(R.string.Error_Generic_Server_Error);
            SnackbarUtils.queueSnackbar(getSnackbar(), message, SnackbarUtils.Style.Error);
            return null;
        }
    };

    final Function0 networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Network failures get a retry action that is wired to retryOnClickListener.
            SnackbarUtils.queueSnackbar(getSnackbar(), LocaleExtKt.str(R.string.generic_network_error), LocaleExtKt.str(R.string.common_retry), retryOnClickListener, SnackbarUtils.Style.Error);
            return null;
        }
    };

    /**
     * Builds the text for the feedback form. For the term "cafe", with my location set and one
     * result whose distance is "250", it gives "Search term: cafe", a blank line, the my-location
     * label, and then "Name (Locality)  - " plus the formatted distance. A non-null distance must
     * parse as an int.
     */
    private String getDebugInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("Search term: ");
        sb.append(searchView.getText().toString());
        sb.append("\n\n");
        if (searchResultAdapter.isUserLocationSet()) {
            sb.append(LocaleExtKt.str(R.string.common_my_location)).append("\n");
        }
        for (SearchResult result : searchResultAdapter.getSearchResults()) {
            String commonName = result.getCommonName();
            String localityName = result.getLocalityName();
            String distance = result.getDistance() == null ? "" : " - " + NumberExtKt.asDistanceString(Integer.parseInt(result.getDistance()));
            sb.append(commonName).append(" (");
            sb.append(localityName).append(") ").append(distance).append("\n");
        }
        return sb.toString();
    }
}
