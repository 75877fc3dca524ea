/*
 * Returns a fresh CallModuleMediator built with no arguments each time it is invoked; the scope
 * and parameters holder go unused.
 */
package app.di

import app.mediator.CallModuleMediator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object NoArgDefinition : Function2<Scope, ParametersHolder, CallModuleMediator> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): CallModuleMediator = CallModuleMediator()
}
