/*
 * Shows the upcoming departures for one stop on a watch and reloads them whenever a countdown bar
 * empties. onCreate takes the stop from the launch intent or saved state, or finishes if there is
 * none, then sets up loading, list and error views and calls loadData. A successful load reaches
 * populateVisits, which fills the adapter and starts timerRunnable; the runnable drains
 * timerProgress and calls loadData again when it runs out. onPause and onResume flip
 * timerCancelled to hold or resume the countdown, and onDestroy removes the runnable and cancels
 * the coroutine scope.
 */
package com.fensanix.features.watch.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.api.helper.StopsHelper
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.ui.adapter.StopVisitsAdapter
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.WearableActivityStopDeparturesBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class StopDeparturesWearableActivity : WearableActivity(), CoroutineScope by MainScope() {

    private lateinit var binding: WearableActivityStopDeparturesBinding

    private var stop: Stop? = null
    @Inject lateinit var stopsHelper: StopsHelper

    /**
     * Written by the lifecycle methods and read by timerRunnable; when true the countdown holds
     * its value but keeps rescheduling itself.
     */
    private var timerCancelled = false

    private val helper by lazy { WatchConnectionHelper(this) }
    private var stopVisits: ArrayList<StopVisit> = arrayListOf()
    private val adapter = StopVisitsAdapter()
    private val stateDelegate by lazy { ViewStateDelegate(this) }
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mooseComponent().watchComponent().inject(this)

        binding = WearableActivityStopDeparturesBinding.inflate(layoutInflater).also { setContentView(it.root) }

        val bundle = intent.extras
        if (bundle != null) stop = bundle.getParcelable<Stop>("stop") as Stop

        // A saved stop overrides the one from the intent, so a recreated activity keeps the stop
        // it was last showing.
        savedInstanceState?.let {
            stop = savedInstanceState.getParcelable<Stop>("stop") as Stop
        }

        stop?.let { stop ->
            setAmbientEnabled()

            // Loading, finished and error view states
            stateDelegate.states[4] = viewState {
                views = arrayListOf(binding.common.progress)
            }

            stateDelegate.states[1] = viewState {
                views = arrayListOf(binding.recycler, binding.stopName, binding.timerProgress)
            }

            stateDelegate.states[2] = viewState {
                views = arrayListOf(binding.common.error, binding.common.retry)
            }

            // Only the progress view shows until one of loadData's callbacks moves to state 1 or
            // 2.
            stateDelegate.setState(4)

            // Fill stop
            binding.stopName.text = stop.commonName

            binding.recycler.adapter = adapter
            binding.recycler.apply {
                clipToPadding = true
                layoutManager = LinearLayoutManager(context)
                // Restart the live icon animations of the visible rows
                addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewAttachedToWindow(view: View) {
                        // On every attach, each visible row's live icon is restarted from frame 0,
                        // so all rows animate in step.
                        layoutManager!!.childCount.let { count ->
                            for (i in 0..count) {
                                layoutManager!!.getChildAt(i)?.findViewById<ImageView>(R.id.live_icon)?.let { liveView ->
                                    if (liveView.drawable is AnimationDrawable) {
                                        (liveView.drawable as AnimationDrawable).stop()
                                        (liveView.drawable as AnimationDrawable).selectDrawable(0)
                                        (liveView.drawable as AnimationDrawable).start()
                                    }
                                }
                            }
                        }
                    }

                    override fun onChildViewDetachedFromWindow(view: View) {}
                })
            }

            loadData()
        } ?: finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets onCreate find the same stop when the activity is recreated.
        outState.putParcelable("stop", stop)
    }

    override fun onResume() {
        super.onResume()
        timerCancelled = false
        Tracker.currentPage(this)
    }

    override fun onPause() {
        super.onPause()
        timerCancelled = true
    }

    /**
     * With progress set to 2000, each tick removes 10 and reposts after 100 ms, so a full bar
     * lasts 200 ticks, about 20 seconds. When progress is 10, newProgress is 0, and the runnable
     * reloads instead of reposting. While paused, it only rechecks every 500 ms. If isReady() is
     * false, it returns without reposting, which ends the chain.
     */
    private val timerRunnable: Runnable = Runnable {
        if (timerCancelled) {
            handler.postDelayed(timerRunnable, 500)
            return@Runnable
        }

        if (!isReady()) return@Runnable
        val newProgress = binding.timerProgress.progress - 10
        if (newProgress > 0) {
            binding.timerProgress.progress = newProgress
            handler.postDelayed(timerRunnable, 100)
        } else {
            loadData()
        }
    }

    private fun loadData() {
        val id = stop?.atcoCode ?: ""

        // A success with no embedded visits is treated as an empty list. The two-argument failure
        // shows the stop-visits error, and the no-argument one shows the network error.
        stopsHelper.getStopVisits(
                "network/stops/${id}/visits",
                this, { success ->
            populateVisits(success?.embeds?.visits ?: arrayListOf())
        },
                { _, _ ->
                    setError(str(R.string.stop_visits_error))
                }, {
            setError(str(R.string.network_error))
        })
    }

    private fun populateVisits(visits: ArrayList<StopVisit>) {
        stateDelegate.setState(1)
        adapter.visits = visits
        binding.timerProgress.apply {
            setProgress(20 * 100)
            // Clearing the flag makes the freshly posted runnable count down straight away, even
            // if the activity was marked paused.
            this@StopDeparturesWearableActivity.timerCancelled = false
            handler.post(timerRunnable)
        }

        // An empty result keeps the list state but reuses the error text for a no-departures
        // message and hides retry, since the timer will reload anyway.
        if (visits.isEmpty()) {
            binding.common.error.apply {
                visibility = View.VISIBLE
                setText(R.string.wearable_no_departures_available)
            }
            binding.common.retry.visibility = View.GONE
        }
    }

    /**
     * Moves to state 2. Retry calls loadData directly, because the countdown chain has already
     * ended after the reload that failed.
     */
    fun setError(errorStr: String) {
        stateDelegate.setState(2)
        binding.common.error.text = errorStr
        binding.common.retry.apply {
            setText(R.string.common_retry)
            setOnClickListener {
                loadData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timerCancelled = true
        // Ends the timer chain, which would otherwise check again every 500 ms for good.
        handler.removeCallbacks(timerRunnable)
        stateDelegate.disconnect()
        // Cancels the MainScope this activity delegates to, which loadData passes to
        // getStopVisits.
        cancel()
    }
}
