/*
 * Passes each incoming notify message to the activity's WebSocket handler, together with the
 * socket session it came from.
 */
package com.lanrevex.screens

import app.search.NotifyMessage
import app.trading.socket2.SocketSession

class SubscribeCollector(
    private val activity: AppActivity,
    private val socketSession: SocketSession
) {
    suspend fun emit(t: NotifyMessage) {
        activity.handleWebSocketMessage(socketSession, t)
    }
}
