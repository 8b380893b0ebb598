package com.fensanix.framework.util.feedback.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.R

/** The "did you find what you were looking for?" row; its dismiss button hides it through [onDismiss]. */
class FeedbackViewHolder(itemView: View, private val onDismiss: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    fun populate() {
        // requireViewById throws if the row lacks the view.
        itemView.requireViewById<TextView>(R.id.feedback_question).setText(R.string.search_did_you_find)
        // Each bind replaces the previous listener, so a recycled row holds only one.
        itemView.requireViewById<View>(R.id.feedback_dismiss).setOnClickListener { onDismiss() }
    }
}
