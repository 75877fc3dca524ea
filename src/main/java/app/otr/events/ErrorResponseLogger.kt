/*
 * Handles each response it receives by writing it to the Android error log under the OtrSocket
 * tag.
 */
package app.otr.events

import android.util.Log
import app.util2.JsonRpcResponse
import app.socket.events2.ResponseHandler

internal class ErrorResponseLogger : ResponseHandler {

	override suspend fun handleResponse(response: JsonRpcResponse) {
		Log.e("OtrSocket", "error response received: $response")
	}
}
