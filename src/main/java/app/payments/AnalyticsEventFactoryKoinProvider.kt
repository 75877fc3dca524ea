/*
 * Defers an AnalyticsEventFactory lookup. Each invoke asks Koin, through the given
 * ComponentCallbacks, for one matching the optional qualifier and parameters, so it can serve as a
 * lazy initializer.
 */
package app.payments

import android.content.ComponentCallbacks
import app.analytics.events.AnalyticsEventFactory
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsEventFactoryKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AnalyticsEventFactory {
    override fun invoke() = ComponentCallbacks.get<AnalyticsEventFactory>(qualifier, parameters)
}
