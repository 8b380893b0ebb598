/*
 * Binds the stop-departures layout, exposing a nested states binding, a WearableRecyclerView, a
 * stop-name AppCompatTextView and a timerProgress ProgressBar under a ConstraintLayout root.
 * inflate inflates without attaching, optionally adds the view to parent, then hands off to bind.
 * bind resolves common first and hands its children to WearableActivityStatesBinding.bind, then
 * checks recycler, stop_name and timer_progress in that order, throwing with the resource name of
 * the first missing id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.wear.widget.WearableRecyclerView;

import com.fensanix.moose.R;

public final class WearableActivityStopDeparturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final WearableRecyclerView recycler;

  @NonNull
  public final AppCompatTextView stopName;

  @NonNull
  public final ProgressBar timerProgress;

  private WearableActivityStopDeparturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WearableActivityStatesBinding common, @NonNull WearableRecyclerView recycler,
      @NonNull AppCompatTextView stopName, @NonNull ProgressBar timerProgress) {
    this.rootView = rootView;
    this.common = common;
    this.recycler = recycler;
    this.stopName = stopName;
    this.timerProgress = timerProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wearable_activity_stop_departures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.common;
      // common is fetched as a plain View because only its children are typed; if one of them is
      // absent, the exception comes from the nested bind and names that inner id, not R.id.common.
      View common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      id = R.id.recycler;
      WearableRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.stop_name;
      // findChildViewById is generic, so the view's type is checked at this assignment; a view
      // with this id but of another class throws ClassCastException rather than breaking out.
      AppCompatTextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.timer_progress;
      ProgressBar timerProgress = ViewBindings.findChildViewById(rootView, id);
      if (timerProgress == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded, which is what keeps the @NonNull fields
      // true.
      return new WearableActivityStopDeparturesBinding((ConstraintLayout) rootView, binding_common,
          recycler, stopName, timerProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
