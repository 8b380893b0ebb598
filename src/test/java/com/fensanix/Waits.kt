package com.fensanix

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [condition] holds, while background work (such as HTTP) goes on. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked once more before the deadline test, so a late success still
        // passes.
        assertTrue("timed out", System.currentTimeMillis() < deadline)
        // The pause lets background threads, such as HTTP calls, make progress.
        Thread.sleep(20)
    }
}
