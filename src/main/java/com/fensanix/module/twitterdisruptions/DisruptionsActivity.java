/*
 * Shows recent disruption posts from one or several configured Twitter accounts and lets the user
 * open the account's profile or leave feedback. onCreate wires the views and reads credentials and
 * filter settings from resources. Each onResume rebuilds the account list from resources and saved
 * selections, then retrieveTweets fetches timelines on a worker thread. showTweets filters and
 * sorts them on that thread and posts the result to the UI thread. A fetch failure shows a retry
 * snackbar that runs the fetch again.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.StringExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.module.twitterdisruptions.filter.DisruptionsFilterActivity;
import com.fensanix.twitter.R;
import com.fensanix.twitter.databinding.ActivityTwitterDisruptionsBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class DisruptionsActivity extends NavigationDrawerBaseActivity {

    private static final String TAG = "DisruptionsActivity";
    private RecyclerView tweetsList;
    private ProgressBar progressBar;
    private DisruptionsAdapter adapter;
    private TextView userFullName;
    private TextView username;
    private View twitterUserContainer;
    private TextView emptyView;
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String twitterAccessToken;
    private String twitterAccessTokenSecret;
    /**
     * Tested with a plain substring match against each tweet's text lowercased in Locale.US; the
     * adapter also receives it.
     */
    private String twitterFilter;
    private boolean twitterLimitByTime;
    /**
     * Read only when twitterLimitByTime is true; otherwise it keeps its default of 0 and is never
     * consulted.
     */
    private int twitterHoursToShow;
    private boolean twitterMulti;
    /**
     * Replaced on every onResume on the UI thread and then iterated by the fetch thread, so it
     * must be fully built before retrieveTweets starts.
     */
    private List<String> twitterUsernames;
    private MultiTwitterPreferences multiTwitterPreferences;
    private View disruptionFeedbackLayout;

    @Override
    public ViewBinding getBinding() {
        return ActivityTwitterDisruptionsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tweetsList = findViewById(R.id.tweets);
        progressBar = findViewById(R.id.progress_bar);
        userFullName = findViewById(R.id.tweet_user_full_name);
        username = findViewById(R.id.tweet_user_username);
        twitterUserContainer = findViewById(R.id.twitter_info);
        emptyView = findViewById(R.id.empty_view);
        disruptionFeedbackLayout = findViewById(R.id.disruptions_feedback_layout);

        adapter = new DisruptionsAdapter();
        tweetsList.setAdapter(adapter);
        tweetsList.setItemAnimator(new DefaultItemAnimator());
        tweetsList.setLayoutManager(new LinearLayoutManager(this));

        multiTwitterPreferences = new MultiTwitterPreferences(this);

        // Everything stays hidden until the first fetch finishes and showTweets decides which view
        // to reveal.
        tweetsList.setVisibility(View.GONE);
        twitterUserContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        disruptionFeedbackLayout.setVisibility(View.GONE);

        // get Twitter credential config
        twitterConsumerKey = getString(R.string.twitter_consumer_key);
        twitterConsumerSecret = getString(R.string.twitter_consumer_secret);
        twitterAccessToken = getString(R.string.twitter_access_token);
        twitterAccessTokenSecret = getString(R.string.twitter_access_token_secret);
        twitterFilter = getString(R.string.twitter_filter);
        twitterLimitByTime = getResources().getBoolean(R.bool.twitter_filter_by_time);
        if (twitterLimitByTime) {
            twitterHoursToShow = getResources().getInteger(R.integer.twitter_time_limit_hours);
        }
        twitterMulti = getResources().getBoolean(R.bool.twitter_multi);

        disruptionFeedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackUtils.openFeedbackForm(getApplication(), TAG, "");
            }
        });
    }

    /**
     * Must run after onResume has filled twitterUsernames, because single-account mode reads
     * element 0 for the label and the profile click. In multi mode the header is hidden, since no
     * one account applies.
     */
    private void setUpUserContainer() {
        if (twitterMulti) {
            twitterUserContainer.setVisibility(View.GONE);
        } else {
            twitterUserContainer.setVisibility(View.VISIBLE);
            username.setText(getString(R.string.twitter_username_with_at, twitterUsernames.get(0)));
            twitterUserContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTwitterProfile(twitterUsernames.get(0));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ContextExtKt.setupToolbar(this, null);

        // Rebuilt on each resume so that a selection changed in DisruptionsFilterActivity takes
        // effect when the user returns.
        twitterUsernames = new ArrayList<>();
        if (twitterMulti) {
            List<String> configuredUsernames = Arrays.asList(getString(R.string.twitter_username).split(","));
            List<String> selectedUsernames = multiTwitterPreferences.getSelectedUsernames();
            // With no saved selection, every configured account is used and saved as selected. For
            // example, "a,b,c" saves "a,b,c".
            if (selectedUsernames == null) {
                twitterUsernames = configuredUsernames;
                List<String> allUsernames = new ArrayList<>();
                allUsernames.addAll(twitterUsernames);
                multiTwitterPreferences.setSelectedUsernames(allUsernames);
            } else {
                // Keeps the configured order and drops saved names that are no longer configured.
                // For example, configured "a,b,c" with saved "c,x,a" gives [a, c].
                twitterUsernames.clear();
                for (String configuredUsername: configuredUsernames) {
                    if (selectedUsernames.contains(configuredUsername)) {
                        twitterUsernames.add(configuredUsername);
                    }
                }
            }
        } else {
            twitterUsernames.add(getString(R.string.twitter_username));
        }

        emptyView.setVisibility(View.GONE);
        tweetsList.setVisibility(View.GONE);

        // The username list must be complete before either call, since both read it.
        setUpUserContainer();
        retrieveTweets();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);

        MenuItem filterItem = menu.findItem(R.id.action_filter);
        filterItem.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_filter, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
        // Account filtering only applies when several accounts are configured.
        filterItem.setVisible(twitterMulti);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            startActivity(new Intent(this, DisruptionsFilterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void retrieveTweets() {
        progressBar.setVisibility(View.VISIBLE);
        // The network calls run off the main thread; results return to the UI only through
        // runOnUiThread in showSnackbar or showTweets.
        new Thread (new Runnable() {
            @Override
            public void run() {
                ConfigurationBuilder cb = new ConfigurationBuilder();
                cb.setDebugEnabled(true)
                        .setTweetModeExtended(true)
                        .setOAuthConsumerKey(twitterConsumerKey)
                        .setOAuthConsumerSecret(twitterConsumerSecret)
                        .setOAuthAccessToken(twitterAccessToken)
                        .setOAuthAccessTokenSecret(twitterAccessTokenSecret);
                TwitterFactory tf = new TwitterFactory(cb.build());
                Twitter twitter = tf.getInstance();

                ResponseList<Status> statuses = null;

                try {
                    // Page 1 with 50 items per account, so three accounts yield at most 150
                    // statuses before filtering.
                    Paging paging = new Paging(1, 50);
                    for (String username : twitterUsernames) {
                        // The first account's response becomes the accumulator, and later accounts
                        // are appended to it.
                        if (statuses == null) {
                            statuses = twitter.timelines().getUserTimeline(username, paging);
                        } else {
                            statuses.addAll(twitter.timelines().getUserTimeline(username, paging));
                        }
                    }
                } catch(TwitterException e) {
                    // One failing account aborts the whole fetch, so no partial list is shown.
                    showSnackbar();
                    return;
                }

                showTweets(statuses);
            }
        }).start();
    }

    /**
     * Posts to the UI thread because it is called from the fetch thread. Retry re-runs the full
     * fetch, which shows the progress bar again.
     */
    private void showSnackbar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                disruptionFeedbackLayout.setVisibility(View.GONE);
                SnackbarUtils.queueSnackbar(
                        getSnackbar(),
                        getString(R.string.tweet_error),
                        getString(R.string.common_retry),
                        new Function1<View, Unit>() {
                            @Override
                            public Unit invoke(View view) {
                                retrieveTweets();
                                return null;
                            }
                        },
                        SnackbarUtils.Style.Error
                );
            }
        });
    }

    /**
     * Runs on the fetch thread: filtering and sorting happen there, and only view changes are
     * posted to the UI thread. A null statuses, such as from an empty account list, yields an
     * empty list.
     */
    private void showTweets(ResponseList<Status> statuses) {
        // Taken from the first status only in single-account mode, where every status belongs to
        // that one account.
        final String userFullNameString = ((!twitterMulti && statuses != null && !statuses.isEmpty()) ? statuses.get(0).getUser().getName() : null);
        final List<Status> tweets = new ArrayList<>();
        if (statuses != null) {
            for (Status status : statuses) {
                // Replies are excluded (an empty reply name counts as not a reply), and then the
                // text filter is applied.
                if ((status.getInReplyToScreenName() == null || status.getInReplyToScreenName().isEmpty()) && status.getText().toLowerCase(Locale.US).contains(twitterFilter)) {
                    // if we're filtering by time, only show tweets newer than the configured number of hours
                    if (twitterLimitByTime) {
                        // Hours.hoursBetween counts whole hours, rounding down. With a limit of
                        // 24, a tweet 23h59m old gives 23 and is kept, while one exactly 24h old
                        // gives 24 and is dropped.
                        Hours diff = Hours.hoursBetween(new DateTime(status.getCreatedAt()), new DateTime());
                        if (diff.getHours() < twitterHoursToShow) {
                            tweets.add(status);
                        }
                    } else {
                        tweets.add(status);
                    }
                }
            }
        }

        if (twitterMulti) {
            // Newest first across all accounts, because s2 is compared to s1. In single-account
            // mode the API order is kept.
            Collections.sort(tweets, new Comparator<Status>() {
                @Override
                public int compare(Status s1, Status s2) {
                    return s2.getCreatedAt().compareTo(s1.getCreatedAt());
                }
            });
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                disruptionFeedbackLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                if (!twitterMulti) {
                    if (userFullNameString != null) {
                        userFullName.setText(userFullNameString);
                        userFullName.setVisibility(View.VISIBLE);
                    } else {
                        userFullName.setVisibility(View.GONE);
                    }
                }
                if (tweets.isEmpty()) {
                    // An empty multi-account selection means the user deselected every account,
                    // which gets a different message from "no disruptions".
                    if (twitterMulti && twitterUsernames.isEmpty()) {
                        emptyView.setText(R.string.twitter_no_services);
                    } else {
                        emptyView.setText(R.string.twitter_no_disruptions);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    tweetsList.setVisibility(View.GONE);
                } else {
                    adapter.setTweets(tweets, twitterFilter);
                    tweetsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Tries the installed app's deep link first. Any exception, including a missing package or a
     * failed start, falls back to the web profile.
     */
    private void openTwitterProfile(String profileName) {
        try {
            // check whether the Twitter app is installed
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + profileName));
            twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(twitterIntent);
        } catch (Exception e) {
            // open user page in browser
            StringExtKt.openUrl("https://twitter.com/" + profileName, this, true);
        }
    }

    /**
     * Message-only variant with a success or error style and no retry action.
     */
    @Override
    public void showSnackbar(boolean success, String message) {
        SnackbarUtils.queueSnackbar(
                getSnackbar(),
                message,
                success ? SnackbarUtils.Style.Success : SnackbarUtils.Style.Error
        );
    }
}
