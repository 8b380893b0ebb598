/*
 * Binds a screen whose ConstraintLayout root holds an included layout and a RecyclerView. The
 * include is found by its id and passed to WearableActivityStatesBinding.bind, so the included
 * layout's own children are checked before recycler is looked up. A returned binding has both the
 * nested binding and the list set.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * View binding for the wearable favourite stops screen.
 */
public final class WearableActivityFavouriteStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final RecyclerView recycler;

  private WearableActivityFavouriteStopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WearableActivityStatesBinding common,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.common = common;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.wearable_activity_favourite_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common;
      // Looked up as a plain View, because the include's id is carried by the included layout's
      // root.
      View common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }
      // A child missing inside the included layout throws from this nested bind and names that
      // child, before recycler is checked.
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WearableActivityFavouriteStopsBinding((ConstraintLayout) rootView, binding_common, recycler);
    }
    // Reached only when common or recycler itself is missing; a missing child of common throws
    // from the nested bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
