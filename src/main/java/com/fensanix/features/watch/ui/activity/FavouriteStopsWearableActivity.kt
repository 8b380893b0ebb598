/*
 * Shows the favourite stops of a paired phone on a watch. loadData checks for connected nodes,
 * then looks in the Wearable data layer for a cached favourite-stops response. If it finds one, it
 * shows that list at once. Otherwise it asks the phone and waits for the handleStops broadcast,
 * with a 10-second timeout. populateStops resets the shared link queue and stop lists, and
 * loadAllStops turns each link's href into a Stop through stopsHelper. A ViewStateDelegate
 * switches between loading (4), content (1) and error (2), and every error view offers a retry.
 */
package com.fensanix.features.watch.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.Stop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.ui.adapter.FavouriteStopsAdapter
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.WearableActivityFavouriteStopsBinding
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class FavouriteStopsWearableActivity : WearableActivity(), CoroutineScope by MainScope() {
  @Inject
  lateinit var stopsHelper: StopsHelper
  private val helper by lazy { WatchConnectionHelper(this) }
  private lateinit var binding: WearableActivityFavouriteStopsBinding
  private var stopLinks = arrayListOf<Link>()
  private var toLoad = arrayListOf<Link>()
  internal val stops: ArrayList<Stop> = arrayListOf()
  private val requestHandler = Handler()
  /**
   * Posted with a 10000 ms delay when a request goes to the phone. Either receiver and onDestroy
   * remove it, so the timeout error appears only if no reply or error arrives within 10 s.
   */
  private val requestTimeout = Runnable{ setError(str(R.string.wear_communication_timeout_error)) }

  /**
   * Registered only between onResume and onPause, so error broadcasts that arrive while the
   * activity is paused are not shown. Its error text comes from the intent's "message" extra.
   */
  private val handleError = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      requestHandler.removeCallbacks(requestTimeout)
      if (intent != null) {
        val error = intent.getStringExtra("message")
        stateDelegate.setState(2)
        binding.common.error.text = error
        binding.common.retry.setText(R.string.common_retry)
        binding.common.retry.setOnClickListener { loadData() }
      }
    }
  }

  private fun setError(errorStr: String) {
    stateDelegate.setState(2)
    binding.common.error.text = errorStr
    binding.common.retry.setText(R.string.common_retry)
    binding.common.retry.setOnClickListener { loadData() }
  }

  private val adapter = FavouriteStopsAdapter()
  /**
   * Registered in onCreate and unregistered in onDestroy, so a reply that arrives while paused
   * still fills the list.
   */
  private val handleStops = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      requestHandler.removeCallbacks(requestTimeout)
      if (intent != null) {
        val stops = WatchDataListener.FAV_STOPS.data(intent) as ArrayList<Link>
        populateStops(stops)
      }
    }
  }

  private val stateDelegate by lazy { ViewStateDelegate(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mooseComponent().watchComponent().inject(this)
    binding = WearableActivityFavouriteStopsBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setAmbientEnabled()
    registerReceiver(handleStops, WatchDataListener.FAV_STOPS.intentFilter())
    // View states: 4 = loading, 1 = content, 2 = error
    stateDelegate.states.put(4, viewState{setViews(arrayListOf(binding.common.progress))})
    stateDelegate.states.put(1, viewState{setViews(arrayListOf(binding.recycler))})
    stateDelegate.states.put(2,
        viewState{setViews(arrayListOf(binding.common.error, binding.common.retry))})
    binding.recycler.adapter = adapter
    binding.recycler.layoutManager = LinearLayoutManager(this)
    loadData()
  }

  override fun onResume() {
    super.onResume()
    registerReceiver(handleError, WatchDataListener.ERROR.intentFilter())
    Tracker.currentPage(this)
  }

  override fun onPause() {
    super.onPause()
    unregisterReceiver(handleError)
  }

  /**
   * Tries the cached data item first and makes a network round trip only when no cached list
   * exists. The nodes callback is not assumed to be on the UI thread, so every view change inside
   * it goes through runOnUiThread.
   */
  fun loadData() {
    stateDelegate.setState(4)
    //Find nodes
    helper.nodes { nodes ->
      if (nodes.isEmpty()) {
        runOnUiThread{
          stateDelegate.setState(2)
          binding.common.error.setText(R.string.no_devices)
          with(binding.common.retry) {
            setOnClickListener{loadData()}
          }
        }
      } else {
        // This local variable hides the field of the same name. If several favourite-stops items
        // exist, the last one read wins.
        var stopLinks: ArrayList<Link>? = null
        val client = Wearable.getDataClient(this)
        // Tasks.await blocks the calling thread until the data items are returned.
        val buffer = Tasks.await(client.dataItems)
        for (dataItem in buffer) {
          try {
            val request = WatchRequest.fromUri(dataItem.uri)
            if (request == WatchRequest.RESPONSE_FAV_STOPS) {
              val dataMap = DataMapItem.fromDataItem(dataItem).dataMap
              DataMapParcelableUtils.getParcelable(dataMap, "fav_stops", Bundle.CREATOR)
                  ?.let { it.classLoader = Link::class.java.classLoader
                  stopLinks = it.getParcelableArrayList<Link>("list") as ArrayList<Link> }
            }
          } catch (ex: Exception) {}
        }
        // The buffer is released only after the loop, because the data items stay valid only while
        // it is open.
        buffer.release()
        if (stopLinks != null) {
          runOnUiThread {
            populateStops(stopLinks!!)
          }
        } else {
          // The timeout is posted before the request is sent, so a fast reply can still cancel it.
          requestHandler.postDelayed(requestTimeout, 10000)
          helper.sendRequestMessage(WatchRequest.REQUEST_FAV_STOPS)
        }
      }
    }
  }

  /**
   * Clears both stop lists first, so a second delivery, such as a broadcast after a cached result,
   * replaces the list instead of appending to it.
   */
  private fun populateStops(stops: ArrayList<Link>) {
    stopLinks = stops
    toLoad.clear()
    toLoad.addAll(stopLinks)
    this.stops.clear()
    adapter.stops.clear()
    loadAllStops()
  }

  internal fun loadAllStops() {
    if (toLoad.isNotEmpty()) {
      // Sends all hrefs in one call; for example, three links become a list of three strings. The
      // network-error retry clears stops and reuses the same toLoad, so the lookup repeats without
      // asking the phone again.
      stopsHelper.getStops(toLoad.map{it.href} as ArrayList<String>, this, {stops.addAll(it)
          adapter.stops = stops
          if (stops.isNotEmpty()) {
            stateDelegate.setState(1)
          } else {
            stateDelegate.setState(2)
            binding.common.error.setText(R.string.no_favourite_stops)
            binding.common.retry.setText(R.string.refresh)
            binding.common.retry.setOnClickListener{loadData()}
          }},
          {stateDelegate.setState(2)
          binding.common.error.setText(R.string.network_error)
          binding.common.retry.setOnClickListener{stops.clear(); loadAllStops()}}
      )
    } else {
      adapter.stops = stops
      if (stops.isNotEmpty()) {
        stateDelegate.setState(1)
      } else {
        stateDelegate.setState(2)
        binding.common.error.setText(R.string.no_favourite_stops)
        binding.common.retry.setText(R.string.refresh)
        binding.common.retry.setOnClickListener{loadData()}
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removes the pending timeout so it cannot update the views after destruction. cancel() then
    // stops the MainScope coroutine scope.
    requestHandler.removeCallbacks(requestTimeout)
    unregisterReceiver(handleStops)
    stateDelegate.disconnect()
    cancel()
  }
}
