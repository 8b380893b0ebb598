/*
 * Builds one spannable string from a list of lines and sets it as the view's text, with each
 * padded name carrying its own colour spans; an empty list gives empty text.
 */
package com.fensanix.moose.view

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fensanix.features.lines.api.Line

/**
 * Shows line names side by side, each in its line's colours when the line has them.
 */
class LineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setLines(lines: List<Line>) {
        val text = SpannableStringBuilder()
        lines.forEach { line ->
            if (text.isNotEmpty()) text.append(" ")
            // Each name is padded with a space on either side, and names are separated by one more
            // space, so lines A and B give " A " + " " + " B "; each span runs from start to the
            // end of its own padded name only.
            val start = text.length
            text.append(" ${line.name} ")
            line.colours?.background?.let {
                // Colours go through Color.parseColor, which throws on a string it cannot parse; a
                // null colour just leaves that span out.
                text.setSpan(BackgroundColorSpan(Color.parseColor(it)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            line.colours?.foreground?.let {
                text.setSpan(ForegroundColorSpan(Color.parseColor(it)), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        setText(text)
    }
}
