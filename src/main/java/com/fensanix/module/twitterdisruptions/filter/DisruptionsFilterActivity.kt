/*
 * Shows every account listed in a comma-separated string resource, each with a checkbox. The
 * starting selection is the saved one or, when none is saved, all accounts. Each toggle changes
 * the in-memory selection and saves it at once in resource order, so the screen has no save step.
 * Nothing loads, so the progress bar is hidden.
 */
package com.fensanix.module.twitterdisruptions.filter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.module.twitterdisruptions.MultiTwitterPreferences
import com.fensanix.twitter.R
import com.fensanix.twitter.databinding.ActivityTwitterDisruptionsFilterBinding
import com.fensanix.twitter.databinding.ListTwitterUserBinding

/**
 * Picks which of the configured accounts the disruptions screen shows; each change is saved at
 * once.
 */
class DisruptionsFilterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTwitterDisruptionsFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.defaultToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.defaultToolbar.setNavigationOnClickListener { finish() }
        binding.progressBar.visibility = View.GONE

        val preferences = MultiTwitterPreferences(this)
        // Nothing is trimmed, so "a, b" yields "a" and " b".
        val accounts = getString(R.string.twitter_username).split(",")
        // A null saved selection means none has been stored yet, so every account starts out
        // checked.
        val selected = preferences.selectedUsernames ?: accounts.toMutableList()

        binding.usernames.layoutManager = LinearLayoutManager(this)
        binding.usernames.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = accounts.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(ListTwitterUserBinding.inflate(layoutInflater, parent, false).root) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val row = ListTwitterUserBinding.bind(holder.itemView)
                val account = accounts[position]
                row.tweetScreenName.text = account
                row.tweetUsername.text = getString(R.string.twitter_username_with_at, account)
                // Clearing the listener first keeps a recycled row's old listener, which is tied
                // to its previous account, from firing while the check state is set.
                row.twitterUserCheckbox.setOnCheckedChangeListener(null)
                row.twitterUserCheckbox.isChecked = account in selected
                row.twitterUserCheckbox.setOnCheckedChangeListener { _, checked ->
                    if (checked) selected.add(account) else selected.remove(account)
                    // Saves in resource order, limited to configured accounts: with accounts [a,
                    // b, c] and a selection built up as [c, a], the saved list is [a, c].
                    preferences.setSelectedUsernames(accounts.filter { it in selected })
                }
                // A tap anywhere on the row goes through the checkbox, so the same listener
                // records and saves the change.
                row.content.setOnClickListener { row.twitterUserCheckbox.toggle() }
            }
        }
    }
}
