/*
 * Binds a departure row: its LinearLayout root, the line name as a LineTextView, the due time, the
 * destination and a live indicator image. bind looks the children up in a fixed order and stops at
 * the first one missing, so the exception names that view even when later ones are missing too. On
 * success every field is non-null.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fensanix.moose.view.LineTextView;

import com.fensanix.moose.R;

/**
 * View binding for a departure row of the wearable departures screen.
 */
public final class ListDepartureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineTextView name;

  @NonNull
  public final TextView dueTime;

  @NonNull
  public final TextView destination;

  @NonNull
  public final AppCompatImageView liveIcon;

  private ListDepartureBinding(@NonNull LinearLayout rootView,
      @NonNull LineTextView name,
      @NonNull TextView dueTime,
      @NonNull TextView destination,
      @NonNull AppCompatImageView liveIcon) {
    this.rootView = rootView;
    this.name = name;
    this.dueTime = dueTime;
    this.destination = destination;
    this.liveIcon = liveIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDepartureBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup below leaves its own id in id before breaking out, so the message names
    // the view that was not found.
    missingId: {
      id = R.id.name;
      // The generic lookup takes its type from the variable, so a view with this id but another
      // class throws ClassCastException here instead of the missing-view exception.
      LineTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.due_time;
      TextView dueTime = ViewBindings.findChildViewById(rootView, id);
      if (dueTime == null) {
        break missingId;
      }

      id = R.id.destination;
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.live_icon;
      // Looked up last, so with several views missing this one is reported only when the three
      // above are present.
      AppCompatImageView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ListDepartureBinding((LinearLayout) rootView, name, dueTime, destination, liveIcon);
    }
    // Produces the package, type and entry name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
