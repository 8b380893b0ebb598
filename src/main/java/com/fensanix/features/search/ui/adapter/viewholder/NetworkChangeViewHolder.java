/*
 * Shows a card that offers to preview a network change, or to revert it once applied. setText
 * fills the title and description and switches between two states. When not applied, it shows an
 * information icon and the change button. When applied, it shows a highlight bar in the theme's
 * accent colour and the revert button. Both buttons log their own tracking event and then call the
 * same single listener method, so the listener has to know by itself which state the card is in.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.material.button.MaterialButton;

public class NetworkChangeViewHolder extends RecyclerView.ViewHolder {
    private final ImageView information;
    private final TextView highlight;
    private final TextView changeTitle;
    private final TextView changeDescription;
    private final MaterialButton changeButton;
    private final MaterialButton revertButton;

    public NetworkChangeViewHolder(View itemView) {
        super(itemView);
        information = itemView.findViewById(R.id.information);
        highlight = itemView.findViewById(R.id.highlight);
        changeTitle = itemView.findViewById(R.id.network_change_title);
        changeDescription = itemView.findViewById(R.id.network_change_description);
        changeButton = itemView.findViewById(R.id.network_change_button);
        revertButton = itemView.findViewById(R.id.network_revert_button);
    }

    public void setText(String title, String description, final Listener listener, boolean networkChangeApplied) {
        changeTitle.setText(title);
        changeDescription.setText(description);
        // Each branch sets the visibility of all four views, so a recycled card never shows both
        // buttons or both the icon and the highlight.
        if (networkChangeApplied) {
            information.setVisibility(View.GONE);
            highlight.setVisibility(View.VISIBLE);
            // The accent colour is resolved from the theme attribute on each bind, so it follows
            // the theme of the current context.
            highlight.setBackgroundColor(ResourceExtKt.resolveInt(R.attr.text_accent_primary, itemView.getContext()));
            changeButton.setVisibility(View.GONE);
            revertButton.setVisibility(View.VISIBLE);
        } else {
            // The icon is rebuilt from ic_nav_about with the resolved accent colour passed in,
            // each time the unapplied state is bound.
            information.setImageDrawable(
                    ResourceExtKt.getDrawable(
                            itemView.getContext(),
                            R.drawable.ic_nav_about,
                            ResourceExtKt.resolveInt(R.attr.text_accent_primary, itemView.getContext())
                    )
            );
            information.setVisibility(View.VISIBLE);
            highlight.setVisibility(View.GONE);
            changeButton.setVisibility(View.VISIBLE);
            revertButton.setVisibility(View.GONE);
        }
        // Both listeners are installed in either state; the hidden button simply cannot be tapped.
        revertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MooseTracker.tappedRevertNetworkChanges();
                listener.networkChangeButtonClicked();
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MooseTracker.tappedPreviewNetworkChanges();
                listener.networkChangeButtonClicked();
            }
        });
    }

    /**
     * One callback serves both buttons, so it carries no hint of which button was pressed.
     */
    public interface Listener {
        void networkChangeButtonClicked();
    }
}
