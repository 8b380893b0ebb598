/*
 * Binds a nearby-stop row: a LinearLayout root and TextViews for the stop name, the time and the
 * steps. inflate creates the row and passes it to bind, which checks stop_name, time and steps in
 * that order and throws for the first one not found. A binding that is returned has every field
 * set.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * View binding for a stop row of the wearable nearby stops screen.
 */
public final class ListNearbyStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView steps;

  private ListNearbyStopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopName,
      @NonNull TextView time,
      @NonNull TextView steps) {
    this.rootView = rootView;
    this.stopName = stopName;
    this.time = time;
    this.steps = steps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNearbyStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNearbyStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using the parent only for layout params keeps the root's layout_* attributes; when
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.list_nearby_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNearbyStopBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that fails breaks out of this block, leaving its id for the message below.
    missingId: {
      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = ViewBindings.findChildViewById(rootView, id);
      if (steps == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListNearbyStopBinding((LinearLayout) rootView, stopName, time, steps);
    }
    // Reports only the first missing id, so fixing it can expose another on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
