/*
 * Persists which of the configured accounts the user selected, as one comma-joined string in
 * private SharedPreferences.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiTwitterPreferences {

    private static final String PREFERENCES_FILE = "multi_twitter_preferences";
    private static final String SELECTED_ACCOUNTS = "SELECTED_ACCOUNTS";

    private final SharedPreferences preferences;

    public MultiTwitterPreferences(Context context) {
        this.preferences = context.getSharedPreferences("com.wearebase.moose.twitterdisruptions." + PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing was ever saved, which callers treat as selecting every account. A
     * saved empty string gives an empty list, because TextUtils.split returns an empty array for
     * empty text.
     */
    public List<String> getSelectedUsernames() {
        String saved = preferences.getString(SELECTED_ACCOUNTS, null);
        if (saved == null) {
            return null;
        }
        String[] selected = TextUtils.split(saved, ",");
        List<String> selectedList = new ArrayList<>();
        selectedList.addAll(Arrays.asList(selected));
        return selectedList;
    }

    /**
     * An empty list is stored as "", so later reads give an empty selection rather than null.
     * apply() writes asynchronously.
     */
    public void setSelectedUsernames(List<String> usernames) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_ACCOUNTS, TextUtils.join(",", usernames));
        editor.apply();
    }
}
