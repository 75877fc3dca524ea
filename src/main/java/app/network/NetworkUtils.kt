/*
 * Reports the device's connectivity through ConnectivityManager. Newer API levels use
 * NetworkCapabilities and older ones use the deprecated NetworkInfo. getConnectionStatus and
 * isWifiEnabled2 read the global App.context, while getNetworkTypeName and isConnected use the
 * context passed in. Without ACCESS_NETWORK_STATE each method falls back differently:
 * getConnectionStatus reports no internet, getNetworkTypeName returns "NO PERMISSION", and
 * isConnected returns true.
 */
package app.network

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.lanrevex.App

object NetworkUtils {
    /**
     * [Requires Permissions.ACCESS_NETWORK_STATE] to work correctly!
     */
    fun getConnectionStatus(): NetworkConnectionStatus {
        val context = App.context

        val permissionResult =
            ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)

        // A missing permission yields an all-false status instead of letting the
        // ConnectivityManager calls throw SecurityException.
        if (permissionResult != PERMISSION_GRANTED) {
            // no permission
            return NetworkConnectionStatus(hasCapabilityInternet = false, hasCapabilityValidated = false)
        }

        val connMgr = App.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // Holds the capabilities of the active network, not the network itself. It is null
            // when there is no active network.
            val activeNetwork = connMgr.getNetworkCapabilities(connMgr.activeNetwork)
            if (activeNetwork == null) {
                return NetworkConnectionStatus(hasCapabilityInternet = false, hasCapabilityValidated = false)
            } else {
                // The two flags can differ. For example, a Wi-Fi network behind a captive portal
                // usually has INTERNET but not VALIDATED.
                return NetworkConnectionStatus(
                    hasCapabilityInternet = activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                    hasCapabilityValidated = activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                )
            }
        } else {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connMgr.activeNetworkInfo

            if (activeNetworkInfo == null) {
                return NetworkConnectionStatus(hasCapabilityInternet = false, hasCapabilityValidated = false)
            } else {
                // Before API 23 there is no validation state, so isConnected fills the internet
                // field and isAvailable fills the validated field.
                @Suppress("DEPRECATION")
                return NetworkConnectionStatus(
                    hasCapabilityInternet = activeNetworkInfo.isConnected,
                    hasCapabilityValidated = activeNetworkInfo.isAvailable
                )
            }
        }
    }

    /**
     * Returns one of "NO PERMISSION", "WIFI", "ETHERNET", a label from NetworkTypeMapper, or
     * "UNKNOWN".
     */
    fun getNetworkTypeName(context: Context): String {
        // check if we have permission
        val permType = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)

        if (permType != PERMISSION_GRANTED) {
            return "NO PERMISSION"
        }

        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val network = connMgr.activeNetwork ?: return "UNKNOWN"
            val capabilities = connMgr.getNetworkCapabilities(network) ?: return "UNKNOWN"

            // Wi-Fi is checked before Ethernet and cellular, so a network reporting several
            // transports is named after the first match.
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return "WIFI"
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return "ETHERNET"

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                // On newer releases dataNetworkType needs READ_PHONE_STATE and throws
                // SecurityException without it, so that case becomes "UNKNOWN" rather than a
                // crash.
                return try {
                    NetworkTypeMapper.mapGeneration(tm.dataNetworkType)
                } catch (e: SecurityException) {
                    "UNKNOWN"
                }
            }
        } else {
            // < N: use NetworkInfo
            val ni = connMgr.activeNetworkInfo
            // A null active network, or a type other than these three, falls through to the final
            // "UNKNOWN".
            when (ni?.type) {
                ConnectivityManager.TYPE_WIFI -> return "WIFI"
                ConnectivityManager.TYPE_ETHERNET -> return "ETHERNET"

                ConnectivityManager.TYPE_MOBILE -> {
                    return try {
                        @Suppress("DEPRECATION")
                        NetworkTypeMapper.mapGeneration(tm.networkType)
                    } catch (e: SecurityException) {
                        "UNKNOWN"
                    }
                }
            }
        }

        return "UNKNOWN"
    }

    /**
     * On API 23 and up, the result is true only when the active network has both INTERNET and
     * VALIDATED and also one of four transports. A captive-portal Wi-Fi without VALIDATED gives
     * false.
     */
    fun isConnected(context: Context): Boolean {
        val permissionResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_NETWORK_STATE)

        if (permissionResult != PERMISSION_GRANTED) {
            // Returns the opposite default to getConnectionStatus, so callers keep going rather
            // than blocking when the state cannot be read.
            return true // no permission, default to true
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
            // A null connectivityManager from the safe cast leaves activeNetwork null, which makes
            // both checks below false.
            val activeNetwork = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)

            // určíme, jestli je konektivita dostupná
            val hasInternetCapability = activeNetwork?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true && activeNetwork.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_VALIDATED
            )

            // definition pro dostupné přenosové sítě (kterou chceme)
            val transportTypes = listOf(
                NetworkCapabilities.TRANSPORT_WIFI,
                NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET,
                NetworkCapabilities.TRANSPORT_BLUETOOTH
            )

            // filtrujeme dostupné sítě podle nastavené definice transport types
            val hasTransportTypes =
                activeNetwork != null && transportTypes.any { (activeNetwork.hasTransport(it)) }

            // connectivity = hasInternetCapability && hasTransportType
            return hasInternetCapability && hasTransportTypes
        } else if (connectivityManager != null) {
            @Suppress("DEPRECATION")
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            if (activeNetworkInfo != null) {
                @Suppress("DEPRECATION")
                return activeNetworkInfo.isConnected
            }
        }

        // Reached below API 23 when the manager is null or there is no active network.
        return false
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether a Wi-Fi network is connected. It
     * is read again on each access.
     */
    @Suppress("DEPRECATION")
    val isWifiEnabled2: Boolean get() {
        val wifiManager = App.context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }
}
