/*
 * A FrameLayout that checks whether Google Play services are available at the version stored in a
 * resource integer. On success it leaves its children untouched and returns true. Otherwise it
 * replaces its contents with an inflated error layout and returns false. That layout's button
 * tries to send the library's error-resolution PendingIntent.
 */
package com.fensanix.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import com.fensanix.framework.R
import com.fensanix.framework.databinding.IncludeNoPlayServicesErrorBinding
import com.fensanix.framework.di.FrameworkConstants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class MapHolderView : FrameLayout {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  fun checkForServices() : Boolean {
    val playServiceErrorCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, context.resources.getInteger(R.integer.google_play_services_version))
    if (playServiceErrorCode == ConnectionResult.SUCCESS) {
      return true
    }

    // Clears the current children so that the inflated error layout is the only content.
    removeAllViews()

    val layoutInflater = LayoutInflater.from(context)
    val binding = IncludeNoPlayServicesErrorBinding.inflate(layoutInflater, this, true)
    binding.googlePlayServicesErrorButton.setOnClickListener({
      try {
        val pendingIntent = GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(context, playServiceErrorCode, CONNECTION_FAILURE_RESOLUTION_REQUEST)
        if (pendingIntent != null) {
          pendingIntent.send()
        } else {
          // A missing pending intent is thrown so it takes the same logging and toast path as a
          // failed send.
          throw Exception()
        }
      } catch ( e: Exception ) {
        FrameworkConstants.defaultTracker?.logException(e)
        Toast.makeText(context, R.string.generic_google_play_open_error, Toast.LENGTH_LONG).show()
      }
    })

    return false
  }

  companion object {
    /**
     * Request code passed when building the resolution PendingIntent.
     */
    const val CONNECTION_FAILURE_RESOLUTION_REQUEST = 9002
  }

}
