package com.fensanix.framework.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens this address in the browser; [newTask] starts it in a task of its own. */
fun String.openUrl(context: Context, newTask: Boolean) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(this))
    // Needed when the context is not an activity, else startActivity throws.
    if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
