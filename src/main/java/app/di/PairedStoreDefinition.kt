/*
 * Builds an IncomingCallSubscriber from a call repository and a feature flag manager, both
 * resolved by type from the Koin scope. Unlike the other definitions here, this object is public.
 */
package app.di

import calls.IncomingCallSubscriber
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object PairedStoreDefinition : Function2<Scope, ParametersHolder, IncomingCallSubscriber> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IncomingCallSubscriber {

        return IncomingCallSubscriber(
            callRepository = scope.get(),
            featureFlagManager = scope.get()
        )

    }
}
