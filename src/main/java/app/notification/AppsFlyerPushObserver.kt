/*
 * Passes each new push token to AppsFlyer for uninstall tracking, and reports a message as handled
 * only when its data has the "af-uinstall-tracking" key, doing nothing else with it.
 */
package app.notification

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.RemoteMessage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AppsFlyerPushObserver(
    private val context: android.content.Context,
) : PushObserver, KoinComponent {

    private val appsFlyerLib: AppsFlyerLib by inject()

    override fun onNewToken(token: String) {
        appsFlyerLib.updateServerUninstallToken(context, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean =
        remoteMessage.data.containsKey("af-uinstall-tracking")
}
