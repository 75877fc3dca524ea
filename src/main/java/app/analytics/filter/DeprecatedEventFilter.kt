/*
 * Strips deprecated events and deprecated per-event parameters from analytics data, using rules
 * parsed from the app settings' restrictive-data JSON. enable() sets the flag and loads the rules;
 * until then both filter methods return without touching their input. Each top-level JSON key is
 * an event name. If its object sets is_deprecated_event, the name joins the deprecated-event set.
 * Otherwise a rule holding its deprecated_param list is kept.
 */
package app.analytics.filter

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import org.json.JSONObject

/**
 * Filters deprecated parameters and events from analytics payloads based on
 * the loaded deprecation rules.
 */
object DeprecatedEventFilter {

    private var enabled = false
    private val deprecations = mutableListOf<DeprecationRule>()
    private val deprecatedEvents = mutableSetOf<String>()

    /**
     * Pairs one event name with the parameter keys to drop from that event.
     */
    class DeprecationRule(var eventName: String, var deprecateParams: List<String>)

    /**
     * Enables deprecation filtering and loads the deprecation rules.
     */
    fun enable() {
        enabled = true
        loadDeprecations()
    }

    /**
     * Remove deprecated parameters for the provided event.
     */
    fun filterParameters(parameters: MutableMap<String, String>, eventName: String) {
        if (!enabled) return
        // Keys and rules are copied first, so removing entries from parameters doesn't disturb the
        // loop.
        val params = ArrayList<String>(parameters.keys)
        val rules = ArrayList<DeprecationRule>(deprecations)
        for (rule in rules) {
            // Example: a rule for "purchase" with ["email"], applied to "purchase" with {email,
            // value}, leaves {value}.
            if (rule.eventName != eventName) continue
            for (key in params) {
                if (rule.deprecateParams.contains(key)) {
                    parameters.remove(key)
                }
            }
        }
    }

    /**
     * Remove deprecated events from the provided queue.
     */
    fun filterEvents(events: MutableList<AppEvent>) {
        if (!enabled) return
        // An explicit iterator lets matching events be removed in place.
        val iterator = events.iterator()
        while (iterator.hasNext()) {
            val event = iterator.next()
            if (deprecatedEvents.contains(event.name)) {
                iterator.remove()
            }
        }
    }

    @Synchronized
    private fun loadDeprecations() {
        try {
            // With no settings, or an empty restrictive-data string, this returns and leaves the
            // current rules unchanged.
            val response = FetchedAppSettingsManager.queryAppSettings(FacebookSdk.getApplicationId(), false) ?: return
            val raw = response.restrictiveDataSetting
            if (raw == null || raw.length <= 0) return

            val payload = JSONObject(raw)
            // Only the rule list is cleared here; names already in deprecatedEvents stay.
            deprecations.clear()

            val keys = payload.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // A value that isn't an object makes getJSONObject throw, which ends loading at
                // the catch below and keeps the rules added so far.
                val obj = payload.getJSONObject(key) ?: continue
                if (obj.optBoolean("is_deprecated_event")) {
                    deprecatedEvents.add(key)
                    continue
                }
                val node = obj.optJSONArray("deprecated_param")
                val rule = DeprecationRule(key, mutableListOf())
                // Without a deprecated_param array, the rule keeps an empty list and removes
                // nothing.
                if (node != null) {
                    rule.deprecateParams = Utility.convertJSONArrayToList(node)
                }
                deprecations.add(rule)
            }
        } catch (ignored: Exception) {
        }
    }
}
