package com.lanrevex.featuremanager.providers.firebase.features

import android.util.Log
import com.lanrevex.featuremanager.providers.FeatureProvider
import com.lanrevex.featuremanager.providers.RefreshableFeatureProvider
import featureflag.FeatureFlag
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads typed flag values from remote config. A value that fails conversion or JSON parsing yields
 * the flag's defaultValue instead of throwing.
 */
class FirebaseFeatureProvider(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    val features: List<RemoteConfigFeature<*>>,
) : FeatureProvider,
    RefreshableFeatureProvider {

    companion object {
        /**
         * Short log tag; older Android versions reject tags over 23 characters.
         */
        const val FIREBASE_FEATURE_PROVIDER = "FirebaseFeatureProv"
    }

    override fun getFeatureBooleanValue(feature: FeatureFlag<Boolean>): Boolean {
        return getFeatureValue(feature) {
            it.asBoolean()
        }
    }

    override fun getFeatureStringValue(feature: FeatureFlag<String>): String {
        return getFeatureValue(feature) {
            it.asString()
        }
    }

    override fun getFeatureLongValue(feature: FeatureFlag<Long>): Long {
        return getFeatureValue(feature) {
            it.asLong()
        }
    }

    override fun getFeatureDoubleValue(feature: FeatureFlag<Double>): Double {
        return getFeatureValue(feature) {
            it.asDouble()
        }
    }

    override fun getFeatureJsonValue(feature: FeatureFlag<JSONArray>): JSONArray {
        return parseJson(feature) { JSONArray(it) }
    }

    override fun getFeatureJsonObjectValue(feature: FeatureFlag<JSONObject>): JSONObject {
        return parseJson(feature) { JSONObject(it) }
    }

    /**
     * Check if a feature is among the [features] of this provider
     *
     * @param feature [FeatureFlag] to look up
     * @return Boolean: result denoting whether feature flag exists within [features]
     */
    override fun hasFeature(feature: FeatureFlag<*>): Boolean {
        // Compares against the configured list with equals; remote config keys are not consulted.
        return features.contains(feature)
    }

    /**
     * Fetch and activate remote config values within the current session
     */
    override fun refreshFeatures() {
        // Returns at once; getters keep reading the previous values until fetch and activation
        // complete. Only success is logged.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.i(FIREBASE_FEATURE_PROVIDER,
                        "successfully fetched and assigned values from remote configs")
                }
            }
    }


    /**
     * Generic feature flag getter to attempt to get typed value from [FirebaseRemoteConfig]. It will default
     * to the [FeatureFlag]'s defaultValue if the conversion fails with an [IllegalArgumentException].
     *
     * @param feature [FeatureFlag] whose value is read
     * @param T The value type of the feature
     * @return value associated with the flag key, or the feature's default value if it cannot be converted
     */
    private inline fun <reified T : Any> getFeatureValue(
        feature: FeatureFlag<T>, crossinline getter: (FirebaseRemoteConfigValue) -> T,
    ): T {
        val remoteConfigValue = firebaseRemoteConfig.getValue(feature.key)
        // Only IllegalArgumentException from the getter falls back; any other exception reaches
        // the caller.
        return try {
            getter(remoteConfigValue)
        } catch (e: IllegalArgumentException) {
            Log.e(
                FirebaseFeatureProvider::class.java.simpleName,
                "Invalid or null feature value of the alleged type ${T::class.java.simpleName}",
                e)
            // Logged at error level, then the caller gets defaultValue.
            feature.defaultValue
        }
    }

    /**
     * Generic flag JSON getter to attempt to parse the JSON from a String received from [FirebaseRemoteConfig].
     * Can handle thrown [JSONException] and more generic [IllegalArgumentException] exceptions. The raw
     * string is logged to provide more information for debugging.
     *
     * @param feature [FeatureFlag] whose value is read
     * @param T The value type of the feature
     * @return parsed value associated with the flag key, or the feature's default value if parsing fails
     */
    private inline fun <T> parseJson(
        feature: FeatureFlag<T>,
        crossinline parser: (str: String) -> T,
    ): T {
        val remoteConfigValue = firebaseRemoteConfig.getValue(feature.key)
        // The raw string is kept so the warning can show exactly what failed to parse.
        val str = remoteConfigValue.asString()

        // org.json constructors throw JSONException on malformed text, e.g. "{" or an empty
        // string, so both exception types lead to defaultValue.
        return try {
            parser(str)
        } catch (e: IllegalArgumentException) {
            handleParsingError(e, str, feature)
            feature.defaultValue
        } catch (e: JSONException) {
            handleParsingError(e, str, feature)
            feature.defaultValue
        }
    }

    /**
     * JSON Error handler when attempting to parse feature value
     *
     * @param e Exception [Exception] thrown while attempting to parse the JSON
     * @param originalValue Original value retrieved from the remote config value
     * @param feature The original [FeatureFlag] object
     */
    private fun <T> handleParsingError(e: Exception, originalValue: String, feature: FeatureFlag<T>) {
        // Logs the flag key and raw value at warning level; the caller supplies the fallback.
        Log.w(
            FirebaseFeatureProvider::class.java.simpleName,
            "Error parsing feature ${feature.key} value: $originalValue",
            e)
    }
}
