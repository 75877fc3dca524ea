package com.lanrevex.featuremanager.providers

import featureflag.FeatureFlag
import org.json.JSONArray
import org.json.JSONObject

/**
 * Interface utilized to provide feature flag values
 */
interface FeatureProvider {
    /**
     * Get the Boolean value of a feature flag that returns a Boolean based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return Boolean: Boolean result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureBooleanValue(feature: FeatureFlag<Boolean>): Boolean

    /**
     * Get the String value of a feature flag that returns a String based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return String: String result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureStringValue(feature: FeatureFlag<String>): String

    /**
     * Get the Long value of a feature flag that returns a Long based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return Long: Long result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureLongValue(feature: FeatureFlag<Long>): Long

    /**
     * Get the Double value of a feature flag that returns a Double based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return Double: Double result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureDoubleValue(feature: FeatureFlag<Double>): Double

    /**
     * Get the JSONArray value of a feature flag that returns a JSONArray based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return JSONArray: JSONArray result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureJsonValue(feature: FeatureFlag<JSONArray>): JSONArray

    /**
     * Get the JSONObject value of a feature flag that returns a JSONObject based on the flag's key
     *
     * @param feature [FeatureFlag] utilized to get feature value
     * @return JSONObject: JSONObject result associated with the feature flag key. If the feature flag cannot be found in the
     * provider, the implementation should default back to the [FeatureFlag]'s defaultValue property
     */
    fun getFeatureJsonObjectValue(feature: FeatureFlag<JSONObject>): JSONObject

    /**
     * Reports whether this provider holds the flag, so a caller can pick a provider before
     * reading. The typed getters fall back to the flag's defaultValue when it is absent, so a
     * returned value alone cannot tell a missing flag from one set to its default.
     */
    fun hasFeature(feature: FeatureFlag<*>): Boolean
}
