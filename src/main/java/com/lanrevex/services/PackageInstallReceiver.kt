/*
 * Reads the install referrer on first launch and, if it is an accepted app or web link, saves it
 * as the pending deeplink for DeeplinkManager to route later. onReceive opens a connection to the
 * install referrer service with this receiver as the listener. The result arrives in
 * onInstallReferrerSetupFinished, which parses and filters the referrer, logs analytics events and
 * then closes the connection.
 */
package com.lanrevex.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.lanrevex.App
import analytics.Analytics
import app.prefs.UserPreferences

class PackageInstallReceiver :
    BroadcastReceiver(),
    InstallReferrerStateListener {

    /**
     * Created lazily from the application instance, so no client is built until a first-launch
     * broadcast arrives.
     */
    val referrerClient: InstallReferrerClient by
        lazy { InstallReferrerClient.newBuilder(App.instance).build() }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == Intent.ACTION_PACKAGE_FIRST_LAUNCH) {
            referrerClient.startConnection(this)
        }
    }

    override fun onInstallReferrerSetupFinished(status: Int) {
        when (status) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                // A failed read and a blank referrer both become null, so nothing is logged or
                // saved for them.
                val referrerUrl = runCatching {
                    referrerClient.installReferrer?.installReferrer
                }
                    .getOrNull()
                    ?.takeIf { it.isNotBlank() }
                    ?.let(Uri::parse)
                if (referrerUrl != null) {
                    Analytics.logEvent(
                        eventName = "referrer_deeplink_found",
                        params = mapOf("referrer_url" to referrerUrl.toString())
                    )
                    // Only app, http or https schemes with the app's own authority or an authority
                    // ending in page.link are saved. Any other referrer is logged as found but
                    // then dropped.
                    referrerUrl
                        .takeIf { it.scheme == "app" || it.scheme == "http" || it.scheme == "https" }
                        ?.takeIf {
                            it.authority == "com.octabroker" || it.authority?.endsWith("page.link") == true
                        }
                        ?.let {
                            UserPreferences.setDeeplink(it)
                            Analytics.logEvent(
                                eventName = "referrer_deeplink_saved",
                                params = mapOf("referrer_url" to it.toString()),
                            )
                            runCatching {
                                referrerClient.endConnection()
                            }
                        }
                }
            }
        }
        // The connection is closed for every status except a disconnect. runCatching keeps a
        // failing close from crashing the callback.
        if (status != InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED) {
            runCatching {
                referrerClient.endConnection()
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {}
}
