/*
 * Resolves typed feature flags to their boolean, double or string values, with one getter per
 * type.
 */
package feature.flags

import featureflag.FeatureFlag

interface FeatureValueProvider {
    fun getFeatureBooleanValue(feature: FeatureFlag<Boolean>): Boolean
    fun getFeatureDoubleValue(feature: FeatureFlag<Double>): Double
    fun getFeatureStringValue(feature: FeatureFlag<String>): String
}
