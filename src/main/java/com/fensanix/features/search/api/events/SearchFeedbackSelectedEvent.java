package com.fensanix.features.search.api.events;

/**
 * An event to be broadcast when the feedback row of the results is tapped, with the debug
 * information for the feedback form.
 */
public class SearchFeedbackSelectedEvent {
    /**
     * SearchActivity passes this unchanged to the feedback form, tagged with its screen name.
     */
    private final String debugInformation;

    public SearchFeedbackSelectedEvent(final String debugInformation) {
        this.debugInformation = debugInformation;
    }

    public String getDebugInformation() {
        return debugInformation;
    }
}
