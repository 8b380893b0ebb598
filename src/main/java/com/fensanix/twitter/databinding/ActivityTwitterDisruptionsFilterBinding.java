/*
 * Binds the three required views of the activity_twitter_disruptions_filter layout to typed final
 * fields: a toolbar, a progress bar and a usernames list. inflate builds the view tree and passes
 * its root to bind. bind checks each view by id before the private constructor runs, so a returned
 * binding never has a null field.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.twitter.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTwitterDisruptionsFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView usernames;

  /**
   * Only bind calls this, after all three lookups have succeeded.
   */
  private ActivityTwitterDisruptionsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialToolbar defaultToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView usernames) {
    this.rootView = rootView;
    this.defaultToolbar = defaultToolbar;
    this.progressBar = progressBar;
    this.usernames = usernames;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens below only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_twitter_disruptions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the missing view. Lookups run
    // toolbar, then progress bar, then usernames, and only the first absent one is reported.
    missingId: {
      id = R.id.default_toolbar;
      MaterialToolbar defaultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.usernames;
      RecyclerView usernames = ViewBindings.findChildViewById(rootView, id);
      if (usernames == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityTwitterDisruptionsFilterBinding((RelativeLayout) rootView, defaultToolbar,
          progressBar, usernames);
    }
    // For example, if the usernames view is missing, the first two lookups pass and this message
    // ends in id/usernames.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
