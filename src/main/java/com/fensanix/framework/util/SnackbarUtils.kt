/*
 * Keeps a queue of snackbars for each host view in a WeakHashMap, so a host that is no longer
 * referenced drops its queue too. Each queued snackbar gets its style's background, a white action
 * colour and a callback. On dismissal, the callback takes the snackbar out of the queue and shows
 * the next one.
 */
package com.fensanix.framework.util

import android.graphics.Color
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import java.util.WeakHashMap

/**
 * Shows a screen's snackbars one after another, each after the previous one is dismissed.
 */
object SnackbarUtils {

    enum class Style(val background: Int) {
        Error(Color.rgb(0xB0, 0x00, 0x20)),
        Success(Color.rgb(0x1B, 0x5E, 0x20))
    }

    /** The waiting snackbars of each host, the one showing first. */
    private val queues = WeakHashMap<View, ArrayDeque<Snackbar>>()

    @JvmStatic
    fun queueSnackbar(host: View, message: String, style: Style) =
        queue(host, Snackbar.make(host, message, Snackbar.LENGTH_LONG), style)

    /**
     * LENGTH_INDEFINITE keeps an action snackbar up until it is dismissed, and the ones behind it
     * wait until then.
     */
    @JvmStatic
    fun queueSnackbar(host: View, message: String, action: String, onAction: (View) -> Unit, style: Style) =
        queue(host, Snackbar.make(host, message, Snackbar.LENGTH_INDEFINITE).setAction(action, onAction), style)

    private fun queue(host: View, snackbar: Snackbar, style: Style) {
        val queue = queues.getOrPut(host) { ArrayDeque() }
        snackbar.view.setBackgroundColor(style.background)
        snackbar.setActionTextColor(Color.WHITE)
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                queue.remove(transientBottomBar)
                queue.firstOrNull()?.show()
            }
        })
        queue.addLast(snackbar)
        // Only a snackbar that enters an empty queue shows at once. For example, queueing A then B
        // shows A, and B appears when A's dismissal callback runs.
        if (queue.size == 1) snackbar.show()
    }
}
