/*
 * Binds one line row in a search list. The line and its linked lines go to the title, and the
 * description and operator labels show only when they have text, highlighted with the search
 * filter. A tap records tracking events and then opens the line's own screen. The views are looked
 * up once in the constructor; setLine sets the title, description, operator and click handler
 * again on every bind, so a recycled row does not keep the previous line's state.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.ui.activity.LineActivity;
import com.fensanix.features.search.ui.adapter.LinesAdapter;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.util.MooseTracker;
import com.fensanix.moose.view.LineTextView;

import java.util.ArrayList;
import java.util.List;

public class LinesViewHolder extends RecyclerView.ViewHolder {
    private final LineTextView title;
    private final TextView description;
    private final TextView operator;
    private final View alertContainer;

    public LinesViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.line_title);
        description = itemView.findViewById(R.id.line_description);
        operator = itemView.findViewById(R.id.line_operator);
        alertContainer = itemView.findViewById(R.id.alert_container);
    }

    public void setLine(
            LinesAdapter adapter,
            Line line,
            String screenName,
            boolean trackTabs,
            String searchFilter,
            boolean showOperator,
            boolean showRhombus
    ) {
        // The line itself comes first, then the lines from its links, so a line with two links
        // gives the title a list of three.
        List<Line> lines = new ArrayList<>();
        lines.add(line);
        lines.addAll(line.getLinks().getLines());
        title.setLines(lines);

        // A null or empty description hides the label with GONE, so it takes no space in the row.
        if (line.getDescription() != null && !line.getDescription().isEmpty()) {
            description.setText(line.getDescription());
            ViewExtKt.highlight(description, searchFilter);
            description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        // The operator is hidden both when the caller turns it off and when the line has no
        // operator name; an empty name still shows the label.
        if (showOperator) {
            String operatorName = line.getOperatorName();

            if (operatorName != null) {
                operator.setText(operatorName);
                ViewExtKt.highlight(operator, searchFilter);
                operator.setVisibility(View.VISIBLE);
            } else {
                operator.setVisibility(View.GONE);
            }
        } else {
            operator.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so it always captures this bind's line and search
        // filter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MooseTracker.tappedSingleLine(itemView.getContext(), line);
                if (trackTabs) {
                    // getAdapterPosition is read at tap time, so it gives the row's current place,
                    // or RecyclerView.NO_POSITION if the row is being removed.
                    MooseTracker.performedSearch(itemView.getContext(), searchFilter, line.getName(), getAdapterPosition());
                }

                Intent lineActivity = LineActivity.getIntentWithLine(view.getContext(), line);
                view.getContext().startActivity(lineActivity);
            }
        });
    }
}
