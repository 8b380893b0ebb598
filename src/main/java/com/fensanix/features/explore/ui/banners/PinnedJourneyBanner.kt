/*
 * Shows one tappable view per pinned line journey inside the activity's middle_container, and
 * shows or hides the container's parent to match. connect must run first, because it creates the
 * helper the other methods read, picks the container and subscribes to NotificationSelectedEvent
 * on FlowBus. Pin and unpin events then add or remove single views, while display rebuilds the
 * whole set and clear empties it. Each view's tag is set to its journey's href so it can be found
 * again, and journeyViews tracks the views by weak reference.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.linejourney.api.NotificationSelectedEvent
import com.fensanix.features.linejourney.api.PinnedLineJourney
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.framework.util.FlowBus
import com.fensanix.framework.util.getParentView
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.setVisible
import com.fensanix.moose.R
import com.fensanix.moose.ui.helper.PinnedLineJourneyHelper
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.GoogleMap
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A map banner listing the user's pinned journeys.
 */
class PinnedJourneyBanner : MapBanner() {

  /**
   * shouldDisplay and render read this, so they need connect to have run before them.
   */
  private lateinit var journeyHelper: PinnedLineJourneyHelper
  /**
   * The container owns these views; the references only let render, clear and the unpin path find
   * the views this banner added.
   */
  private val journeyViews = mutableListOf<WeakReference<View>>()
  private var _isDisplayed = false

  override fun shouldDisplay(): Boolean = journeyHelper.allJourneys.isNotEmpty()

  override fun isDisplayed(): Boolean = _isDisplayed

  override fun connect(map: GoogleMap, activity: Activity) {
    super.connect(map, activity)

    journeyHelper = PinnedLineJourneyHelper(activity)
    setBannerContainer(activity.findViewById(R.id.middle_container))

    (activity as AppCompatActivity).lifecycleScope.launch {
      // The collection runs in the activity's lifecycleScope, so it stops when that scope is
      // cancelled, and event types other than NotificationSelectedEvent are ignored.
      FlowBus.publisher.collectLatest {
        if (it is NotificationSelectedEvent) {
          onNotificationSelected(it)
        }
      }
    }
  }

  override fun disconnect() {
    super.disconnect()
    // Only the references are dropped here; views already added stay in the container.
    journeyViews.clear()
  }

  fun onNotificationSelected(event: NotificationSelectedEvent) {
    val activity = getActivity()
    val journey = event.journey
    if (activity != null && journey != null) {
      // Calculate the visibility state after applying the modification.
      _isDisplayed = false

      // A repeated pin event for the same journey adds a second view with the same tag, and a
      // later unpin then removes every view whose tag matches.
      if (event.isAddNotification) {
        // Add a view for the newly pinned journey.
        createJourneyView(journey)
      } else {
        // Remove the notification's views
        journeyViews.forEach {
          it.get()?.let { view ->
            // If this view belongs to this journey, then remove it.
            if (view.tag == journey.href) getBannerContainer()?.removeView(view)
          }
        }
      }

      // State is "visible" if the parent container is displaying at least one banner.
      _isDisplayed = (getBannerContainer()?.childCount ?: 0) > 0
      // childCount counts every child of the container: with two pinned views, one unpin leaves 1
      // and the parent stays visible, and a second unpin leaves 0 and hides it.
      getBannerContainer()?.getParentView()?.setVisible(_isDisplayed)
    }
  }

  override fun clear() {
    getBannerContainer()?.let { container ->
      // Only clear once there are no pinned journeys left.
      if (!shouldDisplay()) {
        journeyViews.forEach { weakView ->
          weakView.get()?.let { container.removeView(it) }
        }
        journeyViews.clear()
        container.getParentView()?.setVisible(container.childCount > 0)

        _isDisplayed = false
      }
    }
  }

  override fun display() {
    getBannerContainer()?.let { container ->
      if (!isDisplayed()) {
        render()
        container.getParentView()?.setVisible(container.childCount > 0)

        _isDisplayed = true
      }
    }
  }

  private fun render() {
    getBannerContainer()?.let { container ->
      val notifications = journeyHelper.allJourneys
      // Tracked views are removed first so that rebuilding does not show the same journey twice.
      journeyViews.forEach { it.get()?.let(container::removeView) }
      journeyViews.clear()
      notifications.forEach(::createJourneyView)
    }
  }

  private fun createJourneyView(journey: PinnedLineJourney) {
    getBannerContainer()?.let { container ->
      val view = container.inflate(R.layout.banner_pinned_journeys)
      view.findViewById<TextView>(R.id.line_button).text = journey.lineTitle
      view.setOnClickListener {
        MooseTracker.tappedJourneySearch(it.context, "", journey.lineTitle, false)
        it.context.startActivity(
          LineJourneyActivity.getIntent(
            it.context,
            journey.journeyLink, journey.lineTitle, journey.href
          ).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
        )
      }
      view.tag = journey.href
      container.addView(view)
      journeyViews.add(WeakReference(view))
    }
  }
}
