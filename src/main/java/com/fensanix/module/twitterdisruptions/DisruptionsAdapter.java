/*
 * Adapter that binds filtered statuses into rows, passing each row the filter text and whether it
 * is the last row.
 */
package com.fensanix.module.twitterdisruptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.twitter.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

class DisruptionsAdapter extends RecyclerView.Adapter<DisruptionViewHolder> {

    private List<Status> tweets = new ArrayList<>();
    private String filter;

    /**
     * Keeps the given list itself rather than a copy and redraws every row.
     */
    void setTweets(List<Status> tweets, String filter) {
        this.tweets = tweets;
        this.filter = filter;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DisruptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = ViewExtKt.inflate(parent, R.layout.list_tweet, false);
        return new DisruptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DisruptionViewHolder holder, int position) {
        // The flag is true only for the final row. With 3 tweets, only position 2 gets true.
        holder.setTweet(tweets.get(position), filter, position == tweets.size() - 1);
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }
}
