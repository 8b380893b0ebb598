// Stand-in for Google Play services (Wear data layer): keeps data items and tells the listener
// service for each item's path that it changed.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;

public class DataClient {
    private final Context context;

    DataClient(Context context) {
        this.context = context;
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataItem item = new DataItem(request.getUri(), request.getDataMap());
        Map<android.net.Uri, DataItem> items = Wearable.items(context);
        synchronized (items) {
            items.put(item.getUri(), item);
        }
        Wearable.deliver(context, new Intent(Wearable.DATA_CHANGED, item.getUri()));
        return Tasks.forResult(item);
    }

    public Task<DataItemBuffer> getDataItems() {
        Map<android.net.Uri, DataItem> items = Wearable.items(context);
        synchronized (items) {
            return Tasks.forResult(new DataItemBuffer(new ArrayList<>(items.values())));
        }
    }
}
