/*
 * Gives search list rows a common base type; the package-private constructor means only classes in
 * this package can extend it.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    SearchViewHolder(View itemView) {
        super(itemView);
    }
}
