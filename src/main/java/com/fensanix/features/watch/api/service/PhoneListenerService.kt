/*
 * Handles traffic from the Wearable data layer: short messages arrive in onMessageReceived and
 * data items in onDataChanged, each routed by its path or URI through WatchRequest. A
 * proximity-alert message raises a local notification, and an error message is rebroadcast as
 * text. Data items carry a Bundle packed in the DataMap. Each one is unpacked with
 * DataMapParcelableUtils, given the right class loader, and then rebroadcast through a
 * WatchDataListener intent, or, for a single stop, used to open the departures activity.
 */
package com.fensanix.features.watch.api.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchDataListener.ERROR
import com.fensanix.features.watch.api.WatchDataListener.FAV_STOPS
import com.fensanix.features.watch.api.WatchDataListener.NEARBY_STOPS
import com.fensanix.features.watch.api.WatchDataListener.STOP_DEPARTURES
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.WatchRequest.REQUEST_ERROR
import com.fensanix.features.watch.api.WatchRequest.REQUEST_PROXIMITY_ALERT
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_DEPARTURES
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_FAV_STOPS
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_NEARBY_STOPS
import com.fensanix.features.watch.api.WatchRequest.RESPONSE_STOP
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

class PhoneListenerService : WearableListenerService() {

    /**
     * Only the proximity-alert and error paths do anything; any other path is ignored.
     */
    override fun onMessageReceived(message: MessageEvent) {
        when (WatchRequest.fromPath(message.path)) {
            REQUEST_PROXIMITY_ALERT -> {
                // Channels exist only from Android O onward. The lookup by id means the channel is
                // created on the first alert and reused after that.
                if (SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notificationChannelId = "geofencing"
                    if (notificationManager.getNotificationChannel(notificationChannelId) == null) {
                        notificationManager.createNotificationChannel(
                            NotificationChannel(
                                notificationChannelId,
                                "Proximity service",
                                NotificationManager.IMPORTANCE_DEFAULT
                            )
                        )
                    }
                }

                // The channel id must match the one created above. The vibration pattern waits 0
                // ms, vibrates 500 ms, pauses 50 ms, then vibrates 300 ms.
                val notification = NotificationCompat
                    .Builder(this, "geofencing")
                    .setVibrate(longArrayOf(0, 500, 50, 300))
                    .setContentTitle(str(R.string.journey_almost))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .build()
                val notificationManager = NotificationManagerCompat.from(this)

                // cancelAll clears every notification this app has posted, and the fixed id 0 then
                // shows one alert at a time.
                notificationManager.cancelAll()
                notificationManager.notify(0, notification)
            }

            // The raw message bytes become the error text, decoded as UTF-8 by Kotlin's
            // String(ByteArray).
            REQUEST_ERROR -> sendBroadcast(ERROR.intent(String(message.data)))

            else -> {}
        }
    }

    /**
     * Each event in the buffer is handled in turn; events whose URI matches no known response are
     * skipped.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        for (dataEvent in dataEvents) {
            when (WatchRequest.fromUri(dataEvent.dataItem.uri)) {
                RESPONSE_FAV_STOPS -> {
                    // If the DataMap holds no "fav_stops" bundle, the run block is skipped and
                    // nothing is broadcast.
                    DataMapParcelableUtils.getParcelable<Bundle>(
                        DataMapItem.fromDataItem(dataEvent.dataItem).dataMap,
                        "fav_stops",
                        Bundle.CREATOR
                    )?.run {
                        // The bundle must have this class loader before it reads Link parcelables,
                        // or unparcelling the custom type fails. The "list" entry is required, and
                        // !! throws if it is absent.
                        classLoader = Link::class.java.classLoader
                        sendBroadcast(
                            FAV_STOPS.intent(
                                getParcelableArrayList<Link>("list")!!
                            )
                        )
                    }
                }

                // Unlike the other branches, this one always broadcasts. A missing bundle becomes
                // an array of two nulls, so receivers still get the same two-slot shape.
                RESPONSE_NEARBY_STOPS -> {
                    val bundle = DataMapParcelableUtils.getParcelable<Bundle>(
                        DataMapItem.fromDataItem(dataEvent.dataItem).dataMap,
                        "nearby_stops",
                        Bundle.CREATOR
                    )
                    sendBroadcast(
                        NEARBY_STOPS.intent(
                            bundle?.run {
                                classLoader = Stop::class.java.classLoader
                                // Slot 0 holds the stop list and slot 1 the user location, which
                                // may be null.
                                arrayOf<Any?>(
                                    getParcelableArrayList<Stop>("list")!!,
                                    getParcelable<Parcelable>("user_location")
                                )
                            } ?: arrayOfNulls<Any>(2)
                        )
                    )
                }

                RESPONSE_DEPARTURES -> {
                    DataMapParcelableUtils.getParcelable<Bundle>(
                        DataMapItem.fromDataItem(dataEvent.dataItem).dataMap,
                        "stop_visits",
                        Bundle.CREATOR
                    )?.run {
                        classLoader = StopVisit::class.java.classLoader
                        sendBroadcast(
                            STOP_DEPARTURES.intent(
                                getParcelableArrayList<StopVisit>("list")!!
                            )
                        )
                    }
                }

                // A single stop opens the departures activity directly instead of sending a
                // broadcast.
                RESPONSE_STOP -> {
                    DataMapParcelableUtils.getParcelable<Bundle>(
                        DataMapItem.fromDataItem(dataEvent.dataItem).dataMap,
                        "stop",
                        Bundle.CREATOR
                    )?.run {
                        classLoader = Stop::class.java.classLoader
                        val intent = Intent(
                            this@PhoneListenerService,
                            StopDeparturesWearableActivity::class.java
                        )
                        intent.putExtra("stop", getParcelable<Stop>("item")!!)
                        // The activity is started from a service context, so it needs NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                }

                else -> {}
            }
        }
        // The buffer is released once every event has been handled; its events must not be read
        // after this.
        dataEvents.release()
    }
}
