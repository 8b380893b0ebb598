package com.fensanix.api.model

/**
 * An event to be broadcast when the text in the search box is changed
 */
class SearchTermChangedEvent(var searchTerm: String)
