/*
 * Runs one trading session over two Socket.IO connections: a facade socket that carries requests
 * and answers, and an event socket that carries pushed market and account events. Both sockets
 * must be set through their setters first, or the start and reconnect calls do nothing.
 * reconnectFacadeSocket registers the facade listeners and connects. On authorization the token is
 * rewritten into cookie form and four initial requests are sent. Once an answer to any of them
 * arrives, the platform adapter takes the data and startEventSocket connects the event socket.
 * Every socket event is wrapped by createEventResponse and passed to the listener, tagged with its
 * connection type, while stateHolder records the connection states.
 */
package app.socket

import android.util.Log
import app.prefs.UserPreferences
import app.socket.events2.Transport
import app.trading3.ConnectionStateHolder
import app.util2.EmitMessage
import app.util2.JsonIdParser
import app.util2.JsonRpcResponse
import app.util2.SocketManager
import app.util2.emitMessage
import app.util2.sendJsonObjectsRequest
import app.util2.sendStringRequest
import com.lanrevex.network.api.models.trading_account.TradingAccount
import io.socket.engineio.client.EngineIOException
import org.json.JSONArray
import org.json.JSONObject
import io.socket.client.Socket

/**
 * token is a var because the facade AUTHORIZED handler replaces it with the issued cookie, and the
 * facade cookie hook reads the field again on each request.
 */
