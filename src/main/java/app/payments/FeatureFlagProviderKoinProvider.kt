/*
 * Gives a FeatureFlagProvider2 on demand. Each invoke repeats the Koin lookup through the held
 * ComponentCallbacks, so wrap it in lazy to resolve it once.
 */
package app.payments

import android.content.ComponentCallbacks
import feature.flags.FeatureFlagProvider2
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FeatureFlagProviderKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> FeatureFlagProvider2 {
    override fun invoke() = ComponentCallbacks.get<FeatureFlagProvider2>(qualifier, parameters)
}
