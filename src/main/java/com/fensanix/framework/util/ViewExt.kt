/*
 * Adds helpers to views for inflation, the keyboard, item decorations, visibility and bolding
 * search matches; none of them keeps state.
 */
package com.fensanix.framework.util

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * With attachToRoot false, the group still supplies the layout params, and the new view is
 * returned unattached, as RecyclerView adapters need.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun View.hideKeyboard() {
    context.getSystemService(Context.INPUT_METHOD_SERVICE).let { it as InputMethodManager }
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Removing index 0 until the count reaches zero clears every decoration without shifting indices.
 */
fun RecyclerView.removeAllItemDecorations() {
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Shows the text with each match of [term] in bold, ignoring case. */
fun TextView.highlight(term: String?) {
    // Reading through toString drops any spans the text already had, so only the bold matches
    // remain.
    val text = text?.toString() ?: return
    val spannable = SpannableString(text)
    if (!term.isNullOrEmpty()) {
        var start = text.indexOf(term, ignoreCase = true)
        while (start >= 0) {
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + term.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after each match, so matches never overlap: the term "aa" in
            // "aaa" bolds only the first two letters.
            start = text.indexOf(term, start + term.length, ignoreCase = true)
        }
    }
    setText(spannable)
}

fun ViewGroup.getParentView() = parent as? View

fun View.setVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes up no space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
