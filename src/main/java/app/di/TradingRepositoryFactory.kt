package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import navigation.NavigationActionsImpl
import navigation.ScreenLauncher
import navigation.Navigator
import kotlin.jvm.functions.Function2

object TradingRepositoryFactory : Function2<Scope, ParametersHolder, Navigator> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): Navigator {
        // The Navigator binding is backed by NavigationActionsImpl, which wraps the
        // ScreenLauncher from scope.
        return NavigationActionsImpl(scope.get(ScreenLauncher::class, null, null))
    }
}
