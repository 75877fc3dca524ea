/*
 * Binds SessionStore to a new AppPrefs; the ChartUrlBuilder, TradingApiHelper and
 * OtrWebSocketManager bindings resolve this type.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.core.SessionStore
import kotlin.jvm.functions.Function2
import app.prefs.AppPrefs

object ServiceFactory : Function2<Scope, ParametersHolder, SessionStore> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SessionStore {
        return AppPrefs()
    }
}
