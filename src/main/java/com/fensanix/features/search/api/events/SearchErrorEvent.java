package com.fensanix.features.search.api.events;

/**
 * An event to be broadcast when a search fails, with the message to show.
 */
public class SearchErrorEvent {
    /**
     * The text that SearchActivity shows in its error snackbar.
     */
    private final String message;

    public SearchErrorEvent(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
