// Stand-in for Google Play services (Wear data layer): sends a message to a connected node, which
// is this app's listener service for the message's path.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class MessageClient {
    private final Context context;

    MessageClient(Context context) {
        this.context = context;
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        if (!Wearable.connectedNodes(context).contains(nodeId)) {
            return Tasks.forException(new IllegalStateException("Node " + nodeId + " is not connected"));
        }
        Intent intent = new Intent(Wearable.MESSAGE_RECEIVED, Uri.parse("wear://" + nodeId + path)).putExtra("data", data);
        // Delivered locally here; Play services sends to that node.
        Wearable.deliver(context, intent);
        return Tasks.forResult(path.hashCode());
    }
}
