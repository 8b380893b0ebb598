// Stand-in for Google Play services (Wear data layer): a data item to be put.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
    private final Uri uri;
    private final DataMap dataMap;
    private boolean urgent;

    PutDataRequest(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    Uri getUri() {
        return uri;
    }

    DataMap getDataMap() {
        return dataMap;
    }

    public PutDataRequest setUrgent() {
        // Ignored here; Play services syncs urgently.
        urgent = true;
        return this;
    }
}
