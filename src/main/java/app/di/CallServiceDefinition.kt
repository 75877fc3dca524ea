package app.di

import app.auth2.AccessTokenProvider
import app.call.CallStatusSource
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallServiceDefinition : Function2<Scope, ParametersHolder, CallStatusSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): CallStatusSource = with(p1) {
        // An AccessTokenProvider is handed out wherever this definition supplies a
        // CallStatusSource.
        return AccessTokenProvider(
            get(),
            get(),
            get()
        )
    }
}
