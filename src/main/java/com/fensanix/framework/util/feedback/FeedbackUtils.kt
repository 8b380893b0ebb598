package com.fensanix.framework.util.feedback

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.fensanix.framework.frameworkComponent

object FeedbackUtils {

    /** Opens the operator's feedback form (the config's api.feedbackUrl), handed the screen and its debug information. */
    @JvmStatic
    fun openFeedbackForm(application: Application, screen: String, debugInformation: String) {
        // appendQueryParameter encodes both values, so any text is safe to pass as screen or
        // debug.
        val uri = Uri.parse(frameworkComponent(application).config().api.feedbackUrl.android).buildUpon()
            .appendQueryParameter("screen", screen)
            .appendQueryParameter("debug", debugInformation)
            .build()
        // An Application context has no task to start into, so NEW_TASK is required or
        // startActivity throws.
        application.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
