/*
 * Routes app events to Firebase Analytics and AppsFlyer through one entry point: every overload
 * ends in logEvent2, which adds default parameters and sends the merged map to AppsFlyer. Firebase
 * receives only an event name and an optional Bundle.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package analytics

import org.koin.core.context.GlobalContext
import android.os.Bundle
import com.lanrevex.App
import app.di.DataManager

class Analytics {
    companion object {
        private object TrackerInitializer : () -> DataManager {
            override fun invoke() = GlobalContext.get().scopeRegistry.rootScope.get(DataManager::class, null, null) as DataManager
        }

        /**
         * The DataManager is resolved from Koin's root scope on first use, so Koin must be started
         * before any event with non-null parameters is logged.
         */
        private val trackerLazy = lazy(TrackerInitializer)
        private val tracker : DataManager get() = trackerLazy.value

        private fun addDefaultParams(rawParams : Map<String, Any>) : Map<String, Any> {
            val params = rawParams.toMutableMap().apply {
                // The customer id is added only when a cached profile has an id, while
                // version_code is always written; both overwrite any caller key of the same name.
                tracker.cachedUserProfile?.id?.let { this["af_customer_user_id"] = it }
                this["version_code"] = 314
            }
            return params
        }

        fun trackEvent(event : TradingEvent) {
            logEvent2(event.getName(), event.getParameters().orEmpty())
        }

        fun trackEvent(event : FeedEvent) {
            logEvent2(event.getName(), event.getParameters().orEmpty())
        }

        fun track(event : TradingEvent) = trackEvent(event)

        fun trackTradingEvent(event : TradingEvent) = trackEvent(event)

        fun logEvent(event : TradingEvent) = trackEvent(event)

        fun logEvent(event : FeedEvent) = trackEvent(event)

        fun reportEvent(name : String, params : Map<String, Any>?) = logEvent2(name, params)

        fun track(event : FeedEvent) = trackEvent(event)

        fun trackEvent(name : String, params : Map<String, Any>?) = logEvent2(name, params)

        fun logEvent(eventName : String, params : Map<String, Any>?, firebaseEventName : String? = null) =
            logEvent2(eventName, params, firebaseEventName)

        fun logEvent2(eventName : String, rawParams : Map<String, Any>?, firebaseEventName : String? = null, firebaseEventParameters : Bundle? = null) {
            // Null parameters skip the defaults and send an empty map, but the typed-event
            // overloads pass orEmpty(), so they always get the defaults.
            val params = rawParams?.run { addDefaultParams(this) } ?: emptyMap()
            // This uses firebaseEventName if given, else eventName, and sends only the separate
            // Bundle, never params.
            AnalyticsServices.firebaseAnalytics.logEvent(firebaseEventName ?: eventName, firebaseEventParameters)
            AnalyticsServices.appsFlyer.logEvent(App.getContext(), eventName, params)
        }
    }
}
