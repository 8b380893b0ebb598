/*
 * Feeds a RecyclerView with a list of transport lines that can be filtered. setLines deduplicates
 * the input, splits out favourites and resets the display flags. setFilter narrows both lists by a
 * lower-cased search term and hides the feedback and network-change rows while a term is active.
 * getItemViewType, getItemCount and onBindViewHolder all compute the same row layout from shared
 * state: an optional network-change row, a favourites title with its favourites, an "all services"
 * title, then the lines, with an optional feedback row placed among them. A change to one of these
 * three methods must be mirrored in the other two.
 */
package com.fensanix.features.search.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.search.ui.adapter.viewholder.LinesViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.NetworkChangeViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.TitleViewHolder;
import com.fensanix.framework.BaseFrameworkApplicationKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder;
import com.fensanix.locales.LocaleExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType. Both title types share one layout, and both line
     * types share another.
     */
    static public final int FAVOURITE_LINES_TITLE = 0;
    static public final int FAVOURITE_LINE = 1;
    static public final int LINES_TITLE = 2;
    static public final int LINE = 3;
    static public final int FEEDBACK = 4;
    static public final int NETWORK_CHANGE = 5;

    private String searchFilter;
    @Inject public FavouritesPreference favouritesPreferences;
    @Inject public DisruptionsRepository disruptionsRepository;
    /**
     * Deduplicated input from the last setLines call, kept so that refresh can rebuild every list
     * from it.
     */
    private List<Line> originalLines = new ArrayList<>();
    private List<Line> lines = new ArrayList<>();
    /**
     * The rows actually shown. With no active filter these are the same list objects as lines and
     * favouriteLines, not copies.
     */
    private List<Line> filteredLines = new ArrayList<>();

    private List<Line> favouriteLines = new ArrayList<>();
    private List<Line> filteredFavouriteLines = new ArrayList<>();

    private final String screenName;
    private final boolean trackTabSelections;

    public boolean showOperatorNames;
    public boolean showRhombus;
    /**
     * The flag values passed to setLines. Clearing the filter or calling refresh restores them
     * after filtering or a feedback dismissal has switched off the live flags.
     */
    private boolean showFeedbackOriginal;
    private boolean showFeedback;
    /**
     * Adapter position of the feedback row, computed once in setLines from the unfiltered sizes.
     */
    private int feedbackPosition;
    private boolean showNetworkChange;
    private boolean showNetworkOriginal;
    private NetworkChangeViewHolder.Listener networkChangeListener;
    private String networkTitleText;
    private String networkDescriptionText;
    private boolean showingNewNetwork;

    public LinesAdapter(final Activity activity, String screenName, boolean trackTabSelections) {

        searchFilter = "";
        showOperatorNames = BaseFrameworkApplicationKt.frameworkComponent(activity).config().getFeatures().getOperatorNames();
        showRhombus = MooseConstants.getRhombusEnabled();
        showFeedbackOriginal = false;
        showFeedback = false;
        feedbackPosition = 0;
        showNetworkChange = false;
        showNetworkOriginal = false;
        showingNewNetwork = true;

        // Injection has to happen here, before any setLines call, because setLines reads
        // favouritesPreferences.
        MooseModuleProviderKt.mooseComponent(activity).searchComponent().inject(this);

        this.screenName = screenName;
        this.trackTabSelections = trackTabSelections;

    }

    public void setLines(final List<Line> lines, boolean showFeedback, boolean showNetworkChange, NetworkChangeViewHolder.Listener listener, String title, String description, boolean showingNewNetwork) {
        this.originalLines = deduplicateLines(lines);
        this.lines = new ArrayList<>();
        favouriteLines = new ArrayList<>();
        // favouriteLines keeps the same relative order as lines, because both are filled in one
        // pass over the deduplicated input.
        for (Line line : originalLines) {
            if (favouritesPreferences.isFavourite(line.getHref())) {
                favouriteLines.add(line);
            }
            this.lines.add(line);
        }

        this.filteredLines = this.lines;
        this.filteredFavouriteLines = this.favouriteLines;

        // Places feedback roughly halfway through the lines, after the favourites block and its
        // two titles. For example, 3 favourites and 10 lines give (2+3)+10/2 = 10, so the row
        // follows the fifth line. With no favourites and a single line, the result is 0+1 = 1.
        feedbackPosition = (filteredFavouriteLines.size() > 0 ? 2 + filteredFavouriteLines.size() : 0) + ((filteredLines.size() > 1) ? filteredLines.size() / 2 : 1);
        this.showFeedbackOriginal = showFeedback;
        this.showFeedback = this.showFeedbackOriginal;
        this.showNetworkOriginal = showNetworkChange;
        this.showNetworkChange = showNetworkChange;
        this.networkChangeListener = listener;
        this.networkTitleText = title;
        this.networkDescriptionText = description;
        this.showingNewNetwork = showingNewNetwork;

        notifyDataSetChanged();
    }

    /**
     * Keeps the first line for each href and also reserves the hrefs of that line's linked lines,
     * so later entries that match either are dropped. For example, [A linked to B, B, A] becomes
     * [A].
     */
    private List<Line> deduplicateLines(final List<Line> linesToDedupe) {
        final List<Line> result = new ArrayList<>();
        // A naturally ordered TreeSet rejects null, so every href and linked-line href must be
        // non-null.
        final Set<String> addedLines = new TreeSet<>();

        for(Line line : linesToDedupe) {
            if(addedLines.contains(line.getHref())) {
                continue;
            }
            result.add(line);
            addedLines.add(line.getHref());

            for(Line linkedLine : line.getLinkedLines()) {
                addedLines.add(linkedLine.getHref());
            }
        }
        return result;
    }

    /**
     * Shows nothing and hides both the feedback and network rows.
     */
    public void setEmptyLines() {
        setLines(new ArrayList<Line>(), false, false, null, null, null, true);
    }

    /**
     * Rebuilds the lists with the original feedback and network-change flags, then applies the
     * kept search filter again.
     */
    public void refresh() {
        setLines(originalLines, showFeedbackOriginal, showNetworkOriginal, networkChangeListener, networkTitleText, networkDescriptionText, showingNewNetwork);
        // The filter is applied after setLines because setLines resets the filtered lists to the
        // full lists and switches the flags back on.
        setFilter(searchFilter);
    }

    public String getFilter() {
        return searchFilter;
    }

    public void setFilter(final String filter) {

        // A null or empty filter clears filtering. Otherwise the term is lower-cased with
        // Locale.US and matched as a substring.
        if ((filter != null) && !filter.isEmpty()) {

            searchFilter = filter.toLowerCase(Locale.US);
            filteredLines = new ArrayList<>();
            showFeedback = false;
            showNetworkChange = false;

            for (Line line : lines) {
                // A line matches on its name including linked lines, on its description, or on its
                // operator name when operator names are shown. Null descriptions and operator
                // names never match.
                if (line.getLineNameWithLinkedLines().toLowerCase(Locale.US).contains(searchFilter) ||
                        (line.getDescription() != null && line.getDescription().toLowerCase(Locale.US).contains(searchFilter)) ||
                        (showOperatorNames && line.getOperatorName() != null && line.getOperatorName().toLowerCase(Locale.US).contains(searchFilter))) {

                    filteredLines.add(line);
                }
            }

            filteredFavouriteLines = new ArrayList<>();
            for (Line line : favouriteLines) {
                if (line.getLineNameWithLinkedLines().toLowerCase(Locale.US).contains(searchFilter) ||
                        (line.getDescription() != null && line.getDescription().toLowerCase(Locale.US).contains(searchFilter)) ||
                        (showOperatorNames && line.getOperatorName() != null && line.getOperatorName().toLowerCase(Locale.US).contains(searchFilter))) {

                    filteredFavouriteLines.add(line);
                }
            }

            notifyDataSetChanged();

        } else {
            // Restores the full lists and the original flags without rebuilding anything from
            // originalLines.
            searchFilter = "";
            showFeedback = showFeedbackOriginal;
            showNetworkChange = showNetworkOriginal;
            filteredLines = lines;
            filteredFavouriteLines = favouriteLines;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            case FAVOURITE_LINES_TITLE:
            case LINES_TITLE: {
                View v = ViewExtKt.inflate(parent, R.layout.list_separator_title, false);

                return new TitleViewHolder(v);
            }

            case FAVOURITE_LINE:
            case LINE: {
                View v = ViewExtKt.inflate(parent, R.layout.list_line, false);

                return new LinesViewHolder(v);
            }
            case FEEDBACK: {
                View feedback = ViewExtKt.inflate(parent, R.layout.list_feedback, false);
                // Dismissing the feedback row turns off only the live flag. A later refresh or
                // filter clear brings the row back from showFeedbackOriginal.
                return new FeedbackViewHolder(feedback, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        showFeedback = false;
                        notifyDataSetChanged();
                        return Unit.INSTANCE;
                    }
                });
            }
            case NETWORK_CHANGE: {
                View networkChange = ViewExtKt.inflate(parent, R.layout.list_lines_network_change, false);
                return new NetworkChangeViewHolder(networkChange);
            }
            default:
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Line line;

        switch (getItemViewType(position)) {
            case FAVOURITE_LINES_TITLE: {
                ((TitleViewHolder) holder).setTitle(LocaleExtKt.str(R.string.tt_favs_header));
                break;
            }

            case LINES_TITLE: {
                ((TitleViewHolder) holder).setTitle(LocaleExtKt.str(R.string.tt_all_services_header));
                break;
            }

            case FAVOURITE_LINE: {
                // The offset skips the favourites title and, when present, the network row. For
                // example, with the network row shown, position 2 maps to favourite index 0.
                line = filteredFavouriteLines.get(position - 1 - (showNetworkChange ? 1 : 0));
                ((LinesViewHolder) holder).setLine(this, line, screenName, trackTabSelections, searchFilter, showOperatorNames, showRhombus);
                break;
            }

            case LINE: {
                int index;
                // With favourites shown, the lines start after both titles and the favourites, so
                // 3 favourites put the first line at position 5. When a filter hides every
                // favourite but favourites exist, only the lines title at position 0 is skipped.
                if(filteredFavouriteLines.size() > 0) {
                    index = position - 2 - filteredFavouriteLines.size();
                } else {
                    index = position - (favouriteLines.size() > 0 ? 1 : 0);
                }
                // Rows after the feedback row are shifted by one more, and the network row at
                // position 0 adds a further shift.
                if(showFeedback && position >= feedbackPosition) {
                    index = index - 1;
                }
                if(showNetworkChange) {
                    index = index - 1;
                }
                line = filteredLines.get(index);
                ((LinesViewHolder) holder).setLine(this, line, screenName, trackTabSelections, searchFilter, showOperatorNames, showRhombus);
                break;
            }

            case FEEDBACK: {
                ((FeedbackViewHolder) holder).populate();
                break;
            }

            case NETWORK_CHANGE: {
                ((NetworkChangeViewHolder) holder).setText(networkTitleText, networkDescriptionText, networkChangeListener, showingNewNetwork);
                break;
            }

            default:
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The order of checks defines the layout: network row first, then the favourites block,
        // then a lines title, the feedback row or a line.
        if(showNetworkChange && position == 0) {
            return NETWORK_CHANGE;
        }

        if(filteredFavouriteLines.size() > 0) {
            if(position == (showNetworkChange ? 1 : 0)) {
                return FAVOURITE_LINES_TITLE;
            } else if(position == 1 + filteredFavouriteLines.size() + (showNetworkChange ? 1 : 0)) {
                return LINES_TITLE;
            } else if (position >= (showNetworkChange ? 1 : 0) + 1 && position - (showNetworkChange ? 1 : 0) <= filteredFavouriteLines.size()) {
                return FAVOURITE_LINE;
            }
        }

        // This case is reachable only while a filter hides every favourite, because with no filter
        // filteredFavouriteLines is favouriteLines itself.
        if (position == 0 && favouriteLines.size() > 0) {
            return LINES_TITLE;
        } else {
            if(!showFeedback) {
                return LINE;
            } else if(position == feedbackPosition) {
                return FEEDBACK;
            } else {
                return LINE;
            }
        }

    }

    @Override
    public int getItemCount() {
        // Counts the optional rows and then the sections, matching the positions that
        // getItemViewType hands out.
        int linesSize = showFeedback? 1: 0;
        linesSize += showNetworkChange? 1: 0;

        if(filteredFavouriteLines.size() > 0) {
            if(filteredLines.size() > 0) {
                linesSize += filteredLines.size() + filteredFavouriteLines.size() + 2;
            } else {
                // When favourites exist but no lines do, no "all services" title is added, only
                // the favourites title.
                linesSize += filteredFavouriteLines.size() + 1;

            }
        } else if(filteredLines.size() > 0) {
            // The lines title counts here only when favourites exist but the filter hides all of
            // them, which mirrors the position-0 case in getItemViewType.
            linesSize = linesSize +(filteredLines.size() + (favouriteLines.size() > 0 ? 1 : 0));
        }

        return linesSize;
    }

}
