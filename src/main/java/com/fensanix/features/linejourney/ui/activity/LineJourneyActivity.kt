/*
 * Shows a line journey as a padded text view: the title comes from the line title extra, and the
 * text is the journey link.
 */
package com.fensanix.features.linejourney.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.ui.BaseActivity

/**
 * A journey of a line: its line's title, and the journey it was opened with.
 */
class LineJourneyActivity : BaseActivity() {

    /**
     * Padding is 48 pixels on each side, not scaled for screen density.
     */
    private val content: TextView by lazy { TextView(this).apply { setPadding(48, 48, 48, 48) } }

    override fun getBinding() = ViewBinding { content }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra leaves the title null.
        title = intent.getStringExtra(EXTRA_LINE_TITLE)
        content.text = intent.getStringExtra(EXTRA_JOURNEY_LINK)
    }

    companion object {
        const val EXTRA_JOURNEY_LINK = "EXTRA_JOURNEY_LINK"
        const val EXTRA_LINE_TITLE = "EXTRA_LINE_TITLE"
        const val EXTRA_HREF = "EXTRA_HREF"

        /**
         * Build the launch intent here so the extra keys match what onCreate reads.
         */
        fun getIntent(context: Context, journeyLink: String, lineTitle: String, href: String) =
            Intent(context, LineJourneyActivity::class.java)
                .putExtra(EXTRA_JOURNEY_LINK, journeyLink)
                .putExtra(EXTRA_LINE_TITLE, lineTitle)
                .putExtra(EXTRA_HREF, href)
    }
}
