/*
 * Creates a DemoAccountChecker whose only dependency, the account repository, is resolved by type
 * from the Koin scope when this definition is invoked.
 */
package app.di

import app.trading.socket2.DemoAccountChecker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object SingleDependencyDefinition : Function2<Scope, ParametersHolder, DemoAccountChecker> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): DemoAccountChecker = DemoAccountChecker(accountRepository = scope.get())
}
