package com.fensanix.framework.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar

/**
 * A screen with the app bar and its toolbar above the content that [getBinding] gives, and a host
 * for snackbars.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var toolbar: MaterialToolbar
        private set
    lateinit var appbarLayout: AppBarLayout
        private set
    lateinit var snackbar: View
        private set

    /** Told the answer to the next [permissionRequest], by whoever asked. */
    var onPermissionAnswer: ((Boolean) -> Unit)? = null

    /** Asks for a permission; the answer goes to [onPermissionAnswer]. */
    val permissionRequest: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onPermissionAnswer?.also { onPermissionAnswer = null }?.invoke(granted)
        }

    /** The screen's content, placed below the app bar. */
    abstract fun getBinding(): ViewBinding

    protected open val layoutId: Int
        get() = R.layout.activity_base

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A replacement layout must still hold the toolbar, app bar, snackbar host and content
        // frame, or requireViewById throws.
        setContentView(layoutId)
        toolbar = requireViewById(R.id.toolbar)
        appbarLayout = requireViewById(R.id.app_bar_layout)
        snackbar = requireViewById(R.id.snackbar_host)
        // The toolbar becomes the action bar, which setupToolbar titles.
        setSupportActionBar(toolbar)
        // getBinding() runs only now, after the base layout exists; its root goes into the content
        // frame.
        requireViewById<ViewGroup>(R.id.content_frame).addView(getBinding().root)
    }
}
