/*
 * Sets up a search bar in place of the toolbar, a two-page pager of search tabs, and bus handlers.
 * Typing posts each new text to the bus. The tabs post back selections and errors, which this
 * activity handles only while resumed. A selected result is returned to the caller with RESULT_OK
 * and the screen closes, a feedback tap opens the feedback form, and errors show as snackbars.
 */
package com.fensanix.features.search.ui.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.fensanix.api.model.NetworkErrorEvent
import com.fensanix.api.model.SearchTermChangedEvent
import com.fensanix.features.journeyplanner.ui.activity.LocationSearchActivity
import com.fensanix.features.search.api.events.SearchErrorEvent
import com.fensanix.features.search.api.events.SearchFeedbackSelectedEvent
import com.fensanix.features.search.api.events.SearchResultSelectedEvent
import com.fensanix.features.search.ui.fragment.LinesFragment
import com.fensanix.features.search.ui.fragment.SearchFragment
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.getLatLng
import com.fensanix.framework.util.inflate
import com.fensanix.framework.view.TextWatcherWrapper
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.otto.Subscribe

/**
 * Searches places and stops, and lines, in two tabs under one search box; the box's text goes to
 * both as SearchTermChangedEvent, and the tabs' events come back here.
 */
class SearchActivity : BaseActivity() {

    private val content: View by lazy { layoutInflater.inflate(R.layout.activity_search_tabs, null) }
    private val bus by lazy { mooseComponent().bus() }

    override fun getBinding() = ViewBinding { content }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The standard toolbar is hidden so that the inflated search bar takes its place.
        toolbar.visibility = View.GONE
        val searchToolbar = appbarLayout.inflate(R.layout.include_search_toolbar)
        // Index 0 puts the search bar first in the app bar.
        appbarLayout.addView(searchToolbar, 0)
        val searchView = searchToolbar.requireViewById<EditText>(R.id.search_edit_text)
        val clear = searchToolbar.requireViewById<View>(R.id.clear_text_button)
        searchView.hint = str(R.string.search_search)
        searchView.addTextChangedListener(object : TextWatcherWrapper() {
            // Posts the whole text on every change, including the empty text after a clear.
            override fun afterTextChanged(editable: Editable) {
                clear.visibility = if (editable.isEmpty()) View.GONE else View.VISIBLE
                bus.post(SearchTermChangedEvent(editable.toString()))
            }
        })
        // The watcher has not run yet, so the button is hidden here to match the empty box.
        clear.visibility = View.GONE
        // Setting empty text fires the watcher, which hides this button and posts an empty term.
        clear.setOnClickListener { searchView.setText("") }
        searchToolbar.requireViewById<View>(R.id.menu_icon).setOnClickListener { finish() }

        val pager = content.requireViewById<ViewPager2>(R.id.search_pager)
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            // Page 0 is places and stops and page 1 is lines; the tab titles below follow the same
            // order.
            override fun createFragment(position: Int): Fragment =
                if (position == 0) SearchFragment.newInstance() else LinesFragment.newInstance()
        }
        TabLayoutMediator(content.requireViewById<TabLayout>(R.id.search_tabs), pager) { tab, position ->
            tab.setText(if (position == 0) R.string.search_tab_places else R.string.search_tab_lines)
        }.attach()
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so events posted while the activity is paused are not
        // delivered here.
        bus.register(this)
    }

    override fun onPause() {
        super.onPause()
        bus.unregister(this)
    }

    @Subscribe
    fun onResultSelected(event: SearchResultSelectedEvent) {
        val result = event.searchResult
        // A "my location" pick returns the user's location and a fixed title, with no search
        // result extra.
        if (event.isMyLocation) {
            intent.putExtra("EXTRA_TITLE", str(R.string.common_my_location))
            intent.putExtra(LocationSearchActivity.EXTRA_LOCATION, event.userLocation)
        } else {
            intent.putExtra("EXTRA_TITLE", result.commonName)
            // This extra is null when the result has no location.
            intent.putExtra(LocationSearchActivity.EXTRA_LOCATION, result.location?.getLatLng())
            // Readers of this extra must use the key exactly as it is spelled here.
            intent.putExtra("EXTRA_SEARCH_RESULE", result)
        }
        // The launching intent itself, now carrying the extras, goes back as the result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Subscribe
    fun onFeedbackSelected(event: SearchFeedbackSelectedEvent) {
        FeedbackUtils.openFeedbackForm(application, "SearchActivity", event.debugInformation)
    }

    @Subscribe
    fun onSearchError(event: SearchErrorEvent) {
        SnackbarUtils.queueSnackbar(snackbar, event.message, SnackbarUtils.Style.Error)
    }

    @Subscribe
    fun onNetworkError(event: NetworkErrorEvent) {
        SnackbarUtils.queueSnackbar(snackbar, str(R.string.generic_network_error), SnackbarUtils.Style.Error)
    }
}
