/*
 * Common entry point for socket authentication, which reports its outcome to a ResponseListener.
 */
package app.trading2

import com.lanrevex.network.api.models.trading_account.PlatformType

interface SocketManager {
    fun authenticate(platformType: PlatformType, token: String, listener: ResponseListener)
}
