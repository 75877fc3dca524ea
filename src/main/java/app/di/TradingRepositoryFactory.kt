package app.di

import navigation.NavigationActionsImpl
import navigation.NavigationRouter
import navigation.Navigator
import kotlin.jvm.functions.Function2

object TradingRepositoryFactory : Function2<he0.a_2, ee0.a_2, Navigator> {
    override fun invoke(
        scope: he0.a_2,
        parameters: ee0.a_2
    ): Navigator {
        // The Navigator binding is backed by NavigationActionsImpl, which wraps the
        // NavigationRouter from scope.
        return NavigationActionsImpl(scope.e(NavigationRouter::class, null, null))
    }
}
