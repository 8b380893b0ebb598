/*
 * Shows every transport line in the search screen and filters it by the current search term.
 * onAttach injects the dependencies, onCreateView finds the list and empty view, and onViewCreated
 * builds a fresh adapter plus two item decorations. onResume registers on the event bus and either
 * fetches the lines or refreshes the adapter; onPause unregisters. Fetch results arrive in three
 * callbacks: success fills the list, while server and network failures are posted on the bus as
 * events. The searchTerm field is shared by the bus subscriber and setLines, so a term that comes
 * before the lines load is applied once they arrive.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.Hal;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.api.LinesApiEmbeds;
import com.fensanix.features.lines.api.LinesApiLinks;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.api.model.NetworkErrorEvent;
import com.fensanix.features.search.api.events.SearchErrorEvent;
import com.fensanix.api.model.SearchTermChangedEvent;
import com.fensanix.features.search.ui.adapter.LinesAdapter;
import com.fensanix.features.search.ui.adapter.viewholder.LinesViewHolder;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.locales.LocaleExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDate;

public class LinesFragment extends Fragment {
    private static final String TAG = "LinesFragment";

    @Inject
    public Bus ottoBus;

    @Inject
    public LineHelper linesHelper;

    private RecyclerView linesList;

    private LinesAdapter linesAdapter;

    /**
     * Set only by a successful response; onResume uses it to choose between fetching the lines and
     * just refreshing the adapter.
     */
    private boolean linesRetrieved = false;
    /**
     * The day the lines were last fetched for; onResume compares it with today to force a new
     * fetch after the date changes.
     */
    private LocalDate date = new LocalDate();

    /**
     * The latest term received from the bus; it stays null until the first event arrives.
     */
    private String searchTerm;
    private View emptyView;

    public LinesFragment() {
    }

    public static LinesFragment newInstance() {
        return new LinesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens in onAttach, which runs before the view is created and before onResume
        // uses ottoBus and linesHelper.
        MooseModuleProviderKt.mooseComponent(context).searchComponent()
                .inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_lines, container, false);

        linesList = v.findViewById(R.id.lines);
        emptyView = v.findViewById(R.id.empty_view);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linesAdapter = new LinesAdapter(getActivity(), "SearchActivity", true);
        // A new adapter holds no lines, so onResume fetches them again.
        linesRetrieved = false;
        linesList.setAdapter(linesAdapter);
        linesList.setItemAnimator(new DefaultItemAnimator());
        linesList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Clears any decorations on the list, so only the two added below draw.
        ViewExtKt.removeAllItemDecorations(linesList);
        linesList.addItemDecoration(
                new SomeDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL, -1,
                        true,
                        new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
                            @Override
                            public Boolean invoke(
                                    Integer index,
                                    RecyclerView.ViewHolder viewHolder,
                                    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter
                            ) {
                                // A divider goes between line rows only when the next row is
                                // not a section title; those cases get the bottom shadow
                                // instead.
                                return viewHolder instanceof LinesViewHolder
                                        && index + 1 < linesAdapter.getItemCount()
                                        && linesAdapter.getItemViewType(index + 1) != LinesAdapter.FAVOURITE_LINES_TITLE
                                        && linesAdapter.getItemViewType(index + 1) != LinesAdapter.LINES_TITLE;
                            }
                        }
                )
        );
        // A worked case for the two predicates, with rows line, line, title, line: row 0 gets a
        // divider, row 1 gets a shadow because a title follows, and row 3 gets a shadow because it
        // is last.
        linesList.addItemDecoration(
                new BottomShadowDivider(getActivity(), new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
                    @Override
                    public Boolean invoke(Integer index, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                        // A shadow is drawn under a line row that is followed by a section title, or
                        // that is the last item; this complements the divider predicate above.
                        return (viewHolder instanceof LinesViewHolder && ((index + 1 < linesAdapter.getItemCount() && (linesAdapter.getItemViewType(index + 1) == LinesAdapter.FAVOURITE_LINES_TITLE || linesAdapter.getItemViewType(index + 1) == LinesAdapter.LINES_TITLE)) || index == linesAdapter.getItemCount() - 1));
                    }
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from resume to pause, so search term changes posted while the
        // fragment is paused never reach onSearchTermChanged.
        ottoBus.register(this);

        // If the fragment is resumed on a later day than the last fetch, the date moves to today
        // and a new fetch is forced. For example, lines fetched one evening are fetched again when
        // the fragment is resumed the next morning.
        if (date.isBefore(new LocalDate())) {
            date = new LocalDate();
            linesRetrieved = false;
        }

        if (!linesRetrieved) {

            // The fetch runs in the lifecycle's coroutine scope, which is cancelled when the
            // lifecycle is destroyed. The three callback fields are set by field initializers at
            // construction, so they are non-null here.
            linesHelper.getLines(
                    LifecycleKt.getCoroutineScope(getLifecycle()),
                    lineResponse,
                    lineError,
                    networkResponse
            );

        } else {
            // The lines are already loaded, so the adapter only refreshes its current data.
            linesAdapter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    @Subscribe
    public void onSearchTermChanged(SearchTermChangedEvent e) {
        // The term is stored so that setLines can apply it again after a later load, and it is
        // also applied to the adapter at once.
        searchTerm = e.getSearchTerm();
        linesAdapter.setFilter(searchTerm);
    }

    private final Function1<Hal<LinesApiEmbeds, LinesApiLinks>, Unit> lineResponse = linesResponse -> {
        // The flag is set even when the response has no embeds; the list is then left unchanged
        // and no new fetch happens until the day changes.
        linesRetrieved = true;
        if (linesResponse.getEmbeds() != null) {
            setLines(linesResponse.getEmbeds().getLines());
        }
        return null;
    };

    private final Function2<String, Integer, Unit> lineError = (errorMessage, responseCode) -> {
        // When the server gives no message, the localized generic server error text is posted
        // instead.
        String errorText = errorMessage != null ? errorMessage : LocaleExtKt.str(R.string.Error_Generic_Server_Error);
        ottoBus.post(new SearchErrorEvent(errorText));
        return null;
    };

    public final Function0<Unit> networkResponse = () -> {
        // A network failure carries no details; only the event type is posted.
        ottoBus.post(new NetworkErrorEvent());
        return null;
    };

    private void setLines(List<Line> linesResponse) {
        // The adapter takes the new lines first; the visibility switch and filter below depend on
        // it holding them.
        linesAdapter.setLines(linesResponse, false, false, null, null, null, false);

        // An empty response hides the list and shows the empty view instead.
        if (linesResponse.size() > 0) {
            linesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            linesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // The stored term is applied again, so lines that arrive after a search still show
        // filtered; a null term is passed through as it is.
        linesAdapter.setFilter(searchTerm);
    }
}
