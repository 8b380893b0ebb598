// Stand-in for Google Play services (Wear data layer): the service that the data layer starts with
// a message or a changed data item, as Wearable describes; the intent becomes onMessageReceived or
// onDataChanged.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;

public class WearableListenerService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && Wearable.MESSAGE_RECEIVED.equals(intent.getAction())) {
            onMessageReceived(new MessageEvent(intent.getData().getPath(), intent.getByteArrayExtra("data")));
        } else if (intent != null && Wearable.DATA_CHANGED.equals(intent.getAction())) {
            DataItem item;
            synchronized (Wearable.items(this)) {
                item = Wearable.items(this).get(intent.getData());
            }
            if (item != null) onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(item))));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null in this stub; the real service returns the data layer's binder.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
