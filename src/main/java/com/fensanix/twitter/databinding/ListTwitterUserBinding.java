/*
 * Binds the seven required views of the list_twitter_user layout to typed final fields: a
 * checkbox, a picture, screen name and username text views, a divider and two containers. inflate
 * builds the view tree from the layout and passes its root to bind. bind resolves each view by id
 * in a fixed order and builds the binding through the private constructor only when none is
 * missing. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.twitter.R;

public final class ListTwitterUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView tweetPicture;

  @NonNull
  public final TextView tweetScreenName;

  @NonNull
  public final LinearLayout tweetUserLayout;

  @NonNull
  public final TextView tweetUsername;

  @NonNull
  public final CheckBox twitterUserCheckbox;

  /**
   * Private so instances come only from bind, with every view already confirmed non-null.
   */
  private ListTwitterUserBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View divider, @NonNull ImageView tweetPicture, @NonNull TextView tweetScreenName,
      @NonNull LinearLayout tweetUserLayout, @NonNull TextView tweetUsername,
      @NonNull CheckBox twitterUserCheckbox) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.tweetPicture = tweetPicture;
    this.tweetScreenName = tweetScreenName;
    this.tweetUserLayout = tweetUserLayout;
    this.tweetUsername = tweetUsername;
    this.twitterUserCheckbox = twitterUserCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTwitterUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTwitterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root; a non-null parent still supplies
    // its layout params. The addView below attaches only when attachToParent is true, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_twitter_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTwitterUserBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup exits with id set to the view that was not found. Checks after the
    // failing one never run.
    missingId: {
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      // Declared as a plain View, so a view of any type carrying this id passes the lookup.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.tweet_user_layout;
      LinearLayout tweetUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (tweetUserLayout == null) {
        break missingId;
      }

      id = R.id.tweet_username;
      TextView tweetUsername = ViewBindings.findChildViewById(rootView, id);
      if (tweetUsername == null) {
        break missingId;
      }

      // Last check. If only the checkbox were missing, the six lookups above succeed and id is
      // R.id.twitter_user_checkbox at the break.
      id = R.id.twitter_user_checkbox;
      CheckBox twitterUserCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (twitterUserCheckbox == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException.
      return new ListTwitterUserBinding((RelativeLayout) rootView, content, divider, tweetPicture,
          tweetScreenName, tweetUserLayout, tweetUsername, twitterUserCheckbox);
    }
    // getResourceName turns the failing id into a package:type/entry string, so the checkbox
    // example yields a message ending in id/twitter_user_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
