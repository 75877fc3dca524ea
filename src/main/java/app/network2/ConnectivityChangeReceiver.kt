package app.network2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * The connectivity broadcast receiver NetworkMonitor registers below API 24: on each
 * CONNECTIVITY_ACTION it calls onAvailable when the active network is connected, else onLost.
 */
class ConnectivityChangeReceiver(
    private val onAvailable: () -> Unit,
    private val onLost: () -> Unit
) : BroadcastReceiver() {

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (cm.activeNetworkInfo?.isConnected == true) onAvailable() else onLost()
    }
}
