/*
 * Open UiModule subclass for the watch feature that adds nothing of its own.
 */
package com.fensanix.features.watch.di

import android.content.Context
import com.fensanix.framework.di.UiModule

open class WatchUiModule(context: Context) : UiModule(context)
