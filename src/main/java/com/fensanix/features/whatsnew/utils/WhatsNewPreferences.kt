package com.fensanix.features.whatsnew.utils

import android.content.Context

/** What the user has seen of the app's news; no screen of this app shows it yet. */
class WhatsNewPreferences(context: Context)
