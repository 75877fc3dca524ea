/*
 * Turns connectivity broadcasts into a flow of booleans: a receiver registered for each collector
 * sends true or false through its two callbacks and is unregistered when collection stops.
 */
package connection

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import app.network2.ConnectivityChangeReceiver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The device's network availability: true while a network is connected, false once it is lost. */
class ConnectionManager(private val context: Context) {

    /**
     * distinctUntilChanged drops a value equal to the previous one, so two true reports in a row
     * reach the collector once.
     */
    @Suppress("DEPRECATION")
    fun events(): Flow<Boolean> = callbackFlow {
        val receiver = ConnectivityChangeReceiver({ trySend(true) }, { trySend(false) })
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
