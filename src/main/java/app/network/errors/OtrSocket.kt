/*
 * Connects to a socket server, relays text frames to a Listener and reports each step of the
 * connection as a SocketState. connect first requests a token and a list of URLs from otrApi, then
 * opens an OkHttp WebSocket whose callbacks set the state and reset or use a shared
 * reconnectAttempt counter. When the connection fails, scheduleReconnect posts a delayed connect
 * to the main looper with exponential backoff and gives up after six retries. disconnect clears
 * pending retries and closes the socket.
 */
package app.network.errors

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.socket.SocketSessionManager
import app.socket.events2.Transport
import app.util2.JsonRpcRequest
import com.lanrevex.featuremanager.providers.firebase.flags.RemoteConfigFlag
import com.lanrevex.network.api.OtrApi
import contextutil.ContextHolder
import feature.flags.FeatureFlagProvider2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.pow
import kotlin.math.roundToLong

class OtrSocket(
    private val otrApi: OtrApi,
    private val token: String,
    private val accountNumber: Long,
    private val listener: Listener
) : KoinComponent, Transport {
    private val featureManager: FeatureFlagProvider2 by KoinJavaComponent.inject(FeatureFlagProvider2::class.java)
    private val sslCrashFixEnabled by lazy {
        featureManager.isFeatureFlagEnabled(RemoteConfigFlag.OKHHTP_SSL_CRASH_FIX)
    }

    /**
     * Marks which phase a failure hit, carried inside ConnectionError.
     */
    enum class ConnectionState(val code: String) {
        RequestingToken("requesting_token"),
        Opening("opening"),
        Working("working")
    }

    sealed interface SocketState {
        data object RequestingToken : SocketState
        data object Opening : SocketState
        data object Opened : SocketState
        data class Closing(
            val reason: String,
            val message: String? = null
        ) : SocketState
        data class Closed(
            val reason: String,
            val message: String? = null
        ) : SocketState

        data object ReconnectAttempt : SocketState

        data class ConnectionError(
            val connectionState: ConnectionState,
            val error: Throwable
        ) : SocketState

        data object ReconnectFailed : SocketState
        data class Reconnecting(
            val attempt: Int
        ) : SocketState
    }

    interface Listener {
        fun onMessage2(message: String)
        fun onStateChanged(state: SocketState)
    }

    /**
     * Starts as Closed, so isConnectionTypeSupported returns false until connect is called.
     */
    private var state: SocketState = SocketState.Closed("not_connected")
    private var socket: RealWebSocket? = null
    /**
     * Shared by the listener callbacks, scheduleReconnect and disconnect; it is reset to 0 on a
     * successful open and on disconnect.
     */
    private var reconnectAttempt = 0


    companion object {}

    /**
     * The builder is kept and built into a new client on every connect. With the flag on, the pool
     * keeps no idle connections for longer than 1 ns, so connections are not reused, and
     * COMPATIBLE_TLS is widened to every TLS version and cipher suite the platform enables.
     */
    private val clientBuilder = OkHttpClient.Builder().apply {
        readTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        connectTimeout(15, TimeUnit.SECONDS)
        if (sslCrashFixEnabled) {
            connectionPool(
                ConnectionPool(
                    maxIdleConnections = 0,
                    keepAliveDuration = 1L,
                    timeUnit = TimeUnit.NANOSECONDS
                )
            )
            connectionSpecs(
                listOf(
                    ConnectionSpec.MODERN_TLS,
                    ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                        .allEnabledTlsVersions()
                        .allEnabledCipherSuites()
                        .build()
                )
            )
        }
        // An interceptor is added only when the provider is non-null.
        ContextHolder.provider?.let { addInterceptor(it) }
    }

    /**
     * Delayed reconnects run on the main thread, and removeCallbacksAndMessages(null) cancels
     * every one of them that is pending.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val webSocketListener = object : WebSocketListener() {
        // Records whether this listener saw onOpen, so that onFailure can tell a drop during the
        // handshake (Opening) from a drop after opening (Working).
        private val connected = AtomicBoolean(false)

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log.v("OtrSocket", "Socket has been opened successfully.")
            // Resetting here makes the next failure restart the backoff at a 0 s delay.
            reconnectAttempt = 0
            connected.set(true)
            // The init request goes out through logInfo, which sends on the socket field; if that
            // field is null, nothing is sent.
            val req = JsonRpcRequest.create("init", JSONObject().apply {
                put("account_id", accountNumber)
            })
            logInfo(req.toString())
            setState(SocketState.Opened)
        }
        override fun onMessage(webSocket: WebSocket, text: String) {
            listener.onMessage2(text)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.v("OtrSocket", "Socket error: ${t.message}")
            Log.v("OtrSocket", "Socket try to reconnect. Attempt: $reconnectAttempt")

            // getAndSet clears the flag, so the next failure reports Opening unless another onOpen
            // happens first.
            val previouslyConnected = connected.getAndSet(false)
            val connectionState = if (previouslyConnected)
                ConnectionState.Working else ConnectionState.Opening
            // This must come before scheduleReconnect, which returns at once unless the state is
            // ConnectionError.
            setState(SocketState.ConnectionError(connectionState, t))
            GlobalScope.launch {
                scheduleReconnect()
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log.v("OtrSocket", "Close request from server with reason '$reason'")
            setState(SocketState.Closing("server", "[$code]=$reason"))
            // Closing with 1000 completes the close handshake that the server started, which leads
            // to onClosed.
            webSocket.close(1000, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            connected.set(false)
            Log.v("OtrSocket", "Socket connection closed with reason '$reason'")
            setState(SocketState.Closed("disconnect", "[$code]=$reason"))
        }
    }

    /**
     * Despite the name, this sends the message over the socket and also logs it; the message is
     * dropped when there is no socket.
     */
    override fun logInfo(message: String) {
        Log.v("OtrSocket", "Socket sending: $message")
        socket?.send(message)
    }

    override fun logError(message: String) {
        Log.v("OtrSocket", "No event socket")
    }

    /**
     * Ignores connectionType and answers only from the state. It returns true while the socket is
     * open or being set up, and false once it is closing, closed, failed or out of retries.
     */
    override fun isConnectionTypeSupported(connectionType: SocketSessionManager.ConnectionType): Boolean {
        return when (state) {
            SocketState.Opened,
            is SocketState.Reconnecting,
            SocketState.RequestingToken,
            SocketState.Opening,
            SocketState.ReconnectAttempt -> true

            is SocketState.Closed,
            is SocketState.Closing,
            is SocketState.ConnectionError,
            SocketState.ReconnectFailed -> false
        }
    }


    /**
     * Listeners are called on the caller's thread, which may be an OkHttp thread, the IO
     * dispatcher or the main thread.
     */
    private fun setState(state: SocketState) {
        this.state = state
        listener.onStateChanged(state)
    }

    fun disconnect() {
        reconnectAttempt = 0
        handler.removeCallbacksAndMessages(null)
        // Closing is not a ConnectionError, so a scheduleReconnect that starts after this point
        // returns without retrying.
        setState(SocketState.Closing("manual"))
        socket?.close(1000, "End of session")
    }

    /**
     * The state guard makes extra calls do nothing once the state has moved on. The old socket is
     * cancelled before a new one is created.
     */
    private suspend fun scheduleReconnect() {
        if (state !is SocketState.ConnectionError) return
        setState(SocketState.ReconnectAttempt)
        socket?.cancel()
        socket = null
        // The attempts 0 through 5 are scheduled, which gives six retries. The call made after
        // attempt 5 fails ends in ReconnectFailed.
        if (reconnectAttempt > 5) {
            setState(SocketState.ReconnectFailed)
            return
        }
        // Exponential backoff: 0s, 1s, 3s, 7s, ...
        val delayTime = (2.0.pow(reconnectAttempt) - 1).roundToLong() * 1000
        // Only one reconnect is pending at any time.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            // Reports the attempt number before the increment, so the first retry shows 0.
            setState(SocketState.Reconnecting(reconnectAttempt))
            reconnectAttempt++
            GlobalScope.launch {
                connect()
            }
        }, delayTime)
    }

    /**
     * Runs on the IO dispatcher. The token request sends the api token as a header map and the
     * account number as a body map.
     */
    suspend fun connect() {
        withContext(Dispatchers.IO) {
            try {
                setState(SocketState.RequestingToken)
                val createTokenResponse = otrApi.createToken(
                    hashMapOf("x-api-token" to token),
                    mapOf("accountNumber" to accountNumber)
                )
                if (createTokenResponse.urls.isEmpty()) {
                    Log.e("OtrSocket", "Empty access points list")
                    throw AccessPointUrlsEmptyException()
                }

                setState(SocketState.Opening)
                // One URL is picked at random from the returned list, and the token and client
                // parameters are appended to it as query parameters.
                val url = Uri.parse(
                        createTokenResponse.urls.random()
                    ).buildUpon()
                    .appendQueryParameter("token", createTokenResponse.token)
                    .appendQueryParameter("client", "android")
                    .appendQueryParameter("symbols_subscription", "1")
                    .build()
                    .toString()
                Log.d("OtrSocket", "AP URL $url")
                val request = Request.Builder().apply {
                    url(url)
                }.build()
                // A fresh client is built from the shared builder. newWebSocket returns right
                // away, and the outcome arrives through webSocketListener.
                socket = clientBuilder.build().newWebSocket(request, webSocketListener) as RealWebSocket
            } catch (t: Throwable) {
                Log.e("OtrSocket", "Error while creating token", t)
                // Any throwable lands here, including an empty URL list or an error after Opening,
                // and each one is reported with the RequestingToken phase.
                setState(SocketState.ConnectionError(ConnectionState.RequestingToken, t))
                // The state was just set to ConnectionError, so the guard in scheduleReconnect
                // lets this call through.
                scheduleReconnect()
            }
        }
    }
}
