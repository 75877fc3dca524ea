/*
 * Supplies a MutableSharedFlow of Boolean with default settings, with no replay and no extra
 * buffer, so values emitted while no collector is subscribed are dropped.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.MutableSharedFlow

internal object BooleanFlowDefinition : Function2<Scope, ParametersHolder, MutableSharedFlow<Boolean>> {
    override fun invoke(
        scope: Scope,
        p2: ParametersHolder,
    ): MutableSharedFlow<Boolean> = MutableSharedFlow()
}
