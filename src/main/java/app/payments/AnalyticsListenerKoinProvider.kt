/*
 * Supplies an AnalyticsListener on demand. Every invoke repeats the Koin lookup through
 * ComponentCallbacks and passes the optional qualifier and parameters through unchanged.
 */
package app.payments

import android.content.ComponentCallbacks
import app.analytics.AnalyticsListener
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsListenerKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> AnalyticsListener {
    override fun invoke() = ComponentCallbacks.get<AnalyticsListener>(qualifier, parameters)
}
