/*
 * Binds the views of the activity_twitter_disruptions layout to typed final fields, so callers
 * reach them without repeated id lookups. Either inflate overload builds the view tree from the
 * layout and hands its root to bind. bind looks up the ten required child views by id and only
 * then calls the private constructor, so a returned binding has every field set. If any view is
 * absent, binding stops with a NullPointerException that names the missing id.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.twitter.R;

public final class ActivityTwitterDisruptionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView disruptionsFeedbackIcon;

  @NonNull
  public final LinearLayout disruptionsFeedbackLayout;

  @NonNull
  public final TextView disruptionsFeedbackPrompt;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tweetUserFullName;

  @NonNull
  public final TextView tweetUserUsername;

  @NonNull
  public final RecyclerView tweets;

  @NonNull
  public final RelativeLayout twitterInfo;

  @NonNull
  public final ImageView twitterLogo;

  /**
   * Private so that bind is the only way to create an instance, and bind passes only views it has
   * already checked for null.
   */
  private ActivityTwitterDisruptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView disruptionsFeedbackIcon,
      @NonNull LinearLayout disruptionsFeedbackLayout,
      @NonNull TextView disruptionsFeedbackPrompt, @NonNull TextView emptyView,
      @NonNull ProgressBar progressBar, @NonNull TextView tweetUserFullName,
      @NonNull TextView tweetUserUsername, @NonNull RecyclerView tweets,
      @NonNull RelativeLayout twitterInfo, @NonNull ImageView twitterLogo) {
    this.rootView = rootView;
    this.disruptionsFeedbackIcon = disruptionsFeedbackIcon;
    this.disruptionsFeedbackLayout = disruptionsFeedbackLayout;
    this.disruptionsFeedbackPrompt = disruptionsFeedbackPrompt;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.tweetUserFullName = tweetUserFullName;
    this.tweetUserUsername = tweetUserUsername;
    this.tweets = tweets;
    this.twitterInfo = twitterInfo;
    this.twitterLogo = twitterLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params for the root. Passing
    // false stops the inflater from attaching it, so the addView below attaches the root only when
    // the caller asks.
    View root = inflater.inflate(R.layout.activity_twitter_disruptions, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labelled block leaves id
    // holding the first view, in this order, that was not found.
    missingId: {
      id = R.id.disruptions_feedback_icon;
      ImageView disruptionsFeedbackIcon = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_layout;
      LinearLayout disruptionsFeedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_prompt;
      TextView disruptionsFeedbackPrompt = ViewBindings.findChildViewById(rootView, id);
      if (disruptionsFeedbackPrompt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tweet_user_full_name;
      TextView tweetUserFullName = ViewBindings.findChildViewById(rootView, id);
      if (tweetUserFullName == null) {
        break missingId;
      }

      id = R.id.tweet_user_username;
      TextView tweetUserUsername = ViewBindings.findChildViewById(rootView, id);
      if (tweetUserUsername == null) {
        break missingId;
      }

      // If the layout had no tweets view, the six lookups above succeed and the break here leaves
      // id equal to R.id.tweets.
      id = R.id.tweets;
      RecyclerView tweets = ViewBindings.findChildViewById(rootView, id);
      if (tweets == null) {
        break missingId;
      }

      id = R.id.twitter_info;
      RelativeLayout twitterInfo = ViewBindings.findChildViewById(rootView, id);
      if (twitterInfo == null) {
        break missingId;
      }

      id = R.id.twitter_logo;
      ImageView twitterLogo = ViewBindings.findChildViewById(rootView, id);
      if (twitterLogo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new ActivityTwitterDisruptionsBinding((RelativeLayout) rootView,
          disruptionsFeedbackIcon, disruptionsFeedbackLayout, disruptionsFeedbackPrompt, emptyView,
          progressBar, tweetUserFullName, tweetUserUsername, tweets, twitterInfo, twitterLogo);
    }
    // Reached only through a break. getResourceName returns a package:type/entry string, so in the
    // tweets example the message ends with id/tweets.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
