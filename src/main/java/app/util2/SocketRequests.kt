/*
 * Sends requests over a Socket.IO socket and logs each one. The three request helpers emit a
 * single string on the "request" event, while emitMessage emits the given text as an event name
 * with no payload.
 */
package app.util2

import android.util.Log
import org.json.JSONArray
import io.socket.client.Socket

fun Socket.sendStringRequest(request: String) {
    emit("request", request)
    Log.d("SocketIO", "send request $request")
}

fun Socket.sendJsonRpcRequest(jsonRpcRequest: JsonRpcRequest) {
    emit("request", jsonRpcRequest.toString())
    Log.d("SocketIO", "send request $jsonRpcRequest")
}

/**
 * All messages are packed into one JSON array, so any number of them goes out as a single emit.
 */
fun Socket.sendJsonObjectsRequest(vararg myJsonObject: EmitMessage) {
    val jsonArray = JSONArray()
    myJsonObject.forEach {
        jsonArray.put(it.toJsonObject())
    }
    emit("request", jsonArray.toString())
    Log.d("SocketIO", "send request $jsonArray")
}

fun Socket.emitMessage(map: String) {
    Log.d("SocketIO", "send emit $map")
    emit(map)
}
