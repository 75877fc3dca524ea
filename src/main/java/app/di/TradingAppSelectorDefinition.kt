/*
 * Koin definition building TradingAppSelector from caller-supplied parameters instead of scope
 * lookups; the first and second passed values fill its two constructor arguments in order.
 */
package app.di

import app.prefs.TradingAppSelector
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TradingAppSelectorDefinition : Function2<Scope, ParametersHolder, TradingAppSelector> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradingAppSelector = with(p1) {
        return TradingAppSelector(
            p2[0],
            p2[1]
        )
    }
}
