package app.di

import app.evdenix.api.WelvaNoApi2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import welvano.WelvaNoCartRepository

object WelvaNoServiceDefinition : Function2<Scope, ParametersHolder, WelvaNoApi2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WelvaNoApi2 = with(p1) {
        // A WelvaNoCartRepository is returned wherever WelvaNoApi2 is requested; both
        // arguments resolve by type.
        return WelvaNoCartRepository(
            get(),
            get()
        )
    }
}
