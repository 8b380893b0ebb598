/*
 * Binds the no-Play-services error layout to its root LinearLayout and its error button. Both
 * inflate overloads build the view and pass it to bind. bind looks up the button by id and fails
 * with the resource name when the button is missing, so a binding always holds both views.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.R;

/**
 * View binding for the layout shown in the map's place when Google Play services are missing.
 */
public final class IncludeNoPlayServicesErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button googlePlayServicesErrorButton;

  private IncludeNoPlayServicesErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button googlePlayServicesErrorButton) {
    this.rootView = rootView;
    this.googlePlayServicesErrorButton = googlePlayServicesErrorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching still gives root the parent's layout params. The
    // view is then added by hand, so an attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_no_play_services_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a missing view break out to the single error path below, which
    // reports the id stored in id.
    missingId: {
      id = R.id.google_play_services_error_button;
      Button googlePlayServicesErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesErrorButton == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a LinearLayout.
      return new IncludeNoPlayServicesErrorBinding((LinearLayout) rootView, googlePlayServicesErrorButton);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
