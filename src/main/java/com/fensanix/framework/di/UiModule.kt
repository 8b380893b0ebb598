package com.fensanix.framework.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

/**
 * A feature that the app shows in its navigation drawer; a module without a [navigationItem]
 * shows nothing there.
 */
open class UiModule(val context: Context) {
    /**
     * The drawer sorts by its items' own order, not by this one.
     */
    open var order: Int = 0
    open val entryClass: Class<out AppCompatActivity>? = null

    open fun navigationItem(): MenuItem? = null
}