class SocketSessionManager(
    private var token: String,
    private val stateHolder: ConnectionStateHolder,
    private val listener: SessionListener,
    private val account: TradingAccount,
    private val platformAdapter: PlatformAdapter,
    private val oneTimeSocketProviderDemo: SocketManager,
    private val oneTimeSocketProviderReal: SocketManager,
) : Transport {

    /**
     * Stays null until setFacadeSocket is called. While it is null, reconnectFacadeSocket and
     * logInfo do nothing and the FACADE support check returns false.
     */
    private var facadeSocket: Socket? = null

    /**
     * Stays null until setEventSocket is called. While it is null, startEventSocket (including its
     * INIT response) and logError do nothing.
     */
    private var eventSocket: Socket? = null

    /**
     * stateHolder keeps these per connection type. Only CONNECTED (facade connect) and CLOSED
     * (either disconnect) are also passed to onStateChanged.
     */
    enum class ConnectionState {
        RECONNECTING,
        FAILED,
        CONNECTED,
        CLOSED
    }

    /**
     * Callbacks run on whichever thread the socket library fires the event on. The connection type
     * in onResponse tells the listener which socket produced the response.
     */
    interface SessionListener {
        fun onStateChanged(state: ConnectionState)
        fun onResponse(connectionType: ConnectionType, response: JsonRpcResponse)
    }

    enum class ConnectionType() {
        EVENT,
        FACADE
    }

    /**
     * Must be called before reconnectFacadeSocket, which reads this field when it is called.
     */
    internal fun setFacadeSocket(socket: Socket?) {
        this.facadeSocket = socket
    }

    internal fun setEventSocket(socket: Socket?) {
        this.eventSocket = socket
    }

    /**
     * Runs on the background thread started in startEventSocket, before connect and open are
     * called on the socket, so that its first transport already carries the cookie.
     */
    private fun registerEventListeners(mockSocketEvents: Socket) {
        // The event socket keeps sending the token it was registered with
        val myToken = token
        // The socket outlives sessions: an earlier registration's listeners go first, so each event is handled once
        mockSocketEvents.off()
        // io() is the socket's shared manager, so a leftover "transport" listener there would add
        // a second cookie hook to every new transport.
        mockSocketEvents.io().off("transport")
        // The manager fires "transport" each time it builds a new engine transport, so reconnects
        // and transport upgrades also get the cookie.
        mockSocketEvents.io().on("transport") { args ->
            val req = args[0] as? io.socket.engineio.client.Transport ?: return@on
            // Attach the session cookie to every transport request
            req.on("requestHeaders") { headerArgs ->
                val headers = headerArgs[0] as MutableMap<String, List<String>>
                // Replaces any Cookie header with a single value: the token as it was when these
                // listeners were registered.
                headers["Cookie"] = mutableListOf(myToken)
            }?.on("responseHeaders") { responseArgs ->
                val headers = responseArgs[0] as Map<String, List<String>>
                // Response headers are only logged. A Set-Cookie sent by the server is not stored.
                Log.d("SocketEvent", "Cookie " + responseArgs[0])
                Log.d("OneTimeSocket", "Cookie: ${headers["Set-Cookie"]}")
            }

        }

        // Every response from the handlers below is tagged EVENT.
        val connectionType = ConnectionType.EVENT

        // The when covers every entry without an else, so a new SocketEvent entry will not compile
        // until it gets a branch here.
        SocketEvent.entries.forEach { event ->
            when (event) {
                // TICK passes the whole argument array as its result. The other data events pass
                // only their first argument.
                SocketEvent.TICK -> mockSocketEvents.on(event.eventName) { args ->
                    listener.onResponse(connectionType, createEventResponse(event.eventName, args))
                }

                SocketEvent.CHANGE_SYMBOL -> mockSocketEvents.on(event.eventName) { args ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(event.eventName, args[0])
                    )
                }

                SocketEvent.TIME -> mockSocketEvents.on(event.eventName) { args ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(event.eventName, args[0])
                    )
                }

                SocketEvent.UPDATE_ORDER -> mockSocketEvents.on(event.eventName) { args ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(event.eventName, args[0])
                    )
                }

                SocketEvent.UPDATE_USER_INFO -> mockSocketEvents.on(event.eventName) { result ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(event.eventName, result[0])
                    )
                }

                // For an EngineIOException the cause's text is reported, which is "null" when
                // there is no cause. Any other error is reported through its own toString.
                SocketEvent.CONNECT_ERROR -> mockSocketEvents.on(event.eventName) { result ->
                    var errorMessage = ""
                    if (result[0] is EngineIOException) {
                        errorMessage = (result[0] as EngineIOException).cause.toString()
                    } else {
                        errorMessage = result[0].toString()
                    }
                    listener.onResponse(
                        connectionType,
                        createEventResponse(
                            event.eventName,
                            error = JSONObject().apply { put("error", errorMessage) }
                        )
                    )
                }

                // Each error the socket emits is reported with its text.
                SocketEvent.ERROR -> mockSocketEvents.on(event.eventName) { result ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(
                            event.eventName,
                            error = JSONObject().apply { put("error", result[0].toString()) }
                        )
                    )
                }

                // The state is recorded first, and the CONNECT response goes out only if
                // stateHolder then reports connected. Unlike the facade handler, this one does not
                // call onStateChanged.
                SocketEvent.CONNECT -> mockSocketEvents.on(event.eventName) { result ->
                    stateHolder.setState(connectionType, ConnectionState.CONNECTED)
                    if (stateHolder.isConnected()) {
                        listener.onResponse(connectionType, createEventResponse(event.eventName))
                    }
                }

                // The first argument (the disconnect reason) becomes the result of the DISCONNECT
                // response.
                SocketEvent.DISCONNECT -> mockSocketEvents.on(event.eventName) { result ->
                    stateHolder.setState(connectionType, ConnectionState.CLOSED)
                    listener.onStateChanged(ConnectionState.CLOSED)
                    listener.onResponse(connectionType, createEventResponse(event.eventName, result[0]))
                }

                // The whole argument array is passed as the result.
                SocketEvent.RECONNECT ->
                    mockSocketEvents.on(event.eventName) { result ->
                        listener.onResponse(
                            connectionType,
                            createEventResponse(event.eventName, result)
                        )
                    }

                // The response, carrying the first argument, goes out only while stateHolder
                // reports reconnecting after the update.
                SocketEvent.RECONNECT_ATTEMPT ->
                    mockSocketEvents.on(event.eventName) { result ->
                        stateHolder.setState(connectionType, ConnectionState.RECONNECTING)
                        if (stateHolder.isReconnecting()) {
                            listener.onResponse(
                                connectionType,
                                createEventResponse(event.eventName, result[0])
                            )
                        }
                    }

                // Once retries are exhausted, the state is set to FAILED before the socket is
                // closed. Any later reconnect therefore needs startEventSocket to be called again.
                SocketEvent.RECONNECT_FAILED -> {
                    mockSocketEvents.on(event.eventName) { result ->
                        stateHolder.setState(connectionType, ConnectionState.FAILED)
                        mockSocketEvents.close()

                        if (stateHolder.isFailed()) {
                            listener.onResponse(
                                connectionType,
                                createEventResponse(event.eventName, result)
                            )
                        }
                    }
                }

                // The error's text is wrapped under "error", like the other error events.
                SocketEvent.RECONNECT_ERROR -> mockSocketEvents.on(event.eventName) { result ->
                    listener.onResponse(
                        connectionType,
                        createEventResponse(event.eventName, error = JSONObject().apply {
                            put("error", result[0].toString())
                        })
                    )
                }

                // INIT is never received from the server. startEventSocket sends it to the
                // listener itself.
                SocketEvent.INIT -> {}
            }
        }
    }


    /**
     * Clears this socket's earlier listeners and transport hook, then registers one handler per
     * handled ConnectionEvent, each tagged FACADE.
     */
    private fun registerFacadeListeners(socket: Socket) {
        socket.off()
        socket.io().off("transport")
        socket.io().on("transport") { args ->

            val req = args[0] as? io.socket.engineio.client.Transport ?: return@on
            // Attach the current session cookie to every transport request
            req.on("requestHeaders") { headerArgs ->
                val headers = headerArgs[0] as MutableMap<String, List<String>>
                // Reads the token field at request time, so transports created after AUTHORIZED
                // send the rewritten cookie.
                headers["Cookie"] = mutableListOf(token)
            }?.on("responseHeaders") { responseArgs ->
                var headers = responseArgs[0] as Map<String, List<String>>
                Log.d("OneTimeSocket", "Cookie: ${headers["Set-Cookie"]}")
            }
        }

        val connectionType = ConnectionType.FACADE
        // Entries that reach else get no listener. REQUEST_ERROR is one of them and is only used
        // to relabel error answers.
        ConnectionEvent.entries.forEach {
            when (it) {
                // A first argument that is a JSONObject with an "error" object is reported as
                // REQUEST_ERROR, with that object as the error. Any other answer is checked for
                // initial data and then forwarded as RESPONSE.
                ConnectionEvent.RESPONSE -> socket.on(it.eventName) { args ->
                    if (args[0] is JSONObject && (args[0] as JSONObject).optJSONObject("error") != null) {
                        listener.onResponse(
                            connectionType,
                            createEventResponse(
                                ConnectionEvent.REQUEST_ERROR.eventName,
                                error = args[0] as JSONObject
                            )
                        )
                    } else {
                        // Runs on every answer without an error. Each answer matching an initial
                        // request calls startEventSocket again.
                        requestMissingInitialData(args)
                        listener.onResponse(
                            connectionType,
                            createEventResponse(it.eventName, args[0])
                        )
                    }
                }

                // The payload is JSON text with "token" and "login". If either is missing or of
                // the wrong type, the JSONObject getters throw JSONException.
                ConnectionEvent.AUTHORIZED -> socket.on(it.eventName) { args ->
                    val fullToken = args[0].toString()

                    // When the token in use contains "make-new-account", the issued token and
                    // login are also saved as the temporary user values.
                    if (token.contains("make-new-account")) {
                        UserPreferences.setTempUserToken(
                            JSONObject(fullToken).getString("token"))
                        UserPreferences.setTempUserId(JSONObject(fullToken).getInt("login"))
                    }

                    // For example, the payload {"token":"abc","login":42} gives
                    // "auth-token=abc;login=42".
                    token =
                        "auth-token=${JSONObject(fullToken).getString("token")}" + ";" + "login=${
                            JSONObject(
                                fullToken
                            ).getInt("login")
                        }"

                    // These are the four method names that requestMissingInitialData looks for in
                    // the answers' ids.
                    socket.sendJsonObjectsRequest(
                        EmitMessage("profile.info"),
                        EmitMessage("symbols.getGroups"),
                        EmitMessage("symbols.getAll"),
                        EmitMessage("trades.getOpen")
                    )

                    // The result text holds the facade socket id and the raw authorization
                    // payload.
                    listener.onResponse(
                        connectionType,
                        createEventResponse(it.eventName, ("id = ${socket.id()}, token = ${args[0]}"))
                    )
                }

                // Unlike the event socket, a facade connect also reports CONNECTED through
                // onStateChanged, but only if stateHolder reports connected after the update.
                ConnectionEvent.CONNECT ->
                    socket.on(it.eventName) { _ ->
                        stateHolder.setState(connectionType, ConnectionState.CONNECTED)
                        if (stateHolder.isConnected()) {
                            listener.onStateChanged(ConnectionState.CONNECTED)
                            listener.onResponse(connectionType, createEventResponse(it.eventName))
                        }
                    }

                ConnectionEvent.DISCONNECT -> {
                    socket.on(it.eventName) { result ->
                        stateHolder.setState(connectionType, ConnectionState.CLOSED)
                        listener.onStateChanged(ConnectionState.CLOSED)
                        listener.onResponse(
                            connectionType,
                            createEventResponse(it.eventName, result[0])
                        )
                    }
                }

                // Reported with no payload.
                ConnectionEvent.RECONNECT ->
                    socket.on(it.eventName) { _ ->
                        listener.onResponse(connectionType, createEventResponse(it.eventName))
                    }

                // Passes the whole argument array, while the event socket passes only the first
                // argument.
                ConnectionEvent.RECONNECT_ATTEMPT ->
                    socket.on(it.eventName) { result ->

                        stateHolder.setState(connectionType, ConnectionState.RECONNECTING)
                        if (stateHolder.isReconnecting()) {
                            listener.onResponse(
                                connectionType,
                                createEventResponse(it.eventName, result)
                            )
                        }
                    }

                // Unlike the event socket, this handler does not close the socket after the state
                // becomes FAILED.
                ConnectionEvent.RECONNECT_FAILED ->
                    socket.on(it.eventName) { result ->
                        stateHolder.setState(connectionType, ConnectionState.FAILED)

                        if (stateHolder.isFailed()) {
                            listener.onResponse(
                                connectionType,
                                createEventResponse(it.eventName, result)
                            )
                        }
                    }

                // The message is built as in the event socket's CONNECT_ERROR handler: the
                // EngineIOException's cause text, or the argument's toString.
                ConnectionEvent.ERROR ->
                    socket.on(it.eventName) { result ->
                        var message = ""
                        if (result[0] is EngineIOException) {
                            message = (result[0] as EngineIOException).cause.toString()
                        } else {
                            message = result[0].toString()
                        }
                        listener.onResponse(
                            connectionType,
                            createEventResponse(
                                it.eventName,
                                error = JSONObject().apply { put("error", message) })
                        )
                    }

                // Reported with no payload. Any error detail in the arguments is dropped.
                ConnectionEvent.CONNECT_ERROR ->
                    socket.on(it.eventName) { _ ->
                        listener.onResponse(
                            connectionType,
                            createEventResponse(it.eventName)
                        )
                    }

                else -> Unit
            }
        }
    }

    /**
     * Takes the ids from the first argument when it is a JSONArray. Each id is matched by
     * substring against the four initial method names.
     */
    private fun requestMissingInitialData(
        response: Array<out Any?>,
    ) {
        val ids = JsonIdParser.parseIds(response[0] as? JSONArray)

        // The !! makes a null id throw NullPointerException.
        val profile =
            ids.firstOrNull { it!!.contains("profile.info") }
        val groups =
            ids.firstOrNull { it!!.contains("symbols.getGroups") }
        val all = ids.firstOrNull { it!!.contains("symbols.getAll") }
        val open =
            ids.firstOrNull { it!!.contains("trades.getOpen") }

        // Go on only once one of the initial requests has been answered
        if (profile.isNullOrEmpty() && groups.isNullOrEmpty() && all.isNullOrEmpty() && open.isNullOrEmpty())
            // For example, an answer whose ids include "symbols.getAll" passes, while an answer
            // with none of the four names stops here.
            return
        // The adapter fills the userProfile, instrumentGroups, symbols and openDeals fields that
        // the INIT response reads.
        platformAdapter.handleResponse(response[0] as JSONArray)
        startEventSocket()
    }


    /**
     * The connect work runs on a new thread, while the INIT response below is sent on the calling
     * thread without waiting for it.
     */
    fun startEventSocket() {
        eventSocket?.let {
            val socket = it
            Thread {
                // Registration and connecting wait 250 ms on this thread.
                Thread.sleep(250)
                // The cookie listener goes on before the connection opens: the events server knows the account by it
                registerEventListeners(socket)

                // connect is skipped when the socket is already connected, but open is still
                // called in both cases.
                if (!socket.connected()) {
                    socket.connect()
                } else {
                    Log.d("SocketEvent", "Socket is already connected")
                }
                Log.d("SocketFacade", "Socket connecting from connectionEventsSocket")
                socket.open()
            }.start()

            // Bundles whatever the adapter holds at this moment into a single INIT response tagged
            // EVENT.
            listener.onResponse(
                ConnectionType.EVENT,
                JsonRpcResponse(
                    SocketEvent.INIT.eventName,
                    PlatformResponsesContainer(
                        platformAdapter.userProfile,
                        platformAdapter.instrumentGroups,
                        platformAdapter.symbols,
                        platformAdapter.openDeals
                    ),
                    null
                )
            )
        }
    }

    /**
     * Hands the socket to the adapter, registers the facade listeners and then connects, so the
     * cookie hook is in place before any transport is built.
     */
    internal fun reconnectFacadeSocket() {
        facadeSocket?.let {
            val socket = it
            platformAdapter.socket = socket

            // Each call replaces the socket's facade listeners with this session's.
            registerFacadeListeners(socket)

            // The else branch repeats the opposite test, so it runs exactly when the socket is not
            // connected.
            if (socket.connected()) {
                Log.d("SocketFacade", "Socket is already connected")
            } else if (!socket.connected()) {
                socket.connect()
            }

            socket.open()
        }
    }

    /**
     * Closes both sockets but keeps the references, so reconnectFacadeSocket and startEventSocket
     * can reuse them.
     */
    internal fun closeSockets() {
        facadeSocket?.close()
        eventSocket?.close()
    }

    /**
     * Sends the message as a string request over the facade socket. Nothing is sent while the
     * facade socket is null.
     */
    override fun logInfo(message: String) {
        facadeSocket?.let {
            val socket = it
            socket.sendStringRequest(message)
        }
    }

    /**
     * Emits the message over the event socket. Nothing is sent while the event socket is null.
     */
    override fun logError(message: String) {
        eventSocket?.let {
            val socket = it
            socket.emitMessage(message)
        }
    }

    /**
     * True only when that socket is set and reports connected.
     */
    override fun isConnectionTypeSupported(connectionType: ConnectionType): Boolean {
        return when (connectionType) {
            ConnectionType.EVENT -> eventSocket?.connected() == true
            ConnectionType.FACADE -> facadeSocket?.connected() == true
        }
    }

    companion object

    /**
     * Every handler builds its response here: the event name, plus an optional result and an
     * optional error object.
     */
    fun createEventResponse(
        event: String,
        result: Any? = null,
        error: JSONObject? = null
    ): JsonRpcResponse {
        return JsonRpcResponse(event, result, error)
    }
}
