package app.di

import app.auth2.AccessTokenProvider
import app.evdenix.status.WelvaNoStatusSource
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CallServiceDefinition : Function2<Scope, ParametersHolder, WelvaNoStatusSource> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WelvaNoStatusSource = with(p1) {
        // An AccessTokenProvider is handed out wherever this definition supplies a
        // WelvaNoStatusSource.
        return AccessTokenProvider(
            get(),
            get(),
            get()
        )
    }
}
