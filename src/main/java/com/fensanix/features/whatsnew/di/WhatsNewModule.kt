/*
 * Gives the graph a new WhatsNewPreferences, built from the graph's Context, on each request;
 * nothing scopes it.
 */
package com.fensanix.features.whatsnew.di

import android.content.Context
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences
import dagger.Module
import dagger.Provides

@Module
class WhatsNewModule {

    @Provides
    fun providePreferences(context: Context) = WhatsNewPreferences(context)
}
