// Stand-in for Google Play services (Wear data layer): the connected devices, from the setting
// that Wearable describes.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class NodeClient {
    private final Context context;

    NodeClient(Context context) {
        this.context = context;
    }

    public Task<List<Node>> getConnectedNodes() {
        List<Node> nodes = new ArrayList<>();
        for (String id : Wearable.connectedNodes(context)) nodes.add(() -> id);
        return Tasks.forResult(nodes);
    }
}
