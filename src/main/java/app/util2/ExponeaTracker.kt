/*
 * Wraps the Exponea SDK. initialize builds its configuration, picks one of two credential pairs,
 * starts the SDK and forwards the current Firebase push token. configure and identifyCustomer
 * report the customer, and trackEvent sends events. Only initialize and configure return early
 * when AppConfig2.loggingEnabled is false; identifyCustomer and trackEvent call the SDK without
 * that check.
 */
package app.util2

import android.content.Context
import app.resources2.R
import app.prefs.UserPreferences
import com.exponea.sdk.Exponea
import com.exponea.sdk.models.CustomerIds
import com.exponea.sdk.models.ExponeaConfiguration
import com.exponea.sdk.models.PropertiesList
import com.exponea.sdk.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import com.lanrevex.featuremanager.providers.firebase.features.RemoteConfigFeature
import feature.flags.FeatureValueProvider
import org.koin.java.KoinJavaComponent.inject

object ExponeaTracker {

    /**
     * Resolved lazily from Koin on first access, which happens while building the session timeout.
     */
    private val featureManager: FeatureValueProvider by inject(FeatureValueProvider::class.java)

    fun initialize(context: Context) {
        if (AppConfig2.loggingEnabled.not()) return
        ExponeaConfiguration().let { config ->
            Exponea.loggerLevel = Logger.Level.VERBOSE
            config.authorization = AppConfig2.primaryApiToken
            config.projectToken = AppConfig2.primaryAppKey
            // A base URL containing "stage" switches both the authorization and the project token
            // to the secondary pair; otherwise the primary pair set above stays.
            if ("stage" in AppConfig2.mapiBaseUrl) {
                config.authorization = AppConfig2.secondaryApiToken
                config.projectToken = AppConfig2.secondaryAppKey
            }
            config.baseURL = "https://gnt-api.exponea.com"
            config.tokenTrackFrequency = ExponeaConfiguration.TokenFrequency.EVERY_LAUNCH
            val pushResources = PushResources
            config.pushIcon = pushResources.iconRes
            config.pushAccentColor = context.getColorCompat(pushResources.accentColorRes)
            config.pushChannelName = context.getString(R.string.default_notification_channel_name)
            config.sessionTimeout =
                featureManager.getFeatureDoubleValue(RemoteConfigFeature.BLOOMREACH_SESSION_TIMEOUT)

            Exponea.init(context, config)

            // Fetches the push token asynchronously; only a successful fetch reaches TokenHandler,
            // and no failure listener is attached.
            FirebaseMessaging.getInstance().token
                .addOnSuccessListener(TokenHandler(context))
        }
    }

    /** Identifies the device's customer as signed in or out, by the stored token. */
    fun configure() {
        if (AppConfig2.loggingEnabled.not()) return
        identifyCustomer(isLogged = UserPreferences.getToken().isNotEmpty())
    }

    /**
     * Always sends androidVersionCode 314. The email id is added only when email is non-null, and
     * androidIsLoggedIn only when isLogged is non-null, so passing null leaves login state out.
     */
    fun identifyCustomer(email: String? = null, isLogged: Boolean? = false) {
        val ids = CustomerIds()
        if (email != null) {
            ids.withId("email", email)
        }
        val properties = hashMapOf<String, Any>("androidVersionCode" to 314)
        if (isLogged != null) {
            properties.put("androidIsLoggedIn", isLogged)
        }
        Exponea.identifyCustomer(customerIds = ids, properties = PropertiesList(properties))
    }

    fun trackEvent(eventName: String, params: HashMap<String, Any> = HashMap()) {
        params.let { list ->
            PropertiesList(list).let {
                // Stamps every event with versionCode 314 and platform android before sending.
                it["#versionCode"] = 314
                it["#platform"] = "android"
                Exponea.trackEvent(
                    it,
                    eventType = eventName
                )
            }
        }
    }

    /**
     * Function object that keeps the context so each new push token can be handed to
     * Exponea.handleNewToken.
     */
    private class TokenHandler(private val context: Context) : (String) -> Unit {

        override fun invoke(token: String) {
            Exponea.handleNewToken(context, token)
        }
    }
}
