/*
 * Binds a favourite-stop row: a LinearLayout root with a TextView for the stop name and a
 * LineTextView for the lines that serve the stop. bind checks stop_name before served_by and
 * throws for the first one not found, so every field of a returned binding is set.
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
import com.fensanix.moose.view.LineTextView;

import com.fensanix.moose.R;

/**
 * View binding for a stop row of the wearable favourite stops screen.
 */
public final class ListStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final LineTextView servedBy;

  private ListStopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopName,
      @NonNull LineTextView servedBy) {
    this.rootView = rootView;
    this.stopName = stopName;
    this.servedBy = servedBy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; addView below attaches only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStopBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left on the failing view.
    missingId: {
      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.served_by;
      // A view with this id that is not a LineTextView makes this assignment throw
      // ClassCastException.
      LineTextView servedBy = ViewBindings.findChildViewById(rootView, id);
      if (servedBy == null) {
        break missingId;
      }

      // Casting a root that is not a LinearLayout throws ClassCastException.
      return new ListStopBinding((LinearLayout) rootView, stopName, servedBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
