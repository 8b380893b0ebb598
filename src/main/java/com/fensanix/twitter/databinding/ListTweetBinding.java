/*
 * Binds the eight required views of the list_tweet layout to typed final fields. These are text
 * views for the screen name, username, text and time, a picture, a divider and two containers.
 * inflate creates the view tree, and bind resolves each view by id, calling the private
 * constructor only once all eight are found. The ids content, divider, tweet_picture,
 * tweet_screen_name and tweet_username are the same R.id constants that ListTweetBinding's sibling
 * list_twitter_user binding uses, so each binding searches its own tree for identical integers.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.twitter.R;

public final class ListTweetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout tweetContent;

  @NonNull
  public final ImageView tweetPicture;

  @NonNull
  public final TextView tweetScreenName;

  @NonNull
  public final TextView tweetText;

  @NonNull
  public final TextView tweetTime;

  @NonNull
  public final TextView tweetUsername;

  /**
   * Private; bind is its only caller and passes views that are already null-checked.
   */
  private ListTweetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View divider, @NonNull LinearLayout tweetContent, @NonNull ImageView tweetPicture,
      @NonNull TextView tweetScreenName, @NonNull TextView tweetText, @NonNull TextView tweetTime,
      @NonNull TextView tweetUsername) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.tweetContent = tweetContent;
    this.tweetPicture = tweetPicture;
    this.tweetScreenName = tweetScreenName;
    this.tweetText = tweetText;
    this.tweetTime = tweetTime;
    this.tweetUsername = tweetUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTweetBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root even when a parent is given; the
    // parent still shapes the root's layout params. Attaching is done explicitly below, and it
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTweetBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each lookup, a break leaves id holding the failing view, and
    // the lookup order decides which id is reported when several are missing.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as a plain View, so a view of any class with this id satisfies the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tweet_content;
      LinearLayout tweetContent = ViewBindings.findChildViewById(rootView, id);
      if (tweetContent == null) {
        break missingId;
      }

      id = R.id.tweet_picture;
      ImageView tweetPicture = ViewBindings.findChildViewById(rootView, id);
      if (tweetPicture == null) {
        break missingId;
      }

      id = R.id.tweet_screen_name;
      TextView tweetScreenName = ViewBindings.findChildViewById(rootView, id);
      if (tweetScreenName == null) {
        break missingId;
      }

      id = R.id.tweet_text;
      TextView tweetText = ViewBindings.findChildViewById(rootView, id);
      if (tweetText == null) {
        break missingId;
      }

      id = R.id.tweet_time;
      TextView tweetTime = ViewBindings.findChildViewById(rootView, id);
      if (tweetTime == null) {
        break missingId;
      }

      id = R.id.tweet_username;
      TextView tweetUsername = ViewBindings.findChildViewById(rootView, id);
      if (tweetUsername == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise a ClassCastException
      // is thrown.
      return new ListTweetBinding((RelativeLayout) rootView, content, divider, tweetContent,
          tweetPicture, tweetScreenName, tweetText, tweetTime, tweetUsername);
    }
    // If only tweet_time were missing, five lookups succeed, id is R.id.tweet_time at the break,
    // and the message names id/tweet_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
