// Stand-in for Google Play services (Wear data layer): the phone and the watch are this app on this
// host. Messages and data items go to the listener service whose manifest intent filter matches
// their path, by starting it with an intent; data items are kept, per application, so that
// getDataItems returns them; the connected nodes come from a setting (the "wearable" preferences'
// "connected_nodes", one node "paired-device" when unset).
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class Wearable {
    public static final String LOCAL_NODE = "local";
    static final String MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    static final String DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    /**
     * Data items stay in this process's memory here, while Play services stores them and syncs
     * them across nodes.
     */
    private static final Map<Context, Map<Uri, DataItem>> ITEMS = new WeakHashMap<>();

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(context.getApplicationContext());
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(context.getApplicationContext());
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(context.getApplicationContext());
    }

    static Set<String> connectedNodes(Context context) {
        return new HashSet<>(context.getSharedPreferences("wearable", Context.MODE_PRIVATE)
                .getStringSet("connected_nodes", Collections.singleton("paired-device")));
    }

    static synchronized Map<Uri, DataItem> items(Context context) {
        Map<Uri, DataItem> items = ITEMS.get(context.getApplicationContext());
        if (items == null) {
            items = new LinkedHashMap<>();
            ITEMS.put(context.getApplicationContext(), items);
        }
        return items;
    }

    /** Starts the listener service whose intent filter matches the action and the uri; false when none does. */
    static boolean deliver(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) return false;
        intent.setClassName(context, services.get(0).serviceInfo.name);
        context.startService(intent);
        return true;
    }
}
