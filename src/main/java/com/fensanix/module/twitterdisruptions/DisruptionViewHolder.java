/*
 * Binds one tweet to a list row: text with an optional filter pattern removed, a relative or dated
 * time stamp from DateUtils, and, when the twitter_multi resource is true, the author's round
 * picture, handle and name. Tapping the row opens the tweet in the Twitter app if that package is
 * installed, or else in a browser through openUrl. setTweet rewrites every view and the click
 * listener, so a recycled row shows nothing from its earlier tweet.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.StringExtKt;
import com.fensanix.twitter.R;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

import twitter4j.Status;

class DisruptionViewHolder extends RecyclerView.ViewHolder {

    private final ImageView tweetPicture;
    private final TextView tweetText;
    private final TextView tweetTime;
    private final TextView tweetUsername;
    private final TextView tweetScreenName;

    /**
     * The five child views are looked up once here, so each later bind of a recycled row skips
     * findViewById.
     */
    DisruptionViewHolder(final View itemView) {
        super(itemView);

        tweetPicture = itemView.findViewById(R.id.tweet_picture);
        tweetText = itemView.findViewById(R.id.tweet_text);
        tweetTime = itemView.findViewById(R.id.tweet_time);
        tweetUsername = itemView.findViewById(R.id.tweet_username);
        tweetScreenName = itemView.findViewById(R.id.tweet_screen_name);
    }

    /**
     * An empty filter skips stripping; otherwise every case-insensitive match is removed before
     * trimming.
     */
    void setTweet(final Status tweet, String filter, boolean isLast) {

        String tweetText = tweet.getText();

        if (!filter.isEmpty()) {
            // The filter is used as a regex, so any metacharacters in it act as pattern syntax.
            tweetText = tweetText.replaceAll("(?i)"+filter, "");
        }
        // Trimming after the removal clears the gap a match leaves: with filter "#x", "#X Delay on
        // line" becomes " Delay on line" and then "Delay on line".
        tweetText = tweetText.trim();

        this.tweetText.setText(tweetText);
        // getCreatedAt returns a java.util.Date; wrapping it in a Joda DateTime lets DateUtils
        // count minutes and hours up to now.
        tweetTime.setText(DateUtils.getTwitterDateStamp(new DateTime(tweet.getCreatedAt()), itemView.getContext()));
        // Both branches set visibility explicitly because a recycled row may still carry the other
        // branch's state.
        if (itemView.getContext().getResources().getBoolean(R.bool.twitter_multi)) {
            tweetPicture.setVisibility(View.VISIBLE);
            tweetUsername.setVisibility(View.VISIBLE);
            tweetScreenName.setVisibility(View.VISIBLE);
            // Picasso fetches the profile image off the main thread, crops it to a circle through
            // CircleTransformation and then places it in tweetPicture.
            Picasso.with(itemView.getContext())
                    .load(tweet.getUser().getOriginalProfileImageURL())
                    .transform(new CircleTransformation())
                    .into(tweetPicture);
            tweetUsername.setText(itemView.getContext().getString(R.string.twitter_username_with_at, tweet.getUser().getScreenName()));
            tweetScreenName.setText(tweet.getUser().getName());
        } else {
            tweetPicture.setVisibility(View.GONE);
            tweetUsername.setVisibility(View.GONE);
            tweetScreenName.setVisibility(View.GONE);
        }

        // The listener captures this bind's tweet; setting a new one on each bind replaces the
        // old, so a reused row opens the tweet it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTweet(tweet);
            }
        });
    }

    private void openTweet(Status tweet) {
        try {
            // getPackageInfo throws NameNotFoundException when the Twitter app is absent, which
            // skips the app link and jumps to the web fallback.
            itemView.getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id=" + tweet.getId()));
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the view's Context is not
            // an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception, including a failed startActivity, falls back to the status page on
            // twitter.com built from the author's screen name and the tweet id.
            String weblink = "https://twitter.com/" + tweet.getUser().getScreenName() + "/statuses/" + tweet.getId();
            StringExtKt.openUrl(weblink, itemView.getContext(), false);
        }
    }

}
