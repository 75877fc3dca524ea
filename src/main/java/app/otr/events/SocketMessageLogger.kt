/*
 * Logs each response at debug level unless its id contains the substring tick.
 */
package app.otr.events

import android.util.Log
import app.socket.events2.ResponseHandler
import app.util2.JsonRpcResponse

class SocketMessageLogger : ResponseHandler {
    override suspend fun handleResponse(response: JsonRpcResponse) {
        if (!response.id.contains("tick")) {
            Log.d("OtrSocket", response.toString())
        }
    }
}
