/*
 * Entry point to the survey SDK. The companion holds a single instance, which is null until setup
 * runs, and only setup can assign it.
 */
package io.aldemex.pub.sdk

import android.app.Application
import app.campaign.YoHeImpl

/**
 * The survey SDK as the app sees it: [setup] makes the one instance, [sdk] hands it out.
 */
interface YoHe {
    val appId: String
    var theme: YoHeTheme
    var campaignListener: YoHeOnEventsListener?
    var logListener: YoHeOnLogListener?
    val properties: MutableMap<String, String>
    val settings: YoHeSettings

    fun startCampaign(eventName: String)

    fun stopCampaign()

    companion object {
        var sdk: YoHe? = null
            private set

        @JvmStatic
        @JvmOverloads
        fun setup(
            application: Application,
            appId: String,
            settings: YoHeSettings = YoHeSettings(),
            eventListener: YoHeOnEventsListener? = null,
            logListener: YoHeOnLogListener? = null
        ) {
            // Each call builds a new YoHeImpl and replaces any earlier instance. The default
            // arguments let Java callers pass only the application and appId.
            sdk = YoHeImpl(application, appId, settings, eventListener, logListener)
        }
    }
}
