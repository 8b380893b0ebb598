/*
 * Shows one line passed as a parcelable extra. The title bar holds the combined name, the line
 * text view gets the line and its linked lines, and the description fills a text view.
 */
package com.fensanix.features.lines.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fensanix.features.lines.api.Line
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.moose.R
import com.fensanix.moose.view.LineTextView

/**
 * A line: its name in its colours, with its linked lines, and its description.
 */
class LineActivity : BaseActivity() {

    private val content: View by lazy { layoutInflater.inflate(R.layout.activity_line, null) }

    override fun getBinding() = ViewBinding { content }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no line extra, the screen finishes at once and skips all setup.
        val line = intent.getParcelableExtra<Line>(EXTRA_LINE) ?: return finish()
        title = line.lineNameWithLinkedLines
        // The line itself comes first, then its linked lines, in the same order as the title.
        content.requireViewById<LineTextView>(R.id.line_title).setLines(listOf(line) + line.linkedLines)
        content.requireViewById<TextView>(R.id.line_description).text = line.description
    }

    companion object {
        private const val EXTRA_LINE = "EXTRA_LINE"

        /**
         * JvmStatic lets Java callers use this without going through Companion.
         */
        @JvmStatic
        fun getIntentWithLine(context: Context, line: Line) =
            Intent(context, LineActivity::class.java).putExtra(EXTRA_LINE, line)
    }
}
