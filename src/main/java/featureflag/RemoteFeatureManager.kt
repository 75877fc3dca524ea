/*
 * Answers boolean, double and string flag reads by forwarding each flag unchanged to a Firebase
 * feature provider.
 */
package featureflag

import com.lanrevex.featuremanager.providers.firebase.features.FirebaseFeatureProvider
import feature.flags.FeatureValueProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RemoteFeatureManager: FeatureValueProvider, KoinComponent {

	/**
	 * Koin injects this lazily, so a missing binding fails on the first flag read rather than at
	 * construction.
	 */
	private val provider: FirebaseFeatureProvider by inject()

	override fun getFeatureBooleanValue(feature: FeatureFlag<Boolean>): Boolean =
		provider.getFeatureBooleanValue(feature)

	override fun getFeatureDoubleValue(feature: FeatureFlag<Double>): Double =
		provider.getFeatureDoubleValue(feature)

	override fun getFeatureStringValue(feature: FeatureFlag<String>): String =
		provider.getFeatureStringValue(feature)
}
