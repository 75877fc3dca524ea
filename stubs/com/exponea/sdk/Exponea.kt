// Stand-in for the Exponea (Bloomreach) tracking and push SDK, which the registry does not serve:
// a plain in-process replacement with only the members the app calls. It keeps the configuration,
// the customer ids, the push token and the tracked events in memory and sends nothing anywhere.
package com.exponea.sdk

import android.app.NotificationManager
import android.content.Context
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.PropertiesList
import com.exponea.sdk.util.Logger

object Exponea {

    /** A push message is this SDK's when its data names it as the source. */
    private const val SOURCE_KEY = "source"
    private const val SOURCE_VALUE = "exponea"

    var loggerLevel: Logger.Level = Logger.Level.INFO

    var configuration: ExponeaConfiguration? = null
        private set

    var pushToken: String? = null
        private set

    var customerIds: CustomerIds = CustomerIds()
        private set

    val trackedEvents = mutableListOf<Pair<String?, Map<String, Any>>>()

    val isInitialized: Boolean get() = configuration != null

    fun init(context: Context, configuration: ExponeaConfiguration) {
        this.configuration = configuration
    }

    fun handleNewToken(context: Context, token: String) {
        pushToken = token
    }

    fun identifyCustomer(customerIds: CustomerIds, properties: PropertiesList) {
        this.customerIds = customerIds
        trackedEvents += null to properties.toMap()
    }

    fun trackEvent(properties: PropertiesList, timestamp: Double? = null, eventType: String?) {
        if (isInitialized) trackedEvents += eventType to properties.toMap()
    }

    fun isExponeaPushNotification(data: Map<String, String>?): Boolean =
        data?.get(SOURCE_KEY) == SOURCE_VALUE

    /** The stand-in shows no notification of its own; it only reports whether the message was its. */
    fun handleRemoteMessage(
        applicationContext: Context,
        messageData: Map<String, String>?,
        manager: NotificationManager,
        showNotification: Boolean = true
    ): Boolean = isExponeaPushNotification(messageData)
}
