/*
 * Typed flag: a lookup key paired with a default value of type T.
 */
package featureflag

interface FeatureFlag<T> {
	val key: String
	val defaultValue: T
}
