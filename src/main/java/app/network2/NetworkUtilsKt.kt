/*
 * Reports whether the active network is connected. On API 24 and above, it must have a Wi-Fi,
 * cellular or Ethernet transport. Below that, the deprecated NetworkInfo connected flag decides.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

fun isOnline(context: Context): Boolean = isNetworkConnected(context)

fun isNetworkConnected(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // No active network, or no capabilities for it, gives false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        caps.hasInternetTransport()
    } else {
        @Suppress("DEPRECATION")
        cm.activeNetworkInfo?.isConnected == true
    }
}

/**
 * It checks transports only, not the internet capability. A Wi-Fi network without internet access
 * still counts, and any other transport returns false.
 */
fun NetworkCapabilities.hasInternetTransport(): Boolean {
    return hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}
