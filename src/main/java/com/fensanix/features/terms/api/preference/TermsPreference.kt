package com.fensanix.features.terms.api.preference

import android.content.Context
import javax.inject.Inject

/** Whether the user has accepted the app's terms, kept in the "terms" preferences. */
class TermsPreference @Inject constructor(context: Context) {
    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Reads false until a true value is stored under [ACCEPTED] in [NAME].
     */
    val accepted: Boolean
        get() = preferences.getBoolean(ACCEPTED, false)

    companion object {
        const val NAME = "terms"
        const val ACCEPTED = "accepted"
    }
}
