/*
 * Registers the disruptions screen as a UI module with a navigation drawer entry. Construction
 * fails with IllegalStateException when any of the five Twitter string resources is empty. It also
 * fails when time filtering is enabled but the hours limit is left at -1. navigationItem then
 * builds the drawer entry that opens DisruptionsActivity, and useTwitterIcon picks one of two
 * icons.
 */
package com.fensanix.module.twitterdisruptions.module

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.module.twitterdisruptions.DisruptionsActivity
import com.fensanix.twitter.R

open class TwitterDisruptionsUiModule(val useTwitterIcon: Boolean = false, context: Context) : UiModule(context) {

    override var order: Int = 30
    override val entryClass: Class<out AppCompatActivity> = DisruptionsActivity::class.java

    init {
        val twitterConsumerKey = context.getString(R.string.twitter_consumer_key)
        val twitterConsumerSecret = context.getString(R.string.twitter_consumer_secret)
        val twitterAccessToken = context.getString(R.string.twitter_access_token)
        val twitterAccessTokenSecret = context.getString(R.string.twitter_access_token_secret)
        val twitterUsername = context.getString(R.string.twitter_username)
        if (twitterConsumerKey.isEmpty() || twitterConsumerSecret.isEmpty() || twitterAccessToken.isEmpty() || twitterAccessTokenSecret.isEmpty() || twitterUsername.isEmpty()) {
            throw IllegalStateException("Set up twitter credentials in strings.xml when using twitter module")
        }

        // -1 is treated as an unset hours limit. It is only rejected when filtering by time is
        // switched on, so with the flag off any value passes.
        if (context.resources.getBoolean(R.bool.twitter_filter_by_time)
            && context.resources.getInteger(R.integer.twitter_time_limit_hours) == -1) {
            throw IllegalStateException("Set up tweet hours to show when using filter by time option")
        }
    }

    override fun navigationItem(): MenuItem {
        val iconId = if (useTwitterIcon) R.drawable.ic_nav_live_disruptions else R.drawable.ic_nav_planned_disruptions
        val menuText = context.getString(R.string.activity_twitter_disruptions_title)

        // The literal 30 matches order's starting value but is not read from order, so reassigning
        // order leaves this entry's value unchanged.
        return FeatureMenuItem(
            30,
            R.id.menu_twitter_disruptions,
            menuText,
            iconId,
            entryPoint = entryClass)
    }
}
