package app.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.Unit
import kotlin.jvm.functions.Function2

object EventBusFactory : Function2<Scope, ParametersHolder, MutableSharedFlow<Unit>> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): MutableSharedFlow<Unit> {
        // Neither scope nor parameters is used; the result is a new MutableSharedFlow.
        return MutableSharedFlow()
    }
}
