/*
 * Pushes phone-side payloads to Wear OS through the Play services Wearable API, either as short
 * messages to each connected node or as data items. The nodes method looks up connected node IDs
 * on a new background thread and hands them to a callback. sendRequestMessage uses that callback
 * to send one message per node. sendResponseData wraps any supported payload in a Bundle and
 * stores it as an urgent data item under the request's path. Failures surface only through
 * failCallback.
 */
package com.fensanix.features.watch.api.helper

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

class WatchConnectionHelper(context: Context) {

    /**
     * Keeping the application context means the helper does not hold on to an Activity.
     */
    private val context = context.applicationContext

    fun sendRequestMessage(
        request: WatchRequest,
        requestData: ByteArray = byteArrayOf(0),
        failCallback: () -> Unit = {}
    ) {
        nodes { nodes ->
            if(nodes.isEmpty()) return@nodes

            val client = Wearable.getMessageClient(context)
            nodes.forEach { node ->
                client.sendMessage(node, request.path, requestData).addOnFailureListener {
                    // This runs once per failed node, so two failing nodes trigger the callback
                    // twice.
                    failCallback()
                }
            }
        }
    }

    fun sendResponseData(
        response: WatchRequest,
        dataKey: String,
        data: Any,
        failCallback: () -> Unit = {},
    ) {
        val bundle = Bundle()
        // Payloads go under the keys list, string or item, and a Bundle's entries are copied to
        // the top level. Any other type leaves the bundle empty, but it is still sent.
        when (data) {
            is ArrayList<*> -> {
                @Suppress("UNCHECKED_CAST")
                bundle.putParcelableArrayList("list", data as ArrayList<Parcelable>)
            }
            is String -> {
                bundle.putString("string", data)
            }
            is Bundle -> {
                bundle.putAll(data)
            }
            is Parcelable -> {
                bundle.putParcelable("item", data)
            }
        }

        // Bundle is Parcelable, so this call resolves to the private overload below rather than
        // recursing.
        sendResponseData(response, dataKey, bundle, failCallback)
    }

    private fun sendResponseData(response: WatchRequest, dataKey: String, data: Parcelable, failCallback: () -> Unit){
        val dataClient = Wearable.getDataClient(context)
        val putDataMapRequest = PutDataMapRequest.create(response.path)
        DataMapParcelableUtils.putParcelable(putDataMapRequest.dataMap, dataKey, data)
        val putDataRequest = putDataMapRequest.asPutDataRequest()
        // Urgent items are synced right away instead of waiting for the system to batch them.
        putDataRequest.setUrgent()

        dataClient.putDataItem(putDataRequest).addOnFailureListener {
            failCallback()
        }
    }

    fun nodes(run: (nodes: Collection<String>) -> Unit) {
        // Tasks.await blocks, so it must not run on the main thread, and each call starts its own
        // thread.
        val thread = Thread {
            val nodes = HashSet<String>()

            val nodeListTask = Wearable.getNodeClient(context).connectedNodes
            try {
                val nodeList = Tasks.await(nodeListTask)
                for(node in nodeList) {
                    nodes.add(node.id)
                }
            } catch (exception: Exception) {
                // on failure the callback gets whatever nodes were collected
            }

            // The callback runs on this background thread, even when the set is empty.
            run(nodes)
        }

        thread.start()
    }
}
