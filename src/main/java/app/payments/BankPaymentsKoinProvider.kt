package app.payments

import app.core.ErrorReporter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * ErrorReporter supplier for lazy; the scope is chosen on each invoke, not when this object is
 * built.
 */
class BankPaymentsKoinProvider(
    val koinComponent: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : () -> ErrorReporter {

    // Resolves from the component's own scope when it has one, otherwise from the root scope
    @OptIn(KoinInternalApi::class)
    override fun invoke() = (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
        .get<ErrorReporter>(qualifier, parameters)
}
