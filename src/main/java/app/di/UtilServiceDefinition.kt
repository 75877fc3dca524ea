/*
 * Koin definition providing ScriptsRepository as WebTradingScriptsRepository; only its first
 * argument comes from the scope, while the second is taken from AppConfig2.config() each time
 * invoke runs.
 */
package app.di

import app.scripts.ScriptsRepository
import app.util2.AppConfig2
import domain.trade.scripts.WebTradingScriptsRepository
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UtilServiceDefinition : Function2<Scope, ParametersHolder, WebTradingScriptsRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): WebTradingScriptsRepository = with(p1) {
        return ScriptsRepository(
            get(),
            AppConfig2.config()
        )
    }
}
