// Stand-in for the MT4 demo server's socket.io sockets (part/calc): socket.io 4's handshake over a
// websocket, and the facade's authorisation. A cookie that asks for a new account
// (make-new-account=true) gets a temporary demo account on Backend, whose token and login the
// authorized event hands the app; the token and login of such an account are authorised again.
// The MT4 facade's trading requests are not rebuilt: they get no answer.
package server

import com.google.gson.Gson
import java.util.UUID
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class FacadeSession(
    private val backend: Backend,
    private val cookie: String,
    private val authorizes: Boolean,
    private val gson: Gson,
) : WebSocketListener() {

    private val sid = UUID.randomUUID().toString()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // Engine.IO's open packet: no upgrades (the app opens websockets only), pings left to the client
        webSocket.send("0" + gson.toJson(mapOf("sid" to sid, "upgrades" to emptyList<String>(), "pingInterval" to 25_000, "pingTimeout" to 60_000, "maxPayload" to 1_000_000)))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        when {
            text == "2" -> webSocket.send("3")
            // Socket.IO's connect to the main namespace, then the session's authorisation
            text.startsWith("40") -> {
                webSocket.send("40" + gson.toJson(mapOf("sid" to sid)))
                if (authorizes) authorize(webSocket)
            }
            text.startsWith("41") -> webSocket.close(1000, null)
        }
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(code, null)
    }

    private fun authorize(webSocket: WebSocket) {
        val values = cookie.split(';').map { it.trim().split('=', limit = 2) }.filter { it.size == 2 }.associate { it[0] to it[1] }
        val (token, account) = if (values["make-new-account"] == "true") backend.newTempAccount()
        else values["auth-token"].orEmpty().let { token -> token to backend.tempAccount(token, values["login"]?.toLongOrNull() ?: 0) }
        if (account == null) {
            webSocket.send("44" + gson.toJson(mapOf("message" to "Not authorized")))
            return
        }
        webSocket.send("42" + gson.toJson(listOf("authorized", mapOf("token" to token, "login" to account.number))))
    }
}
