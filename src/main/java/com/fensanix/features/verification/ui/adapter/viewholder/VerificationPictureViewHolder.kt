package com.fensanix.features.verification.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.repository.UserRepository
import javax.inject.Inject

/** A row for a verification picture; no screen of this app shows one yet. */
class VerificationPictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set only by injection; reading it before then throws.
     */
    @Inject
    lateinit var userRepository: UserRepository
}
