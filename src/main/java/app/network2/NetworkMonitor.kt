/*
 * Tells registered Listeners when connectivity becomes available or is lost. start chooses a
 * default-network callback on API 24 and above, or a connectivity broadcast receiver below that.
 * unregister removes whichever one is registered and empties the listener list. Callback events
 * are posted to the main looper before listeners run. Receiver events run the listener loops from
 * the lambdas handed to the receiver.
 */
package app.network2

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.os.Handler
import android.os.Looper

class NetworkMonitor(private val appContext: Context) {

    interface Listener {
        fun onNetworkLost()
        fun onNetworkAvailable()
    }

    /**
     * The list is public and mutable. Listeners added before or after start are notified alike,
     * but unregister clears them all.
     */
    val listeners = mutableListOf<Listener>()
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    private var receiver: ConnectivityChangeReceiver? = null

    /**
     * Does nothing unless a network callback or receiver is registered. It also clears the listeners, so they
     * must be added again after a restart.
     */
    fun unregister() {
        // This guard skips the teardown when nothing is registered. Unregistering a callback that
        // was never registered throws IllegalArgumentException.
        if (networkCallback == null && receiver == null) return
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkCallback?.let { cm.unregisterNetworkCallback(it) }
        receiver?.let { appContext.unregisterReceiver(it) }
        listeners.clear()
        networkCallback = null
        receiver = null
    }

    fun registerNetworkCallback(context: Context) {
        // NetworkCallback methods run on a ConnectivityManager thread, so events are moved to the
        // main thread before listeners see them.
        val handler = Handler(Looper.getMainLooper())

        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                handler.post {
                    listeners.forEach { it.onNetworkAvailable() }
                }
            }

            override fun onLost(network: Network) {
                handler.post {
                    listeners.forEach { it.onNetworkLost() }
                }
            }
        }

        // The callback is stored before registration so that unregister can find and remove it.
        networkCallback = cb
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the system default network is tracked. onLost fires when that network goes away,
        // even if another network then takes over.
        cm.registerDefaultNetworkCallback(cb)
    }

    fun registerLegacyReceiver(context: Context) {
        receiver = ConnectivityChangeReceiver(
            {
                listeners.forEach { it.onNetworkAvailable() }
            },
            {
                listeners.forEach { it.onNetworkLost() }
            }
        )
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun start() {
        // Build.VERSION_CODES.N is API 24, the level where registerDefaultNetworkCallback became
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerNetworkCallback(appContext)
        } else {
            @Suppress("DEPRECATION")
            registerLegacyReceiver(appContext)
        }
    }
}
