/*
 * Creates a CallInviteManager with a context resolved from the Koin scope by type, ignoring any
 * parameters passed to the definition.
 */
package app.di

import calls.CallInviteManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

internal object ContextStoreDefinition : Function2<Scope, ParametersHolder, CallInviteManager> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): CallInviteManager = CallInviteManager(context = scope.get())
}
