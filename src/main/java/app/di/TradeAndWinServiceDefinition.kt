/*
 * A Koin definition that builds the TradeAndWinApi2 as a TradeAndWinCartRepository, resolving both
 * constructor arguments by type from the scope given as p1.
 */
package app.di

import app.shop.TradeAndWinApi2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.shop.TradeAndWinCartRepository

object TradeAndWinServiceDefinition : Function2<Scope, ParametersHolder, TradeAndWinApi2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): TradeAndWinApi2 = with(p1) {
        return TradeAndWinCartRepository(
            get(),
            get()
        )
    }
}
