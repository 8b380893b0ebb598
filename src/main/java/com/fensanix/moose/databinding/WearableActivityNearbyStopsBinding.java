/*
 * Inflates or wraps the nearby-stops layout and resolves its children once, giving callers typed
 * references to the ConstraintLayout root, a nested states binding and a WearableRecyclerView.
 * Both inflate overloads end in bind, which checks each required id in order and throws on the
 * first one absent, so a returned binding never holds a null field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.WearableRecyclerView;

import com.fensanix.moose.R;

public final class WearableActivityNearbyStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final WearableRecyclerView recycler;

  private WearableActivityNearbyStopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WearableActivityStatesBinding common, @NonNull WearableRecyclerView recycler) {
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
  public static WearableActivityNearbyStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityNearbyStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed while attaching is left to the check below so that it can still supply
    // layout params; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.wearable_activity_nearby_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityNearbyStopsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a break, id still holds the lookup that failed: if recycler is absent, the message is
    // built from R.id.recycler.
    missingId: {
      id = R.id.common;
      View common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }
      // Children inside common are checked by this call, so a missing error or retry view throws
      // here before recycler is looked up.
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      id = R.id.recycler;
      WearableRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      return new WearableActivityNearbyStopsBinding((ConstraintLayout) rootView, binding_common,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
