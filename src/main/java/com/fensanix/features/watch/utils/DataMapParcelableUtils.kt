/*
 * Stores a Parcelable in a Wear DataMap as its marshalled Parcel bytes under a key, and rebuilds
 * it from those bytes with the matching creator.
 */
package com.fensanix.features.watch.utils

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.wearable.DataMap

object DataMapParcelableUtils {

    fun putParcelable(dataMap: DataMap, key: String, parcelable: Parcelable) {
        Parcel.obtain().apply {
            parcelable.writeToParcel(this, 0)
            setDataPosition(0)
            dataMap.putByteArray(key, marshall())
            recycle()
        }
    }

    fun <T> getParcelable(dataMap: DataMap, key: String, creator: Parcelable.Creator<T>): T? {

        // A missing key yields null; otherwise the bytes are unmarshalled into a pooled Parcel.
        return dataMap.getByteArray(key)?.let { parcelableByteArray ->
            Parcel.obtain().apply {
                this.unmarshall(parcelableByteArray, 0, parcelableByteArray.size)
                // The Parcel is rewound so that createFromParcel reads the bytes from the start.
                setDataPosition(0)
            }.let { parcel ->
                creator.createFromParcel(parcel).apply {
                    parcel.recycle()
                }
            }
        }
    }

}
