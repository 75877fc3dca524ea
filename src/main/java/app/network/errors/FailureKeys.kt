/*
 * Turns the error held by a socket's connection-error state into a fixed string key: API errors
 * are split by kind, a few exception types get their own key, and any other error gets the plain
 * failure key.
 */
package app.network.errors

import com.lanrevex.data.error.ApiException
import com.lanrevex.utils.network.NoConnectivityException
import java.io.EOFException
import java.net.ProtocolException

fun OtrSocket.SocketState.ConnectionError.failureKey(): String =
    when (val e = error) {
        is ApiException -> when (e.kind) {
            ApiException.ErrorKind.HttpError    -> "failure_api_http"
            // The wrapped cause decides here: only a NoConnectivityException yields the
            // no-internet key.
            ApiException.ErrorKind.NetworkError ->
                if (e.originalError is NoConnectivityException) "failure_no_internet"
                else "failure_api_network"
            ApiException.ErrorKind.UnknownError -> "failure_api_unexpected"
        }
        is AccessPointUrlsEmptyException        -> "failure_token_empty_urls"
        is EOFException                          -> "failure_socket_stream_end"
        is ProtocolException                     -> "failure_socket_protocol"
        else                                     -> "failure"
    }
