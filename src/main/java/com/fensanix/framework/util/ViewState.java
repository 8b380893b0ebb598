package com.fensanix.framework.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The views that one state of a screen shows; {@link ViewStateDelegate} hides them in every other
 * state.
 */
public class ViewState {
    private List<? extends View> views = new ArrayList<>();

    public List<? extends View> getViews() {
        return views;
    }

    /**
     * Keeps the list given, not a copy; later changes to it show through.
     */
    public void setViews(List<? extends View> views) {
        this.views = views;
    }
}
