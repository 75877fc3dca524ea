/*
 * Describes a boolean feature flag with a key, title and default value.
 */
package featureflags2

interface FeatureFlag {
    val key: String
    val title: String
    val defaultValue: Boolean
}
