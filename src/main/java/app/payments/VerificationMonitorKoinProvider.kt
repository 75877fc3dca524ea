/*
 * Looks up a VerificationMonitor from Koin through the given ComponentCallbacks on each invoke,
 * using the optional qualifier and parameters, so it can serve as a lazy initializer.
 */
package app.payments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import verification.VerificationMonitor

class VerificationMonitorKoinProvider(
    val ComponentCallbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> VerificationMonitor {
    override fun invoke() = ComponentCallbacks.get<VerificationMonitor>(qualifier, parameters)
}
