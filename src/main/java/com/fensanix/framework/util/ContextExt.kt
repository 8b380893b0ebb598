package com.fensanix.framework.util

import androidx.appcompat.app.AppCompatActivity

/** Titles the screen's toolbar with [title], or with the screen's own label when it is null. */
fun AppCompatActivity.setupToolbar(title: String?) {
    // Does nothing when the screen has no action bar.
    supportActionBar?.title = title ?: this.title
}

/** Whether the screen can still be shown and changed. */
fun android.app.Activity.isReady() = !isFinishing && !isDestroyed
