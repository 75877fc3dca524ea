/*
 * Creates the VerificationMessageObserver with no dependencies; ApplicationServicesDefinition
 * resolves this type from the scope and sets it as the push chain's primary observer.
 */
package app.di

import app.notification.VerificationMessageObserver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ProviderDefinition : Function2<Scope, ParametersHolder, VerificationMessageObserver> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): VerificationMessageObserver = VerificationMessageObserver()
}
