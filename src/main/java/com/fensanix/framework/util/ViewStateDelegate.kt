package com.fensanix.framework.util

import android.app.Activity
import android.view.View

/**
 * Switches a screen between its [states]: the views of the current state show, those of the others
 * are gone.
 */
class ViewStateDelegate(private val activity: Activity) {

    val states = HashMap<Int, ViewState>()

    fun setState(state: Int) {
        // Visibility must change on the UI thread. An unknown state hides every view. A view that
        // belongs to several states shows if the current state has it.
        activity.runOnUiThread {
            val shown = states[state]?.views.orEmpty()
            states.values.flatMap { it.views }.forEach { it.visibility = if (it in shown) View.VISIBLE else View.GONE }
        }
    }

    fun disconnect() {
        // After this, setState changes nothing until states is filled again.
        states.clear()
    }
}

fun viewState(block: ViewState.() -> Unit) = ViewState().apply(block)
